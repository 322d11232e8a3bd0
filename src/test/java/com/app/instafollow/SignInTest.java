/*
 * Robolectric tests of signing in and out. They cover a plain sign-in, a wrong then right
 * password, a saved session across a process restart, a recreation before sign-in, a session the
 * service no longer knows, and the form's own checks. The stored user is read back through
 * Api.build(app) or new Api(app). The data file can be edited between steps, since the service
 * reads it anew for each request. Sign-in and refresh finish after the click, so the tests wait
 * with waitUntil, or advance the main looper with idleFor, before checking toasts and start
 * requests.
 */
package com.app.instafollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;

import com.app.instafollow.a.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class SignInTest extends AppTestCase {

    @Test
    public void signsInAndShowsTheDashboard() {
        ProfileActivity profile = signIn();
        // After a sign-in, both the current user and getOldUser hold the signed-in account.
        assertEquals(USERNAME, Api.build(app).getUser().getUserName());
        assertEquals(USERNAME, Api.build(app).getOldUser().getUserName());
        assertEquals("8", profile.takipcisayisi.getText().toString());
    }

    @Test
    public void wrongPasswordThenTheRightOneSignsInForReal() {
        LoginActivity login = launch();
        type(login, R.id.tvkullaniciadi, USERNAME);
        type(login, R.id.tvsifre, "yanlis");
        login.findViewById(R.id.girisbtn).performClick();
        // A failed attempt shows the sign-in button again, so waiting for it means the toast and
        // the empty user below belong to the finished attempt.
        waitUntil(() -> login.giris.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.loginError), ShadowToast.getTextOfLatestToast());
        assertNull(Api.build(app).getUser());

        // Only the password is retyped; the username typed before remains in its field.
        type(login, R.id.tvsifre, PASSWORD);
        login.findViewById(R.id.girisbtn).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        ProfileActivity profile = next();
        // The profile opens before its data has loaded, so the test waits until the toolbar title
        // becomes the user name.
        waitUntil(() -> USERNAME.equals(String.valueOf(profile.toolbarmenu.getTitle())));
        assertEquals("8", profile.takipsayisi.getText().toString());
    }

    @Test
    public void savedSessionSignsInAgainAndSignOutPrefillsTheForm() {
        signIn();
        restartProcess();
        LoginActivity login = launch();
        // After restartProcess the saved session signs in without input: the username field stays
        // hidden and the profile opens by itself.
        assertEquals(View.GONE, login.kAdiTw.getVisibility());
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        ProfileActivity profile = next();
        waitUntil(() -> USERNAME.equals(String.valueOf(profile.toolbarmenu.getTitle())));

        profile.cikisyap.performClick();
        // Sign-out takes two steps. The profile starts an intent flagged hatakontrol, and handling
        // that intent kills the process and leaves no stored user.
        Intent signOut = started();
        assertTrue(signOut.getBooleanExtra("hatakontrol", false));
        start(signOut);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(new Api(app).getUser());

        restartProcess();
        login = launch();
        // After the next restart the form is visible again, prefilled with the last username and
        // password.
        assertEquals(View.VISIBLE, login.kAdiTw.getVisibility());
        assertEquals(USERNAME, login.kAdiTw.getText().toString());
        assertEquals(PASSWORD, login.sifreTw.getText().toString());
    }

    @Test
    public void turningTheScreenBeforeSigningInKeepsTheFormAndSignsNobodyIn() {
        // The controller is built by hand instead of through launch() so the activity can be
        // recreated, as on a rotation, from the same launcher intent.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        type(controller.get(), R.id.tvkullaniciadi, USERNAME);
        type(controller.get(), R.id.tvsifre, "yanlis");
        LoginActivity login = controller.recreate().get();
        // Nothing was started, so neither the setup nor the recreation tried the typed
        // credentials, and the typed username survives the recreation.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.giris.getVisibility());
        assertEquals(USERNAME, login.kAdiTw.getText().toString());
    }

    @Test
    public void aSessionTheServiceNoLongerKnowsGoesBackToSignIn() throws Exception {
        ProfileActivity profile = signIn();
        // Two seconds of main-looper time let the profile start PopupUyariActivity after sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PopupUyariActivity.class.getName(), started().getComponent().getClassName());
        // Renaming the account in the data file leaves the saved username unknown to the service
        // from the next request on.
        Files.write(data, new String(Files.readAllBytes(data), StandardCharsets.UTF_8)
                .replace(USERNAME, "yeni_ad").getBytes(StandardCharsets.UTF_8));
        pullToRefresh(profile);
        waitUntil(() -> "Tekrar Oturum Açmanız Gerekiyor".equals(ShadowToast.getTextOfLatestToast()));
        // The return to LoginActivity comes a while after the toast; 1.5 seconds of looper time
        // covers that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertNull(new Api(app).getUser());
    }

    @Test
    public void emptyFieldsAreRefusedAndTheEyeTogglesThePassword() {
        LoginActivity login = launch();
        login.giris.performClick();
        // The username is checked before the password, and each empty field gets its own toast. No
        // activity starts in either case.
        assertEquals("Kullanıcı adı boş geçilemez", ShadowToast.getTextOfLatestToast());
        type(login, R.id.tvkullaniciadi, USERNAME);
        login.giris.performClick();
        assertEquals("Şifre boş geçilemez", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // hidden keeps the field's starting input type so the second tap can be checked to restore
        // it exactly.
        int hidden = login.sifreTw.getInputType();
        login.gorgorme.performClick();
        // The first tap shows the password as visible text and switches the icon to bakma. The
        // second tap restores the hidden type and bak.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, login.sifreTw.getInputType());
        assertEquals(R.drawable.bakma, shadowOf(login.gorgorme.getDrawable()).getCreatedFromResId());
        login.gorgorme.performClick();
        assertEquals(hidden, login.sifreTw.getInputType());
        assertEquals(R.drawable.bak, shadowOf(login.gorgorme.getDrawable()).getCreatedFromResId());
    }
}
