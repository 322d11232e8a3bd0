/*
 * Base for the app's Robolectric tests. freshInstall copies stubs/instagram.json to a temp file,
 * points the instagram.data property at the copy and clears static state, so every test starts
 * from the same data. The helpers drive the app as a user would. launch and start build activities
 * from intents, and started and next follow the intent the app fired last. signIn chains these to
 * reach a loaded ProfileActivity, and waitUntil pumps the main looper while background work runs.
 * playStore binds a scripted billing service, and pay uses it to make the user a subscriber.
 */
package com.app.instafollow;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.vending.billing.IInAppBillingService;
import com.app.instafollow.a.Api;
import com.app.instafollow.a.PremiumControl;

import dev.niekirk.com.instagram4android.InstagramService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test starts the app as Android would, in a fresh process, against its own copy of the
 * stand-in service's sample data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String USERNAME = "demo_hesap";
    protected static final String PASSWORD = "sifre123";

    protected Application app;
    protected Path data;

    @Before
    public void freshInstall() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // REPLACE_EXISTING is required because createTempFile has already created the empty
        // target, and a plain copy onto an existing file throws.
        data = Files.createTempFile("instagram", ".json");
        Files.copy(Paths.get("stubs/instagram.json"), data, StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("instagram.data", data.toString());
        restartProcess();
    }

    /** What a new process starts with: static state gone, saved settings kept. */
    protected static void restartProcess() {
        // The statics are reached by field name, so renaming api, instagram or premiumControl
        // breaks this only at run time.
        ReflectionHelpers.setStaticField(Api.class, "api", null);
        ReflectionHelpers.setStaticField(Api.class, "instagram", null);
        ReflectionHelpers.setStaticField(PremiumControl.class, "premiumControl", null);
        ProfileActivity.setIsRefresh(false);
    }

    /** Runs the main looper, letting background work finish, until done holds. */
    protected static void waitUntil(BooleanSupplier done) {
        // Allows a 20 s budget. Each pass idles the main looper so posted callbacks and results
        // handed over from background threads run, then tests the condition, then sleeps 20 ms so
        // those threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            // The condition is tested before the deadline, so work that completes on the last pass
            // still passes.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the launcher icon. */
    protected <T extends Activity> T launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            // Only explicit intents work, because the class comes from getComponent.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible, so the returned activity
            // is resumed and its views are attached.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the app asked for last, and forgets the others. */
    protected Intent started() {
        Intent last = null;
        // getNextStartedActivity removes each intent it returns. Draining the queue leaves it
        // empty, so a later started or next sees only launches made after this call.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; )
            last = intent;
        assertNotNull("no activity started", last);
        return last;
    }

    /** Opens the activity that the app asked for last. */
    protected <T extends Activity> T next() {
        return start(started());
    }

    /** The row (or tile) at position, as the list binds it. */
    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Creating and binding a holder directly gives the row as the adapter fills it, even for
        // positions off screen. View type 0 is passed for every row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs in with the sample account from the launcher and waits for the dashboard's data. */
    protected ProfileActivity signIn() {
        LoginActivity login = launch();
        type(login, R.id.tvkullaniciadi, USERNAME);
        type(login, R.id.tvsifre, PASSWORD);
        login.findViewById(R.id.girisbtn).performClick();
        // peek leaves the intent queued so next can still take it. The wait covers sign-in work
        // done off the main thread.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        ProfileActivity profile = next();
        // Waits for the toolbar title to equal the user name, which is taken as the sign that the
        // dashboard's data has arrived.
        waitUntil(() -> USERNAME.equals(String.valueOf(profile.toolbarmenu.getTitle())));
        return profile;
    }

    /** The user pulls the dashboard down. */
    protected static void pullToRefresh(ProfileActivity profile) {
        profile.refresh.setRefreshing(true);
        // The listener is read by reflection from the private mListener field. setRefreshing(true)
        // comes first, so isRefreshing is true until the app's refresh clears it, which the
        // callers wait for.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(profile.refresh, "mListener").onRefresh();
    }

    /**
     * ece.n and onur.s start following the user, selin.k (a fan) and ayse.yilmaz (a mutual follow)
     * stop, and the user pulls the dashboard to refresh.
     */
    protected static void changeFollowersAndRefresh(ProfileActivity profile) throws IOException {
        // Ids 14, 15, 10 and 2 are the accounts described above, and id 1 is the signed-in user.
        // write must happen before the pull so that the refresh reads the changed lists.
        InstagramService service = InstagramService.read();
        service.find(14).following.add(1L);
        service.find(15).following.add(1L);
        service.find(10).following.remove(1L);
        service.find(2).following.remove(1L);
        service.write();
        pullToRefresh(profile);
        waitUntil(() -> !profile.refresh.isRefreshing());
    }

    /** The products the app asked the Play Store to sell. */
    protected final List<String> asked = new ArrayList<>();

    /** A Play Store for this test alone, whose account owns the given subscriptions. */
    protected void playStore(String... owned) {
        // For getPurchases, answers with one purchase JSON and the fixed string signature per
        // owned product, but only when args[2] asks for subs. getBuyIntent calls are recorded in
        // asked and answered with RESPONSE_CODE 1. Other methods return 0 or null.
        IInAppBillingService store = (IInAppBillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInAppBillingService.class}, (proxy, method, args) -> {
                    Bundle bundle = new Bundle();
                    if (method.getName().equals("getPurchases")) {
                        ArrayList<String> purchases = new ArrayList<>(), signatures = new ArrayList<>();
                        for (String product : "subs".equals(args[2]) ? owned : new String[0]) {
                            purchases.add("{\"productId\":\"" + product + "\",\"orderId\":\"GPA.1\"}");
                            signatures.add("signature");
                        }
                        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
                        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                        return bundle;
                    }
                    if (method.getName().startsWith("getBuyIntent")) {
                        asked.add((String) args[2]);
                        bundle.putInt("RESPONSE_CODE", 1);
                        return bundle;
                    }
                    // A proxied method returning int cannot return null without an unboxing
                    // exception, so int methods get 0.
                    return method.getReturnType() == int.class ? 0 : null;
                });
        Binder binder = new Binder();
        // attachInterface makes queryLocalInterface return the proxy, so the client's asInterface
        // uses it directly instead of going through parcels.
        binder.attachInterface(store, IInAppBillingService.class.getName());
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Maps the billing bind intent, action plus vending package, to this binder so that
        // bindService connects the app to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), binder);
        waitUntil(() -> PremiumControl.build(app).getBp().isInitialized());
    }

    /** Makes the user a subscriber of the monthly package. */
    protected void pay() {
        playStore("unfaylik");
        // Depends on the owned subs product unfaylik being one that PremiumControl counts as
        // premium.
        waitUntil(() -> PremiumControl.build(app).isPremium());
    }
}
