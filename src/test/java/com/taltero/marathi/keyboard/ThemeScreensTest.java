/*
 * Robolectric tests for the colour and image theme screens, checked through what they store in
 * SessionManager, which grid cell they mark, the colours they paint and what they start or finish.
 * Clicks go through the activities' grids and buttons. Results are read back from a fresh
 * SessionManager, the grid adapter's cells, the latest dialog and a RecordingCanvas that the
 * keyboard view draws into. The helpers item, color, markedCell and assertKeysDrawn turn resource
 * arrays and views into values the asserts can compare.
 */
package com.taltero.marathi.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltero.marathi.keyboard.activities.Ash_ColorThemesActivity;
import com.taltero.marathi.keyboard.activities.Ash_CustomizeKeyboardActivity;
import com.taltero.marathi.keyboard.activities.Ash_FancyThemesActivity;
import com.taltero.marathi.keyboard.android.Ash_LatinKeyboardView;
import com.taltero.marathi.keyboard.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The colour and image theme screens, their keyboard preview, tabs, back gate and page address. */
@RunWith(RobolectricTestRunner.class)
public class ThemeScreensTest {

    /**
     * The application context whose SharedPreferences the activities also use, so anything a test
     * writes here before launching an activity is what that activity reads at setup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Theme arrays are parallel and indexed by grid position, so this reads one theme's value. A
     * position past the array's end throws ArrayIndexOutOfBoundsException.
     */
    private String item(int arrayId, int position) {
        return context.getResources().getStringArray(arrayId)[position];
    }

