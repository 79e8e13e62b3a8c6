/*
 * Logs in through an EventRepository that is built by calling NetworkModule's provider methods in
 * the same chain the app uses, with preferences backed by the Robolectric application. The
 * requests go to an ApiServer started in the test, whose address is set in the api.base.url
 * property before the first login. login turns the callback's outcome into one string: the user
 * name on success or the error message on failure. The test can then compare a seeded user's login
 * and a wrong password's server message directly.
 */
package com.brimevan.eventdrivermanagement.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.brimevan.eventdrivermanagement.network.response.UserResponse;
import com.brimevan.eventdrivermanagement.preferences.AppPreferences;
import java.util.HashMap;
import java.util.Map;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class EventRepositoryTest {

    /** Logs in through the repository as the app's graph builds it; returns the user name or the error shown. */
    private static String login(String username, String password) {
        NetworkModule module = new NetworkModule();
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        EventRepository repository = module.provideEventRepository(module.provideNetworkService(module.provideRetrofit(
                module.provideOkHttpClient(module.provideLoggingInterceptor(), module.provideHeaderInterceptor(preferences)))));
        Map<String, RequestBody> request = new HashMap<>();
        request.put("username", RequestBodies.Companion.textBody(username));
        request.put("password", RequestBodies.Companion.textBody(password));
        // An empty fcmid is sent along with the credentials.
        request.put("fcmid", RequestBodies.Companion.textBody(""));
        // A one-element array lets the anonymous callback hand its result back.
        String[] result = new String[1];
        repository.login(request, new ApiCallback<UserResponse>() {
            @Override public void onSuccess(UserResponse data) { result[0] = data.getUserName(); }
            @Override public void onFailure(ApiError error) { result[0] = error.getErrorMessage(); }
        });
        // Under Robolectric, callbacks posted to the main looper run only when the looper is
        // idled. The loop therefore idles it until a result arrives or 20 seconds pass. On
        // timeout, null is returned and the assertion fails.
        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void seededEmployeeLogsInAndAWrongPasswordBringsTheServersMessage() throws Exception {
        System.setProperty("api.base.url", ApiServer.start(0));
        assertEquals("budi", login("budi", "budi123"));
        assertEquals("Username atau password salah", login("budi", "salah"));
    }
}
