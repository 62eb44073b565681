/*
 * Drives the ad screen on Robolectric's paused main looper, advancing the clock to check the
 * spinner, the dialog and finishing at each step. It also checks that leaving early or a stored
 * RemoveAds flag prevents the dialog.
 */
package com.taltero.marathi.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.taltero.marathi.keyboard.activities.Ash_AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The ad splash screen: spinner for 2 s, then countdown and interstitial unless ads are removed. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void spinnerThenCountdownThenInterstitialFinishes() {
        // setup() runs create, start, resume and visible, so the screen's delayed work is queued
        // but not yet run.
        Ash_AdActivity activity = Robolectric.buildActivity(Ash_AdActivity.class).setup().get();
        View avi = activity.findViewById(R.id.avi);
        assertEquals(View.VISIBLE, avi.getVisibility());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, avi.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        // Seven seconds in total: by then the dialog must be gone and the activity finishing.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithinTwoSecondsShowsNoDialog() {
        ActivityController<Ash_AdActivity> controller = Robolectric.buildActivity(Ash_AdActivity.class).setup();
        // Destroyed before the two-second mark, the screen must not show a dialog when the queued
        // time later passes.
        controller.pause().stop().destroy();

        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adsRemovedShowsNoAdAndStays() {
        // commit() writes synchronously, so the flag is in place before the activity reads it
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("keyboard_session", Context.MODE_PRIVATE)
                .edit().putBoolean("RemoveAds", true).commit();
        Ash_AdActivity activity = Robolectric.buildActivity(Ash_AdActivity.class).setup().get();

        // Ten seconds passes every step of the normal timeline.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.avi).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