    /**
     * Only valid for solid-colour backgrounds. An image background, such as a drawable theme,
     * fails this cast, which is why the image-background checks go through the drawable's resource
     * id instead.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Builds each cell fresh (convertView null) and looks for a visible tick. It returns -1 when
     * no cell is ticked and fails if two are, so with three cells and only cell 1 ticked the
     * result is 1.
     */
    private static int markedCell(GridView grid) {
        int marked = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (cell.findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE) {
                assertEquals("only one cell is marked", -1, marked);
                marked = i;
            }
        }
        return marked;
    }

    /** Draws the keyboard and checks each kind of key against the given arrays at position. */
    private void assertKeysDrawn(Ash_LatinKeyboardView view, int position, int[] bgColors, int[] textColors) {
        // The canvas pairs each label with the filter of the last bitmap drawn before it, so this
        // check holds only while onDraw draws a key's background before its label.
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        // One key of each kind in the order normal, modifier, sticky, space, which is the order
        // bgColors and textColors must follow.
        String[] labels = {"क", "Del", "Shift", "मराठी"};
        for (int k = 0; k < labels.length; k++) {
            // Expects the background tinted with SRC_IN in the theme colour at position. This
            // relies on PorterDuffColorFilter.equals comparing colour and mode.
            assertEquals(labels[k], new PorterDuffColorFilter(Color.parseColor(item(bgColors[k], position)),
                    PorterDuff.Mode.SRC_IN), canvas.keyFilter.get(labels[k]));
            // Unboxing throws NullPointerException if the label was never drawn.
            assertEquals(labels[k], Color.parseColor(item(textColors[k], position)),
                    (int) canvas.textColor.get(labels[k]));
        }
    }

    /**
     * Image-theme screen: three themes, a filled content ad, and a click that stores and marks
     * theme 1 and opens the keyboard preview.
     */
    @Test
    public void fancyThemeClickStoresThemeMarksItAndShowsPreview() {
        Ash_FancyThemesActivity activity = Robolectric.buildActivity(Ash_FancyThemesActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.theme_palette);
        assertEquals(3, grid.getAdapter().getCount());
        ImageView sample = grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_theme);
        assertEquals(R.drawable.sample_sunset, shadowOf(sample.getDrawable()).getCreatedFromResId());

        // The ad placeholder's first child is the content-ad view filled from the stub loader's
        // texts. The logo stays invisible because the stub ad has no logo.
        NativeContentAdView ad = (NativeContentAdView) ((FrameLayout) activity.findViewById(R.id.fl_adplaceholder)).getChildAt(0);
        assertFalse(((TextView) ad.getHeadlineView()).getText().toString().isEmpty());
        assertFalse(((TextView) ad.getCallToActionView()).getText().toString().isEmpty());
        assertEquals(View.INVISIBLE, ad.getLogoView().getVisibility());

        // A click at position 1 must store the image type, opacity 90, the background name
        // bg_forest and the pressed space-key colour from index 1 of the image-theme array.
        grid.performItemClick(null, 1, 1);
        SessionManager session = new SessionManager(activity);
        assertEquals("fancy_background", session.getBackgroundType());
        assertEquals(90, session.getBackgroundOpacity());
        assertEquals("bg_forest", session.getBackgroundColor());
        assertEquals(item(R.array.image_theme_keySpacePressedBg, 1), session.getSpaceKeyPressedBg());
        assertEquals(1, markedCell(grid));

        // The preview opens as a bottom sheet showing the chosen background, with one banner
        // colour on the top bar, the button row and the bottom bar.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BottomSheetDialog && dialog.isShowing());
        assertEquals(R.drawable.bg_forest, shadowOf(dialog.findViewById(R.id.iv_background).getBackground()).getCreatedFromResId());
        int banner = Color.parseColor(item(R.array.image_theme_banner_background, 1));
        assertEquals(banner, color(dialog.findViewById(R.id.top_bar)));
        assertEquals(banner, color(dialog.findViewById(R.id.rl_buttons)));
        assertEquals(banner, color(dialog.findViewById(R.id.bottom_bar)));

        Ash_LatinKeyboardView keyboard = dialog.findViewById(R.id.keyboard);
        assertKeysDrawn(keyboard, 1,
                new int[]{R.array.image_theme_keyNormalBgColor, R.array.image_theme_keyModifierBgColor,
                        R.array.image_theme_keyStickyBgColor, R.array.image_theme_keySpaceBgColor},
                new int[]{R.array.image_theme_keyNormalTextColor, R.array.image_theme_keyModifierTextColor,
                        R.array.image_theme_keyStickyTextColor, R.array.image_theme_keySpaceTextColor});
        // Marking every key pressed makes the next draw of the same view use the pressed-colour
        // arrays instead.
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            key.pressed = true;
        }
        assertKeysDrawn(keyboard, 1,
                new int[]{R.array.image_theme_keyNormalPressedBgColor, R.array.image_theme_keyModifierPressedBgColor,
                        R.array.image_theme_keyStickyPressedBgColor, R.array.image_theme_keySpacePressedBgColor},
                new int[]{R.array.image_theme_keyNormalPressedTextColor, R.array.image_theme_keyModifierPressedTextColor,
                        R.array.image_theme_keyStickyPressedTextColor, R.array.image_theme_keySpacePressedTextColor});
    }

    /**
     * Colour-theme screen: a click at position 2 stores the colour type with opacity 200, moves
     * the tick and repaints the screen and its keyboard directly, without a dialog.
     */
    @Test
    public void colourThemeClickStoresThemeAndRepaints() {
        Ash_ColorThemesActivity activity = Robolectric.buildActivity(Ash_ColorThemesActivity.class).setup().get();
        // A fresh install shows the first colour theme.
        assertEquals(Color.parseColor(item(R.array.colorThemeBackground, 0)), color(activity.findViewById(R.id.iv_background)));
        GridView grid = activity.findViewById(R.id.gv_colors);
        // With nothing stored, theme 0 is the one ticked.
        assertEquals(0, markedCell(grid));

        grid.performItemClick(null, 2, 2);
        SessionManager session = new SessionManager(activity);
        assertEquals("color_background", session.getBackgroundType());
        assertEquals(200, session.getBackgroundOpacity());
        assertEquals(item(R.array.keyModifierPressedBg, 2), session.getModifierKeyPressedBg());
        assertEquals(2, markedCell(grid));
        assertEquals(Color.parseColor(item(R.array.colorThemeBackground, 2)), color(activity.findViewById(R.id.iv_background)));
        int banner = Color.parseColor(item(R.array.colorBannerBackground, 2));
        assertEquals(banner, color(activity.findViewById(R.id.top_bar)));
        assertEquals(banner, color(activity.findViewById(R.id.bottom_bar)));
        assertKeysDrawn(activity.latinKeyboardView, 2,
                new int[]{R.array.keyNormalBgColor, R.array.keyModifierBgColor, R.array.keyStickyBgColor, R.array.keySpaceBgColor},
                new int[]{R.array.keyNormalTextColor, R.array.keyModifierTextColor, R.array.keyStickyTextColor, R.array.keySpaceTextColor});
    }

    /**
     * An image theme saved before launch must be shown as the bg_ocean drawable with its stored
     * banner colour, and no colour cell is ticked because the stored theme is not a colour one.
     */
    @Test
    public void colourScreenOpensWithStoredImageTheme() {
        SessionManager session = new SessionManager(context);
        session.setBackgroundType("fancy_background");
        session.setBackgroundColor("bg_ocean");
        session.setBannerColor("#01579B");
        Ash_ColorThemesActivity activity = Robolectric.buildActivity(Ash_ColorThemesActivity.class).setup().get();
        assertEquals(R.drawable.bg_ocean, shadowOf(activity.findViewById(R.id.iv_background).getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#01579B"), color(activity.findViewById(R.id.top_bar)));
        assertEquals(-1, markedCell(activity.findViewById(R.id.gv_colors)));
    }

    /**
     * On both screens the customise tab starts the customise activity and leaves the screen open,
     * while the themes tab starts the other theme screen and finishes this one. Each
     * getNextStartedActivity call takes one intent off the queue, so the second call sees the
     * second start.
     */
    @Test
    public void tabsSwapScreensAndOpenCustomize() {
        Class<?>[][] pairs = {{Ash_ColorThemesActivity.class, Ash_FancyThemesActivity.class},
                {Ash_FancyThemesActivity.class, Ash_ColorThemesActivity.class}};
        for (Class<?>[] pair : pairs) {
            Activity activity = Robolectric.buildActivity(pair[0].asSubclass(Activity.class)).setup().get();
            activity.findViewById(R.id.ll_custom).performClick();
            assertEquals(Ash_CustomizeKeyboardActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertFalse(activity.isFinishing());
            activity.findViewById(R.id.ll_themes).performClick();
            assertEquals(pair[1].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * Home first shows a dialog and keeps the screen open. Advancing the main looper's clock by
     * 500 ms runs the delayed work that dismisses the dialog and finishes the screen.
     */
    @Test
    public void homeShowsInterstitialThenFinishes() {
        for (Class<?> screen : new Class<?>[]{Ash_ColorThemesActivity.class, Ash_FancyThemesActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            activity.findViewById(R.id.iv_home).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(activity.isFinishing());
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * With RemoveAds set in keyboard_session, back finishes each screen at once and no dialog is
     * ever shown. commit writes synchronously, so the flag is in place before setup.
     */
    @Test
    public void backWithAdsRemovedFinishesAtOnce() {
        context.getSharedPreferences("keyboard_session", Context.MODE_PRIVATE).edit().putBoolean("RemoveAds", true).commit();
        for (Class<?> screen : new Class<?>[]{Ash_ColorThemesActivity.class, Ash_FancyThemesActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    /**
     * Registers the package with the given version code and a launcher activity, so it resolves as
     * installed and launchable. A second call installs the same package name again with a new
     * version code.
     */
    private void installFacebook(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        info.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.facebook.katana", "com.facebook.katana.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void facebookPageAddressDependsOnInstalledApp() throws Exception {
        Ash_ColorThemesActivity colour = Robolectric.buildActivity(Ash_ColorThemesActivity.class).setup().get();
        Ash_FancyThemesActivity fancy = Robolectric.buildActivity(Ash_FancyThemesActivity.class).setup().get();
        assertTrue(colour.getFacebookPageURL().startsWith("https://www.facebook.com/"));
        assertTrue(fancy.getFacebookPageURL().startsWith("https://www.facebook.com/"));

        installFacebook(3002850);
        assertTrue(colour.getFacebookPageURL().startsWith("fb://page/"));
        assertTrue(fancy.getFacebookPageURL().startsWith("fb://page/"));

        installFacebook(3002849);
        assertNull(colour.getFacebookPageURL());
        assertNull(fancy.getFacebookPageURL());
    }
}
