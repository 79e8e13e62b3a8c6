/*
 * Starts the app from its splash screen and checks the screen it hands over to: the account choice
 * on a fresh install, or Home with four bottom tabs and the dashboard when a login earlier in the
 * test has stored a user. The splash helper lets four seconds of looper time pass before next()
 * looks for the started screen.
 */
package com.brimevan.eventdrivermanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import com.brimevan.eventdrivermanagement.home.HomeActivity;
import com.brimevan.eventdrivermanagement.home.dashboard.DashboardFragment;
import com.brimevan.eventdrivermanagement.splash.ChoiceAccountActivity;
import com.brimevan.eventdrivermanagement.splash.SplashScreenActivity;
import java.time.Duration;
import org.junit.Test;

public class AppStartTest extends AppTest {

    private static SplashScreenActivity splash() {
        SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return splash;
    }

    @Test
    public void aNewInstallGoesFromTheSplashToTheAccountChoice() {
        next(splash(), ChoiceAccountActivity.class);
    }

    @Test
    public void aStoredUserGoesFromTheSplashToHomeWithItsTabs() {
        // Home is finished straight after the login, so the stored user is all that the splash has
        // to go on.
        logIn("budi", "budi123").finish();
        HomeActivity home = next(splash(), HomeActivity.class);
        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigation);
        assertEquals(4, tabs.getMenu().size());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
    }
}
