package com.brimevan.eventdrivermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.brimevan.eventdrivermanagement.home.HomeActivity;
import com.brimevan.eventdrivermanagement.user.login.employee.LoginEmployeeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.ApiServer;

/** Runs the app as it starts, against a fresh stand-in server for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void pointTheAppAtTheServersStandIn() throws Exception {
        System.setProperty("api.base.url", ApiServer.start(0));
    }

    /** Lets answers still on their way land while their screens live, not in the next test. */
    @After
    public void letTheLastAnswersLand() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper until the condition holds, while the server's answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen that the activity starts next (a permission request is no screen), checks it and starts it. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        return controlled(from, screen).get();
    }

    /** As next, but hands back the screen's controller, to pause, resume or turn it as the system would. */
    protected static <T extends Activity> ActivityController<T> controlled(Activity from, Class<T> screen) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).peekNextStartedActivity()) != null && intent[0].getComponent() != null);
        shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent[0]).setup();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue(view.performClick());
    }

    /** The message of the newest alert, once one shows. */
    protected static String alert() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Logs in on the employee login screen and returns Home. */
    protected static HomeActivity logIn(String username, String password) {
        LoginEmployeeActivity login = start(LoginEmployeeActivity.class, new Intent());
        type(login, R.id.textUsername, username);
        type(login, R.id.textPassword, password);
        click(login, R.id.buttonLogin);
        return next(login, HomeActivity.class);
    }

    /** Sends a form to the server's stand-in, as another client or its admin would, and returns its answer. */
    protected static String send(String method, String path, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("api.base.url") + path).openConnection();
        http.setRequestMethod(method);
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** The rows that the server's stand-in keeps in the table (GET admin/<table>/). */
    protected static JsonArray stored(String table) throws IOException {
        URL url = new URL(System.getProperty("api.base.url") + "admin/" + table + "/");
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("data");
        }
    }

    /** Starts the screen that the activity started for a result, lets act work on it and hands its result back. */
    protected static <T extends Activity> void forResult(Activity from, Class<T> screen, Consumer<T> act) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(from).peekNextStartedActivityForResult()) != null && started[0].intent.getComponent() != null);
        shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started[0].intent.getComponent().getClassName());
        T child = start(screen, started[0].intent);
        act.accept(child);
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(started[0].intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Opens the list picker (ListPickerDialog) with the opener and taps the item, reopening it until its items have loaded. */
    protected static void pick(FragmentActivity screen, int opener, String item) {
        View[] row = new View[1];
        waitFor(() -> {
            DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ListPickerDialog");
            RecyclerView list = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.listDialogListPicker);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                row[0] = list.getChildAt(i);
                if (item.equals(((TextView) row[0].findViewById(R.id.textItem)).getText().toString())) return true;
            }
            if (dialog == null || list != null && list.getAdapter().getItemCount() == 0) {
                if (dialog != null) dialog.dismissAllowingStateLoss();
                screen.findViewById(opener).performClick();
            }
            return false;
        });
        assertTrue(row[0].performClick());
    }
}
