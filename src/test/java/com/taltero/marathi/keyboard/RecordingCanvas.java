package com.taltero.marathi.keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

/** Records, per key label, the colour filter of the key background drawn just before it and the text colour. */
class RecordingCanvas extends Canvas {
    final Map<String, ColorFilter> keyFilter = new HashMap<>();
    final Map<String, Integer> textColor = new HashMap<>();
    private ColorFilter lastFilter;

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        lastFilter = paint.getColorFilter();
    }

    // Robolectric's legacy graphics draw a BitmapDrawable through this overload.
    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        lastFilter = paint.getColorFilter();
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        // Pairs the label with the latest bitmap's filter, so a key's background must be drawn
        // just before its label; a repeated label keeps only its last drawing.
        keyFilter.put(text, lastFilter);
        textColor.put(text, paint.getColor());
    }
}
