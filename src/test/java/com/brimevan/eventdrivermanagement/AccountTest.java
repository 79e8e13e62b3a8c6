/*
 * Drives the account screens end to end under Robolectric. Each test starts a screen, types and
 * taps as a user would, and follows the next screen it opens. It then checks both what
 * AppPreferences stored and the user row the server kept. The helpers build on this: register
 * fills the visitor form and stops at the confirmation, and registerAndLogIn goes on to Home.
 * pickImage answers an image chooser that is already open with a small PNG. tab switches Home's
 * bottom navigation and idles the main looper.
 */
package com.brimevan.eventdrivermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;
import com.brimevan.eventdrivermanagement.firebase.FirebaseInstanceIdService;
import com.brimevan.eventdrivermanagement.home.HomeActivity;
import com.brimevan.eventdrivermanagement.home.profile.changepassword.ChangePasswordActivity;
import com.brimevan.eventdrivermanagement.home.profile.changepassword.success.SuccessChangePasswordActivity;
import com.brimevan.eventdrivermanagement.home.profile.edit.EditProfilNonEmployeeActivity;
import com.brimevan.eventdrivermanagement.navigation.IntentFactory;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;
import com.brimevan.eventdrivermanagement.splash.ChoiceAccountActivity;
import com.brimevan.eventdrivermanagement.user.forgot.ForgotPasswordActivity;
import com.brimevan.eventdrivermanagement.user.login.LoginNonEmployeeActivity;
import com.brimevan.eventdrivermanagement.user.login.LoginNonEmployeeSuccessActivity;
import com.brimevan.eventdrivermanagement.user.login.employee.LoginEmployeeActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Accounts and profile, from the account choice on (the splash is AppStartTest's). */
public class AccountTest extends AppTest {

    @Before
    public void allowTheCamera() {
        // Granted before every test, so the tests that tap a photo button run with the camera
        // permission already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static AppPreferences prefs() {
        // Built anew on each call from the application context, for reading what the screens have
        // stored.
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /** The user's row on the server. */
    private static JsonObject user(String username) throws IOException {
        // Scans the server's stored "user" rows for an exact username match; with no match the
        // test fails with the username as its message.
        for (JsonElement u : stored("user")) {
            if (username.equals(u.getAsJsonObject().get("username").getAsString())) return u.getAsJsonObject();
        }
        throw new AssertionError(username);
    }

    /** Answers the image picker's chooser, which the screen has just opened, with a picked file. */
    private static void pickImage(Activity screen) throws IOException {
        // The chooser is the latest activity started for a result by the screen.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Also takes that same start off the plain started-activity queue, so a later lookup of
        // the next screen does not get the chooser.
        shadowOf(screen).getNextStartedActivity();
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8x8 PNG written to a temp file gives the picker real image bytes to copy and
            // upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering with the chooser's own intent routes the result back to whoever started it,
        // with the file's URI as data.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private static void tab(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(item);
        // Idling the main looper lets the selected tab's page be built before the test reads its
        // views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Fills the visitor registration and sends it, with or without a photo; the confirmation follows. */
    private static LoginNonEmployeeSuccessActivity register(String username, boolean photo) throws IOException {
        ChoiceAccountActivity choice = start(ChoiceAccountActivity.class, IntentFactory.INSTANCE.choiceAccountIntent(RuntimeEnvironment.getApplication()));
        click(choice, R.id.buttonVisitor);
        LoginNonEmployeeActivity form = next(choice, LoginNonEmployeeActivity.class);
        type(form, R.id.textTitle, "Tono Hartono Wijaya");
        type(form, R.id.textPhone, "0813");
        type(form, R.id.textEmail, username + "@example.com");
        type(form, R.id.textKTP, "3171");
        type(form, R.id.textCompany, "PT Tamu");
        type(form, R.id.textUsername, username);
        type(form, R.id.textPassword, "rahasia");
        // With photo set, the chooseImage tap opens the chooser and pickImage answers it before
        // the form is sent.
        if (photo) {
            click(form, R.id.chooseImage);
            pickImage(form);
        }
        click(form, R.id.buttonReg);
        // Registering does not log in: it ends on the confirmation screen, whose own button does
        // the login.
        return next(form, LoginNonEmployeeSuccessActivity.class);
    }

    private static HomeActivity registerAndLogIn(String username, boolean photo) throws IOException {
        LoginNonEmployeeSuccessActivity success = register(username, photo);
        // The confirmation's submit button logs in with the new account and opens Home.
        click(success, R.id.buttonSubmit);
        return next(success, HomeActivity.class);
    }

    @Test
    public void theAccountChoiceOpensEachLoginAndItsPushTokenReachesTheServerAtLogin() throws IOException {
        ChoiceAccountActivity choice = start(ChoiceAccountActivity.class, IntentFactory.INSTANCE.choiceAccountIntent(RuntimeEnvironment.getApplication()));
        click(choice, R.id.buttonVisitor);
        next(choice, LoginNonEmployeeActivity.class);
        // Both buttons are tapped on the same choice screen, and each is checked by the screen it
        // starts.
        click(choice, R.id.buttonEmploye);
        next(choice, LoginEmployeeActivity.class);
        // The token Firebase reports now is the one the server must hold as fcmid after the login.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        logIn("budi", "budi123");
        assertEquals(token, user("budi").get("fcmid").getAsString());
    }

    @Test
    public void anEmployeeLogsInAndIsStored() {
        HomeActivity home = logIn("sari", "sari123");
        // An employee is stored with user type "2" and gets four tabs, one more than a visitor.
        assertEquals("2", prefs().getUserType());
        assertTrue(prefs().getUserJson().contains("\"username\":\"sari\""));
        assertEquals(4, ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).getMenu().size());
    }

    @Test
    public void theLoginRefusesAnEmptyFieldAndShowsTheServersMessageForAWrongPassword() {
        LoginEmployeeActivity login = start(LoginEmployeeActivity.class, IntentFactory.INSTANCE.loginIntent(RuntimeEnvironment.getApplication()));
        // Only the username is filled, so the local empty-field check answers before any request
        // is sent.
        type(login, R.id.textUsername, "budi");
        click(login, R.id.buttonLogin);
        assertEquals("Masukkan Username dan Password Anda", alert());
        // Dismissed, so that the next alert read is the server's reply and not this one.
        ShadowDialog.getLatestDialog().dismiss();
        type(login, R.id.textPassword, "salah");
        click(login, R.id.buttonLogin);
        assertEquals("Username atau password salah", alert());
        // A refused login leaves no user stored.
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void aVisitorRegistersWithAPhotoAndReachesHome() throws IOException {
        HomeActivity home = registerAndLogIn("tono", true);
        // no Reservasi tab for a visitor
        assertEquals(3, ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).getMenu().size());
        // A visitor is stored with user type "1".
        assertEquals("1", prefs().getUserType());
        JsonObject tono = user("tono");
        // The full name "Tono Hartono Wijaya" ends up with everything after the first word as last
        // name, "Hartono Wijaya".
        assertEquals("Hartono Wijaya", tono.get("last_name").getAsString());
        // A non-empty image shows the picked photo reached the server along with the registration.
        assertFalse(tono.get("image").getAsString().isEmpty());
    }

    @Test
    public void theConfirmationAfterRegisteringLogsInWithTheNewAccount() throws IOException {
        LoginNonEmployeeSuccessActivity success = register("tini", false);
        // Registering alone leaves the app logged out until the confirmation's button is tapped.
        assertFalse(prefs().isLoggedIn());
        click(success, R.id.buttonSubmit);
        next(success, HomeActivity.class);
        assertTrue(prefs().getUserJson().contains("\"username\":\"tini\""));
        // Without a photo the server keeps the image empty.
        assertTrue(user("tini").get("image").getAsString().isEmpty());
    }

    @Test
    public void aForgottenPasswordIsResetFromTheLoginAndTheNewOneWorks() {
        LoginEmployeeActivity login = start(LoginEmployeeActivity.class, IntentFactory.INSTANCE.loginIntent(RuntimeEnvironment.getApplication()));
        click(login, R.id.textForgotPassword);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        type(forgot, R.id.editTextUsername, "budi");
        type(forgot, R.id.editTextNewPassword, "baru456");
        type(forgot, R.id.editTextNewRePassword, "baru456");
        // a new password changed after it was repeated is not sent until both match again
        type(forgot, R.id.editTextNewPassword, "lain789");
        click(forgot, R.id.buttonSubmit);
        assertEquals("Password baru tidak sama", text(forgot, R.id.errorTextView));
        type(forgot, R.id.editTextNewPassword, "baru456");
        // The error text updates as soon as the field matches again, before any submit.
        assertEquals("Password valid", text(forgot, R.id.errorTextView));
        click(forgot, R.id.buttonSubmit);
        // A successful reset returns to the employee login.
        next(forgot, LoginEmployeeActivity.class);
        // Logging in with the new password shows the server stored it.
        logIn("budi", "baru456");
    }

    @Test
    public void theEmployeeProfileShowsTheUserAndUploadsANewPhoto() throws IOException {
        HomeActivity home = logIn("budi", "budi123");
        tab(home, R.id.profile);
        assertEquals("Budi Santoso", text(home, R.id.textTitle));
        assertEquals("Manajer Umum", text(home, R.id.textDescription));
        click(home, R.id.buttonUploadPhoto);
        pickImage(home);
        // The upload finishes asynchronously; once it returns, the stored user JSON holds a server
        // media path.
        waitFor(() -> prefs().getUserJson().contains("/media/"));
        assertFalse(user("budi").get("image").getAsString().isEmpty());
    }

    @Test
    public void leavingTheProfileWhileItsPhotoUploadsLeavesHomeRunning() throws IOException {
        // An error that no callback takes goes to RxJava's handler, which on a device ends the app.
        List<Throwable> crashes = new ArrayList<>();
        // Collects every error RxJava would otherwise send to its global handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            HomeActivity home = logIn("budi", "budi123");
            tab(home, R.id.profile);
            click(home, R.id.buttonUploadPhoto);
            pickImage(home);
            // The upload's answer comes after the profile tab has gone.
            tab(home, R.id.dashboard);
            long end = System.currentTimeMillis() + 1000;
            // Waits one second of wall time, so the upload's reply can arrive while the dashboard
            // is showing.
            waitFor(() -> System.currentTimeMillis() >= end);
            // The profile's button is gone, so the reply came to a page no longer on screen.
            assertNull(home.findViewById(R.id.buttonUploadPhoto));
            // No error may have reached the global handler; "[]" is how an empty list prints.
            assertEquals("[]", crashes.toString());
        } finally {
            // Reset in finally, so the collecting handler does not carry over into other tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aVisitorEditsTheProfileAndPhotoAndSeesThem() throws IOException {
        HomeActivity home = registerAndLogIn("tono", false);
        tab(home, R.id.profile);
        assertEquals("PT Tamu", text(home, R.id.textCompany));
        click(home, R.id.buttonChangeProfile);
        EditProfilNonEmployeeActivity edit = next(home, EditProfilNonEmployeeActivity.class);
        click(edit, R.id.cameraButton);
        pickImage(edit);
        // Submit must be enabled and the new photo stored before typing, so the form is sent only
        // after the photo upload has finished.
        waitFor(() -> edit.findViewById(R.id.buttonSubmit).isEnabled() && prefs().getUserJson().contains("/media/"));
        type(edit, R.id.textFullname, "Tono Baru");
        type(edit, R.id.textCompany, "PT Baru");
        click(edit, R.id.buttonSubmit);
        // Submitting opens a new Home, so the profile tab is chosen again to read the saved
        // values.
        home = next(edit, HomeActivity.class);
        tab(home, R.id.profile);
        assertEquals("Tono Baru", text(home, R.id.textFullname));
        assertEquals("PT Baru", text(home, R.id.textCompany));
        JsonObject tono = user("tono");
        // The server's row holds the new company, not just the screen.
        assertEquals("PT Baru", tono.get("company").getAsString());
        assertFalse(tono.get("image").getAsString().isEmpty());
    }

    @Test
    public void aChangedPasswordReplacesTheOldOne() throws IOException {
        HomeActivity home = registerAndLogIn("tono", false);
        tab(home, R.id.profile);
        click(home, R.id.buttonChangePassword);
        ChangePasswordActivity change = next(home, ChangePasswordActivity.class);
        type(change, R.id.editTextNewPassword, "ganti789");
        type(change, R.id.editTextNewRePassword, "ganti789");
        // a new password changed after it was repeated is not sent until both match again
        type(change, R.id.editTextNewPassword, "lain000");
        click(change, R.id.buttonSubmit);
        assertEquals("Password baru tidak sama", text(change, R.id.errorTextView));
        type(change, R.id.editTextNewPassword, "ganti789");
        assertEquals("Password valid", text(change, R.id.errorTextView));
        click(change, R.id.buttonSubmit);
        SuccessChangePasswordActivity success = next(change, SuccessChangePasswordActivity.class);
        // A changed password logs the user out before the success screen shows.
        assertFalse(prefs().isLoggedIn());
        click(success, R.id.buttonBackLogin);
        // The success screen leads back to the employee login, which the visitor uses here too.
        LoginEmployeeActivity login = next(success, LoginEmployeeActivity.class);
        type(login, R.id.textUsername, "tono");
        type(login, R.id.textPassword, "rahasia");
        click(login, R.id.buttonLogin);
        // The old password is now refused with the server's message.
        assertEquals("Username atau password salah", alert());
        logIn("tono", "ganti789");
    }

    @Test
    public void loggingOutClearsTheUserAndOpensTheAccountChoice() {
        HomeActivity home = logIn("budi", "budi123");
        tab(home, R.id.profile);
        click(home, R.id.buttonLogout);
        next(home, ChoiceAccountActivity.class);
        // Logging out leaves no user stored.
        assertFalse(prefs().isLoggedIn());
    }

    @Test
    public void aNewPushTokenIsStoredAndSentAtTheNextLogin() throws IOException {
        // A created service is handed a new token directly; the next login must then send that
        // token instead of the one Firebase reports.
        Robolectric.buildService(FirebaseInstanceIdService.class).create().get().onNewToken("token-baru");
        logIn("budi", "budi123");
        // The server's fcmid now holds the token the service received.
        assertEquals("token-baru", user("budi").get("fcmid").getAsString());
    }
}
