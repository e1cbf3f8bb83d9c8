/*
 * Robolectric tests of the home screen: the button labels, the native ad container, which activity
 * each button starts, the interstitial after a click, the help text, and how back leaves the app.
 * startHome and the two static helpers read the screen through view ids. Each test builds its own
 * activities, so the tests share no state. The two back tests cover both outcomes of
 * AdConfig.shouldShowAds: online goes through Splash1, offline goes straight to ExitMainActivity.
 */
package com.tools.apps.speak.calculator.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.tools.apps.speak.calculator.voicecalculator.welcome.ExitMainActivity;
import com.tools.apps.speak.calculator.voicecalculator.welcome.Splash1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ActivityHome startHome() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Runs the work posted to the main looper during start-up, so assertions see the finished
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String label(Activity activity, int id) {
        // Assumes the id names a LinearLayout whose first child is the TextView label; any other
        // layout fails with ClassCastException.
        return ((TextView) ((LinearLayout) activity.findViewById(id)).getChildAt(0)).getText().toString();
    }

    private static Class<?> startedBy(Activity activity, int id) throws ClassNotFoundException {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the next queued intent, so each call sees the activity
        // started by the click just made.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsItsButtonsAndNativeAd() {
        ActivityHome home = startHome();
        assertEquals("Voice Calculator", label(home, R.id.btn_start));
        assertEquals("Normal Calculator", label(home, R.id.btn_normal_calcy));
        assertEquals("Help", label(home, R.id.btn_help));
        LinearLayout ads = home.findViewById(R.id.native_ad_container);
        assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
    }

    @Test
    public void buttonsOpenTheirScreensAndTheInterstitialIsReloaded() throws Exception {
        ActivityHome home = startHome();
        // The private field is read by reflection because the test needs the very InterstitialAd
        // instance the activity holds.
        Field field = ActivityHome.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd interstitial = (InterstitialAd) field.get(home);

        assertEquals(ActivityCalculator.class, startedBy(home, R.id.btn_start));
        // After the first button click, the activity's interstitial must report itself loaded.
        assertTrue(interstitial.isLoaded());
        assertEquals(NormalCalcyActivity.class, startedBy(home, R.id.btn_normal_calcy));
        assertEquals(ActivityHelp.class, startedBy(home, R.id.btn_help));

        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        // The help layout's root is a ScrollView whose first child holds the help text, which must
        // quote the spoken example "5 plus 3".
        String shown = ((TextView) ((ScrollView) shadowOf(help).getContentView()).getChildAt(0)).getText().toString();
        assertTrue(shown.contains("\"5 plus 3\""));
    }

    @Test
    public void backLeavesThroughTheSplashWhileOnline() {
        ActivityHome home = startHome();
        // Robolectric's default active network is connected, so shouldShowAds is true and back
        // goes through Splash1.
        home.onBackPressed();
        assertEquals(Splash1.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Splash1 splash = Robolectric.buildActivity(Splash1.class).setup().get();
        // Advancing the clock two seconds runs Splash1's 2000 ms delayed task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ExitMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // ExitMainActivity finishes during its own onCreate through finishAffinity.
        assertTrue(Robolectric.buildActivity(ExitMainActivity.class).setup().get().isFinishing());
    }

    @Test
    public void backLeavesAtOnceWhileOffline() {
        ActivityHome home = startHome();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes shouldShowAds false, so back skips the splash.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.onBackPressed();
        assertEquals(ExitMainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
