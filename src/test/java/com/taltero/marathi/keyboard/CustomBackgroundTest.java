/*
 * Drives the customize screen through a simulated picker result, then checks what SessionManager
 * holds and how the colour screen shows the custom background and banner. It also checks how
 * modifyOrientation sizes bitmaps for several orientation values. Each test starts with empty
 * preferences, so a cancelled pick must leave the defaults.
 */
package com.taltero.marathi.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.taltero.marathi.keyboard.activities.Ash_ColorThemesActivity;
import com.taltero.marathi.keyboard.activities.Ash_CustomizeKeyboardActivity;
import com.taltero.marathi.keyboard.android.Ash_SoftKeyboard;
import com.taltero.marathi.keyboard.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

/** A photo picked on the customize screen becomes the upright keyboard background. */
@RunWith(RobolectricTestRunner.class)
public class CustomBackgroundTest {

    /** The smallest JPEG that ExifInterface reads: an Exif segment holding only the orientation. */
    private static byte[] jpeg(int orientation) {
        return new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34,
                'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0,
                (byte) 0xFF, (byte) 0xD9};
    }

    /**
     * Sets the seek bar before picking, since the activity reads its progress only when the result
     * arrives.
     */
    private Activity pick(int opacity, int resultCode) {
        Activity activity = Robolectric.buildActivity(Ash_CustomizeKeyboardActivity.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.sb_opacity)).setProgress(opacity);
        activity.findViewById(R.id.btn_pick).performClick();
        // Robolectric records the picker intent instead of starting it; the same intent is needed
        // to deliver the result with its request code.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver hands these bytes to openInputStream for this uri, so the copy
        // writes a small non-empty file.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg(6)));
        shadowOf(activity).receiveResult(picker, resultCode, new Intent().setData(photo));
        return activity;
    }

    @Test
    public void pickedPhotoIsStoredAndShownOnColourScreen() {
        SessionManager session = new SessionManager(pick(120, Activity.RESULT_OK));
        assertEquals("custom_background", session.getBackgroundType());
        assertEquals(120, session.getBackgroundOpacity());
        // The stored value is the copied file's path, and the copy wrote its bytes there.
        assertTrue(new File(session.getBackgroundColor()).length() > 0);

        // The colour screen must load the copied file as a bitmap, use the stored opacity as its
        // image alpha and colour the top bar with the stored banner colour, here its default.
        Ash_ColorThemesActivity colour = Robolectric.buildActivity(Ash_ColorThemesActivity.class).setup().get();
        ImageView background = colour.findViewById(R.id.iv_background);
        assertTrue(background.getDrawable() instanceof BitmapDrawable);
        assertEquals(120, background.getImageAlpha());
        assertEquals(Color.parseColor(session.getBannerColor()),
                ((ColorDrawable) colour.findViewById(R.id.top_bar).getBackground()).getColor());
    }

    @Test
    public void cancelledPickStoresNothing() {
        SessionManager session = new SessionManager(pick(50, Activity.RESULT_CANCELED));
        assertEquals("color_background", session.getBackgroundType());
        // The seek bar was set to 50, but nothing is stored on a cancelled result, so the default
        // 200 remains.
        assertEquals(200, session.getBackgroundOpacity());
    }

    private static Bitmap orient(int orientation, Bitmap bitmap) throws Exception {
        // One file per orientation value, so each call reads its own tag.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + orientation + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(orientation));
        }
        return Ash_SoftKeyboard.modifyOrientation(bitmap, file.getPath());
    }

    @Test
    public void modifyOrientationFollowsExif() throws Exception {
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // The same instance comes back, so no copy is made for this value.
        assertSame(wide, orient(1, wide));
        for (int orientation : new int[]{6, 8}) {
            Bitmap turned = orient(orientation, wide);
            // A 40×20 bitmap given either value comes back 20×40.
            assertEquals(20, turned.getWidth());
            assertEquals(40, turned.getHeight());
        }
        Bitmap upsideDown = orient(3, wide);
        assertNotSame(wide, upsideDown);
        // A new bitmap that keeps the 40-pixel width.
        assertEquals(40, upsideDown.getWidth());
    }
}
