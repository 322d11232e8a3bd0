/*
 * Keeps one shared Instagram4Android client and the signed-in user, runs follow, unfollow, login
 * and profile loading on AsyncTasks, and reports results on the UI thread through Finish,
 * ListFinish, Session and UserExtraLoad callbacks. The User and UserExtra snapshots are stored as
 * Gson JSON in Shared under the Keys names, and the getters lazily read them back. A batch
 * operation handles the head of its list, then calls itself again from that request's callback, so
 * requests run one after another, each about a second apart. loadUserExtra pages through
 * followers, following and feed, derives the comparison lists, and passes the result to
 * setUserExtra, which merges it with the previous snapshot before storing it.
 */
package com.app.instafollow.a;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.app.instafollow.LoginActivity;
import com.app.instafollow.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.niekirk.com.instagram4android.Instagram4Android;
import dev.niekirk.com.instagram4android.requests.InstagramFollowRequest;
import dev.niekirk.com.instagram4android.requests.InstagramGetUserFollowersRequest;
import dev.niekirk.com.instagram4android.requests.InstagramGetUserFollowingRequest;
import dev.niekirk.com.instagram4android.requests.InstagramSearchUsernameRequest;
import dev.niekirk.com.instagram4android.requests.InstagramUnfollowRequest;
import dev.niekirk.com.instagram4android.requests.InstagramUserFeedRequest;
import dev.niekirk.com.instagram4android.requests.payload.InstagramFeedItem;
import dev.niekirk.com.instagram4android.requests.payload.InstagramFeedResult;
import dev.niekirk.com.instagram4android.requests.payload.InstagramGetUserFollowersResult;
import dev.niekirk.com.instagram4android.requests.payload.InstagramSearchUsernameResult;
import dev.niekirk.com.instagram4android.requests.payload.InstagramUser;
import dev.niekirk.com.instagram4android.requests.payload.InstagramUserSummary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Api implements Keys {
    /**
     * Both statics outlive any single instance; clear() nulls them so the next build() or login
     * starts over.
     */
    private static Api api;
    private static Instagram4Android instagram;
    private User user;
    /**
     * The same Gson instance writes and reads every stored snapshot, so the date format must match
     * whatever was written before.
     */
    private Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
    private InstagramUser instagramUser = null;
    /**
     * Set when the profile lookup yields no usable pk; nothing in this class sets it back to
     * false, so it lasts until clear() drops this instance.
     */
    boolean sessionFail = false;
    /**
     * userExtra is the current snapshot and userExtraOld the previous one, which setUserExtra
     * passes to sync for the comparison.
     */
    private UserExtra userExtra = null, userExtraOld = null;
    private Context context;
    private Shared shared;

    public Api(Context context) {
        this.context = context;
        shared = new Shared(context);
    }

    /**
     * The first context passed in is kept; later contexts are ignored until clear() nulls the
     * singleton.
     */
    public static Api build(Context context) {
        if (api == null) {
            api = new Api(context);
        }
        return api;
    }

    /**
     * Returns the stored flag and sets it to true on the way out, so the first call after a
     * clear() returns false and every later call returns true.
     */
    public boolean popupIsShowed() {
        boolean popup_is_showed = shared.getBoolean(POPUP_IS_SHOWED);
        if (!popup_is_showed) shared.newEntry(POPUP_IS_SHOWED, true);
        return popup_is_showed;
    }

    /**
     * Trims the caller's list in place to its first limit entries, then unfollows the head; the
     * callback removes the head and recurses. For example, 5 entries with limit 3 give three
     * sequential requests and one allFinish. An empty list does nothing and calls no callback.
     */
    public void unFollows(List<InstagramUserSummary> list, int limit, ListFinish finish) {
        if (list.size() > 0) {
            if (list.size() > limit) {
                List<InstagramUserSummary> limited = new ArrayList<>();
                for (int i = 0; i < limit; i++)
                    limited.add(list.get(i));
                // The list is cleared and refilled rather than replaced, so the caller's own list
                // object is what gets shortened.
                list.clear();
                list.addAll(limited);
            }

            if (list.size() > 0)
                unFollow(list.get(0).getPk(), list.get(0).getUsername(), new Finish() {
                    @Override
                    public void finish(boolean bool) {
                        String l;
                        if (list.get(0).getUsername() != null)
                            l = " : " + list.get(0).getUsername();
                        else l = "";
                        if (bool) {
                            Toast.makeText(context, "Takipten Çıkma Başarılı" + l, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Takipten Çıkma Başarısız" + l, Toast.LENGTH_SHORT).show();
                        }
                        // The per-item callback runs before removal so it receives the user that
                        // was just processed.
                        finish.finish(list.get(0));
                        list.remove(0);
                        if (list.size() > 0)
                            unFollows(list, limit, finish);
                        else {
                            Toast.makeText(context, "Takipten Çıkartma İşlemi Bitti", Toast.LENGTH_SHORT).show();
                            finish.allFinish();
                        }
                    }
                });
            else {
                Toast.makeText(context, "Takipten Çıkartma İşlemi Bitti", Toast.LENGTH_SHORT).show();
                finish.allFinish();
            }
        }
    }

    /**
     * Same in-place trim and head-first recursion as unFollows, but with no else branch: a limit
     * of 0 or less empties the list and neither finish nor allFinish is called.
     */
    public void follows(List<InstagramUserSummary> list, int limit, ListFinish finish) {
        if (list.size() > 0) {
            if (list.size() > limit) {
                List<InstagramUserSummary> limited = new ArrayList<>();
                for (int i = 0; i < limit; i++)
                    limited.add(list.get(i));
                list.clear();
                list.addAll(limited);
            }

            if (list.size() > 0)
                follow(list.get(0).getPk(), list.get(0).getUsername(), new Finish() {
                    @Override
                    public void finish(boolean bool) {
                        String l;
                        if (list.get(0).getUsername() != null)
                            l = " : " + list.get(0).getUsername();
                        else l = "";
                        if (bool)
                            Toast.makeText(context, "Takip Başarılı" + l, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, "Takip Başarısız" + l, Toast.LENGTH_SHORT).show();
                        finish.finish(list.get(0));
                        list.remove(0);
                        if (list.size() > 0)
                            follows(list, limit, finish);
                        else {
                            Toast.makeText(context, "Takip Etme İşlemi Bitti", Toast.LENGTH_SHORT).show();
                            finish.allFinish();
                        }

                    }
                });
        }
    }

    public void unFollow(long id, String info) {
        unFollow(id, info, null);
    }

    /**
     * When no callback is given, a default one shows a success or failure toast with the info text
     * appended.
     */
    public void unFollow(long id, final String info, Finish finish) {
        unFollow(id, finish == null ? new Finish() {
            @Override
            public void finish(boolean bool) {
                String l = info != null ? " : " + info : "";
                if (bool) {
                    Toast.makeText(context, "Takipten Çıkma Başarılı" + l, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "Takipten Çıkma Başarısız" + l, Toast.LENGTH_SHORT).show();

                }
            }
        } : finish);
    }

    public void follow(long id, String info) {
        follow(id, info, null);
    }

    public void follow(long id, final String info, Finish finish) {
        follow(id, finish == null ? new Finish() {
            @Override
            public void finish(boolean bool) {
                String l = info != null ? " : " + info : "";
                if (bool) {
                    Toast.makeText(context, "Takip Başarılı" + l, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Takip Başarısız" + l, Toast.LENGTH_SHORT).show();
                }
            }
        } : finish);
    }

    /**
     * Logs in again with the stored credentials of the current user.
     */
    public void login(Session session) {
        login(getUser().getUserName(), getUser().getPassword(), session);
    }

    public void login(String username, String password, Session session) {
        // If a client already exists for the same username, no network call is made; the session
        // is simply written again using the existing client's user id.
        if (instagram != null && getUser() != null && username.equals(getUser().getUserName())) {
            setSession(new User(username, password, instagram.getUserId()), session);
        } else {
            // The client is built and set up on the calling thread; only login and the profile
            // search run in the background.
            instagram = Instagram4Android.builder().username(username).password(password).build();
            instagram.setup();
            new AsyncTask<Boolean, Boolean, Boolean>() {
                @Override
                protected Boolean doInBackground(Boolean... booleans) {
                    try {
                        instagram.login();
                        // A login counts as successful only if searching for the same username
                        // returns a user with a non-null username.
                        InstagramSearchUsernameResult result = instagram.sendRequest(new InstagramSearchUsernameRequest(username));
                        instagramUser = result.getUser();
                        if (instagramUser == null) return false;
                        if (instagramUser.username == null) return false;
                        return true;
                    } catch (Exception e) {
                        instagramUser = null;
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    if (aBoolean) {
                        setSession(new User(username, password, instagram.getUserId()), session);
                    } else {
                        // On failure the client is dropped, so the next login builds a new one.
                        instagram = null;
                        setSession(null, session);
                    }
                }
            }.execute();
        }
    }

    /**
     * The one-second sleep before each request spaces out the calls a batch makes; if the sleep is
     * interrupted, the request is still sent.
     */
    private void follow(long id, Finish finish) {
        new AsyncTask<Boolean, Boolean, Boolean>() {
            @Override
            protected Boolean doInBackground(Boolean... booleans) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    // The result is true whenever no IOException is thrown; the response itself is
                    // not examined.
                    instagram.sendRequest(new InstagramFollowRequest(id));
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (finish != null) finish.finish(aBoolean);
            }
        }.execute();
    }

    private void unFollow(long id, Finish finish) {
        new AsyncTask<Boolean, Boolean, Boolean>() {
            @Override
            protected Boolean doInBackground(Boolean... booleans) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    instagram.sendRequest(new InstagramUnfollowRequest(id));
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (finish != null) finish.finish(aBoolean);
            }
        }.execute();
    }

    /**
     * Fetches the profile, then every page of followers, following and feed items, and on the UI
     * thread derives the comparison lists and hands them to setUserExtra.
     */
    private void loadUserExtra(UserExtraLoad load) {
        new AsyncTask<Boolean, Boolean, Boolean>() {
            List<InstagramUserSummary> followers = new ArrayList<>();
            List<InstagramUserSummary> following = new ArrayList<>();
            List<InstagramFeedItem> items = new ArrayList<>();
            // This field shadows the Api field of the same name, so the Api field is left
            // untouched here.
            InstagramUser instagramUser = null;

            @Override
            protected Boolean doInBackground(Boolean... booleans) {
                try {
                    InstagramSearchUsernameResult result = instagram.sendRequest(new InstagramSearchUsernameRequest(getUser().getUserName()));
                    instagramUser = result.getUser();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long id;
                try {
                    id = instagramUser.getPk();
                } catch (Exception e) {
                    sessionFail = true;
                    e.printStackTrace();
                    return false;
                }

                try {

                    InstagramGetUserFollowersResult result = instagram.sendRequest(new InstagramGetUserFollowersRequest(id));
                    followers.addAll(result.getUsers());
                    // Each page's next_max_id is used to request the next page, until a page
                    // returns null for it.
                    while (result.getNext_max_id() != null) {
                        result = instagram.sendRequest(new InstagramGetUserFollowersRequest(id, result.getNext_max_id()));
                        followers.addAll(result.getUsers());
                    }
                    InstagramGetUserFollowersResult followingResult = instagram.sendRequest(new InstagramGetUserFollowingRequest(id));
                    following.addAll(followingResult.getUsers());
                    while (followingResult.getNext_max_id() != null) {
                        followingResult = instagram.sendRequest(new InstagramGetUserFollowingRequest(id, followingResult.getNext_max_id()));
                        following.addAll(followingResult.getUsers());
                    }
                    InstagramFeedResult feedResult = instagram.sendRequest(new InstagramUserFeedRequest(id, null, 0L));
                    // Only the first feed page is checked for null items; later pages are added as
                    // they come.
                    if (feedResult.getItems() != null) {
                        items.addAll(feedResult.getItems());
                        while (feedResult.getNext_max_id() != null) {
                            feedResult = instagram.sendRequest(new InstagramUserFeedRequest(id, feedResult.getNext_max_id(), 0L));
                            items.addAll(feedResult.getItems());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                Log.e("API", "diğerleriçekildi");
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // After a session failure, setSession(null, null) runs the default handler, which
                // clears stored data, opens the login screen and ends the process; load is not
                // called.
                if (sessionFail) {
                    setSession(null, null);
                    return;
                }
                // Lists are compared with equals: unfollowers is following minus followers,
                // karsilikli is following minus unfollowers, and hayranlar is followers minus
                // following. For example, following {A,B,C} and followers {B,C,D} give {A}, {B,C}
                // and {D}. Each pass compares every pair of entries.
                List<InstagramUserSummary> unfollowers = new ArrayList<>(following);
                for (InstagramUserSummary a : following) {
                    for (InstagramUserSummary b : followers) {
                        if (a.equals(b)) {
                            unfollowers.remove(a);
                            break;
                        }
                    }
                }
                /*
                Çıkaranlar
                 */

                List<InstagramUserSummary> karsilikli = new ArrayList<>(following);
                for (InstagramUserSummary a : following) {
                    for (InstagramUserSummary b : unfollowers) {
                        if (a.equals(b)) {
                            karsilikli.remove(a);
                            break;
                        }
                    }
                }
                /*
                 Karşılıklı
                  */

                List<InstagramUserSummary> hayranlar = new ArrayList<>(followers);
                for (InstagramUserSummary a : followers) {
                    for (InstagramUserSummary b : following) {
                        if (a.equals(b)) {
                            hayranlar.remove(a);
                            break;
                        }
                    }
                }
                /*
                Sadece Hayranlar
                 */

                if (aBoolean) {
                    UserExtra extra = new UserExtra(getUser().getUserName());


                    extra.setUnfollowers(unfollowers);
                    extra.setFollowers(followers);
                    extra.setFollowing(following);
                    extra.setKarsilikli(karsilikli);
                    extra.setHayranlars(hayranlar);
                    extra.setInstagramUser(instagramUser);
                    extra.setFeedItems(items);

                    setUserExtra(extra, load);
                } else setUserExtra(null, load);
            }
        }.execute();
    }

    /**
     * USER_OLD is written only for a non-null user, so it keeps the last successful login after a
     * failure or a clear().
     */
    private void setSession(User user, Session session) {
        if (user != null) shared.newEntry(USER_OLD, gson.toJson(user));
        // The default handler acts only on null: it shows a toast, then after 1.5 s clears, opens
        // LoginActivity and kills the process.
        if (session == null) {
            session = new Session() {
                @Override
                public void session(User user) {
                    if (user == null) {
                        Toast.makeText(context, "Tekrar Oturum Açmanız Gerekiyor", Toast.LENGTH_SHORT).show();
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clear();
                                context.startActivity(new Intent(context, LoginActivity.class));
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }, 1500);
                    }
                }
            };
        }
        if (user == null) {
            shared.newEntry(USER, null);
            session.session(null);
        } else {
            shared.newEntry(USER, gson.toJson(user));
            session.session(user);
        }
    }

    /**
     * Cancels the alarms and resets the session, popup and snapshot keys along with the refresh
     * stamp; USER_OLD and NOTIFICATION are left as they are.
     */
    public void clear() {
        new AlarmStarter(context).cancel();
        shared.newEntry(POPUP_IS_SHOWED, false);
        shared.newEntry(USER, null);
        shared.newEntry(USER_EXTRA, null);
        shared.newEntry(USER_EXTRA_OLD, null);
        shared.newEntry(USER_LOOKING_REFRESH, (long) 0);
        instagram = null;
        api = null;
        user = null;
    }

    public void logout() {
        clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Cached after the first successful read; unreadable JSON is logged and yields null.
     */
    public User getUser() {

        if (user == null)
            try {
                user = gson.fromJson(shared.getString(USER), User.class);
            } catch (Exception e) {
                user = null;
                e.printStackTrace();
            }
        return user;
    }

    public User getOldUser() {
        User oldUser = null;
        try {
            oldUser = gson.fromJson(shared.getString(USER_OLD), User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldUser;
    }

    public UserExtra getUserExtra() {

        if (userExtra == null)
            try {
                userExtra = gson.fromJson(shared.getString(USER_EXTRA), UserExtra.class);
            } catch (Exception e) {
                userExtra = null;
                e.printStackTrace();
            }
        return userExtra;
    }

    /**
     * Reads both snapshots fresh from storage on every call. With refresh, the stored current
     * snapshot becomes the old one and a network load is forced; otherwise a stored snapshot is
     * returned at once and a load happens only when none is stored.
     */
    public void getUserExtra(boolean refresh, UserExtraLoad load) {
        try {
            userExtra = gson.fromJson(shared.getString(USER_EXTRA), UserExtra.class);
        } catch (Exception e) {
            userExtra = null;
            e.printStackTrace();
        }
        try {
            userExtraOld = gson.fromJson(shared.getString(USER_EXTRA_OLD), UserExtra.class);
        } catch (Exception e) {
            userExtraOld = null;
            e.printStackTrace();
        }
        if (refresh) {
            userExtraOld = userExtra;
            userExtra = null;
        }
        if (userExtra != null) load.load(userExtra);
        else loadUserExtra(load);

    }

    /**
     * Writes the old snapshot first. When both snapshots exist, it checks whether the last refresh
     * stamp is older than looking_refresh_minute minutes (for example, 30 gives 1,800,000 ms); if
     * so, it stamps the current time and tells sync to refresh. load is called even when extra is
     * null.
     */
    public void setUserExtra(UserExtra extra, UserExtraLoad load) {
        userExtra = extra;
        if (userExtraOld != null)
            shared.newEntry(USER_EXTRA_OLD, gson.toJson(userExtraOld));
        if (userExtra != null) {
            if (userExtraOld != null) {
                boolean lookingRefresh = shared.getLong(USER_LOOKING_REFRESH) < (System.currentTimeMillis() - (context.getResources().getInteger(R.integer.looking_refresh_minute) * 60 * 1000L));
                if (lookingRefresh)
                    shared.newEntry(USER_LOOKING_REFRESH, System.currentTimeMillis());
                userExtra.sync(userExtraOld, lookingRefresh);
            }
            shared.newEntry(USER_EXTRA, gson.toJson(userExtra));
        }
        load.load(userExtra);
    }
}
