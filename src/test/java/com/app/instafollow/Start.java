/*
 * Prints the launch screen's visible view tree for a person to read, one line per view and two
 * more spaces of indent per level, showing class, id entry name and, for text views, text and
 * hint.
 */
package com.app.instafollow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app as Android would: the launcher's activity in a fresh process, under Robolectric,
 * against a copy of the stand-in's sample data (stubs/instagram.json), and prints the screen.
 * Not part of the test run: mvn -q test -Dtest=Start
 */
public class Start extends AppTestCase {

    @Test
    public void start() {
        print(launch().getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree, because the
        // recursion stops there.
        if (view.getVisibility() != View.VISIBLE)
            return;
        String line = indent + view.getClass().getSimpleName();
        // Views without an id are not looked up, because getResourceEntryName throws for NO_ID;
        // their line shows only the class.
        if (view.getId() != View.NO_ID)
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line += " \"" + text.getText() + "\"" + (text.getHint() != null ? " (" + text.getHint() + ")" : "");
        }
        System.out.println(line);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
