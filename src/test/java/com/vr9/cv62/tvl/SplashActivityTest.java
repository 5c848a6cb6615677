/*
 * Robolectric tests for the consent notice on the splash screen. Agreeing closes the notice,
 * fetches the parameters (seen through the appId value), opens MainActivity and finishes the
 * splash, and a later launch skips the notice. Refusing twice finishes the splash without fetching
 * anything.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.raldator.zh.bafenyilib.config.BFYConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the main looper after setup so the notice dialog posted on start is in the view
        // tree.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void firstRunAsksConsentThenFetchesParamsAndLaterRunsSkipTheNotice() {
        SplashActivity first = launch();
        assertNotNull("notice shown", first.findViewById(R.id.tvTipTitle));
        // Before consent no parameters have been fetched, so the default value comes back.
        assertEquals("", BFYConfig.getOtherParamsForKey("appId", ""));

        first.findViewById(R.id.tvKnow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("notice closed", first.findViewById(R.id.tvTipTitle));
        assertEquals("local-app", BFYConfig.getOtherParamsForKey("appId", ""));
        assertEquals("home opened", MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        SplashActivity second = launch();
        // The consent is remembered across launches, so the notice is not shown again.
        assertNull("agreed once, not asked again", second.findViewById(R.id.tvTipTitle));
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        SplashActivity activity = launch();
        activity.findViewById(R.id.tvRefuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first refusal opens a second dialog.
        assertNotNull("second dialog", activity.findViewById(R.id.tv_only_watch));

        // This tvRefuse belongs to the second dialog, because the first one has already closed.
        activity.findViewById(R.id.tvRefuse).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", BFYConfig.getOtherParamsForKey("appId", ""));
    }
}
