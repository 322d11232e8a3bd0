/*
 * Stores and reads single values in the app's default SharedPreferences for the given Context.
 * Each typed newEntry overload writes one value and commits it. Each getter reads one value with a
 * fixed default. remove and removeAll delete one key or every key. Every method fetches the
 * default preferences again, so the prefs and editor fields only hold the most recent instance and
 * carry no state from one call to the next.
 */
package com.app.instafollow.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Shared {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    /**
     * Every method uses this context to look up the preferences, so it must be set before any read
     * or write.
     */
    public Shared(Context context) {
        this.context = context;
    }


    public void newEntry(String key, boolean b) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putBoolean(key, b);
        // commit() blocks until the write is stored, so a getter called right after this returns
        // the new value. Its boolean result is not checked here.
        editor.commit();
    }

    public void newEntry(String key, float b) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putFloat(key, b);
        editor.commit();
    }

    public void newEntry(String key, int b) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putInt(key, b);
        editor.commit();
    }

    public void newEntry(String key, long b) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putLong(key, b);
        editor.commit();
    }

    public void newEntry(String key, String s) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.putString(key, s);
        editor.commit();
    }


    /**
     * An absent key returns false, so a stored false looks the same as a missing entry.
     * SharedPreferences throws ClassCastException if the key holds a value of another type.
     */
    public boolean getBoolean(String key) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, false);
    }

    public float getFloat(String key) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getFloat(key, 0.0f);
    }

    public int getInt(String key) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when the key is absent, the same as the int and float getters do.
        return prefs.getLong(key, 0);
    }

    public String getString(String key) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike the other getters, this one returns null for an absent key, so callers must
        // handle null.
        return prefs.getString(key, null);
    }


    /**
     * Exceptions are caught and printed, so a caller never sees a failed removal. The newEntry
     * methods have no such guard.
     */
    public void remove(String key) {
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeAll() {
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
            // clear() deletes every key in the default preferences file, including keys this class
            // did not write.
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
