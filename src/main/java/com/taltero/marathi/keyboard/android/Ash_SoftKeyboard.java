/*
 * Holds one static helper that reads the EXIF orientation tag of a file and builds a matrix that
 * undoes it, so a decoded bitmap can be redrawn upright.
 */
package com.taltero.marathi.keyboard.android;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Image helpers of the keyboard.
 */
public class Ash_SoftKeyboard {

    /**
     * Returns the bitmap turned or flipped by the EXIF orientation of the file at path, so that
     * it stands upright; a normal or missing orientation returns it unchanged.
     */
    public static Bitmap modifyOrientation(Bitmap bitmap, String path) throws IOException {
        // The ExifInterface constructor reads the file and throws IOException if it cannot, which
        // passes to the caller.
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.preScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.preScale(1, -1);
                break;
            // preScale applies the flip before the rotation set by postRotate, so the bitmap is
            // mirrored and then turned.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.preScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.preScale(-1, 1);
                break;
            default:
                return bitmap;
        }
        // A new bitmap is drawn through the matrix with filtering; a 90 or 270 degree turn swaps
        // the sides, so 40×20 becomes 20×40.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
