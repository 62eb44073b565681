/*
 * Checks that the manifest's launcher resolves to the fancy themes screen. It also checks that
 * each of the four screens starts on empty preferences, shows its key view and does not finish.
 */
package com.taltero.marathi.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.taltero.marathi.keyboard.activities.Ash_AdActivity;
import com.taltero.marathi.keyboard.activities.Ash_ColorThemesActivity;
import com.taltero.marathi.keyboard.activities.Ash_CustomizeKeyboardActivity;
import com.taltero.marathi.keyboard.activities.Ash_FancyThemesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the launcher as Android resolves it, and every screen on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void launcherFromManifestStarts() throws Exception {
        // Resolved through the package manager as the system would; a package without a launcher
        // activity yields null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.taltero.marathi.keyboard");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        assertEquals(Ash_FancyThemesActivity.class, launcher);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.theme_palette));
    }

    @Test
    public void everyScreenStartsOnFreshInstall() {
        // views and screens are parallel arrays: views[i] is the view expected on screens[i].
        int[] views = {R.id.theme_palette, R.id.keyboard, R.id.sb_opacity, R.id.avi};
        Class<?>[] screens = {Ash_FancyThemesActivity.class, Ash_ColorThemesActivity.class,
                Ash_CustomizeKeyboardActivity.class, Ash_AdActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Each test starts with empty preferences, so every SessionManager getter returns its
            // default.
            Activity activity = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertNotNull(activity.findViewById(views[i]));
            // A screen that finishes itself during setup on a fresh install would fail here.
            assertFalse(activity.isFinishing());
        }
    }
}
