/*
 * Replaces the default key drawing. For every key it picks one of four style groups (space,
 * sticky, modifier or normal) and the pressed or unpressed variant, then tints the named drawable
 * with the chosen colour and centres the label in the chosen text colour. super.onDraw is never
 * called, so nothing else is painted.
 */
package com.taltero.marathi.keyboard.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.taltero.marathi.keyboard.utils.SessionManager;

/**
 * Draws every key in the theme stored in SessionManager, read afresh at each draw, so
 * invalidateAllKeys() shows a newly stored theme.
 */
public class Ash_LatinKeyboardView extends KeyboardView {

    private final SessionManager sessionManager;
    /**
     * One paint is reused for every label; only its colour changes per key.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Ash_LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sessionManager = new SessionManager(context);
        paint.setTextAlign(Paint.Align.CENTER);
        // 18 scaled pixels, so the size follows the user's font scale; at a scaledDensity of 2 it
        // is 36 px.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 18);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getKeyboard() == null) {
            return;
        }
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            String bg, bgColor, textColor;
            // A key whose first code is 32 uses the space colours even if it is also sticky or a
            // modifier, since this branch is tested first.
            if (key.codes[0] == 32) {
                bg = key.pressed ? sessionManager.getSpaceKeyPressedBg() : sessionManager.getSpaceKeyBg();
                bgColor = key.pressed ? sessionManager.getSpaceKeyPressedBgColor() : sessionManager.getSpaceKeyBgColor();
                textColor = key.pressed ? sessionManager.getSpaceKeyPressedTextColor() : sessionManager.getSpaceKeyTextColor();
            } else if (key.sticky) {
                bg = key.pressed ? sessionManager.getStickyKeyPressedBg() : sessionManager.getStickyKeyBg();
                bgColor = key.pressed ? sessionManager.getStickyKeyPressedBgColor() : sessionManager.getStickyKeyBgColor();
                textColor = key.pressed ? sessionManager.getStickyKeyPressedTextColor() : sessionManager.getStickyKeyTextColor();
            } else if (key.modifier) {
                bg = key.pressed ? sessionManager.getModifierKeyPressedBg() : sessionManager.getModifierKeyBg();
                bgColor = key.pressed ? sessionManager.getModifierKeyPressedBgColor() : sessionManager.getModifierKeyBgColor();
                textColor = key.pressed ? sessionManager.getModifierKeyPressedTextColor() : sessionManager.getModifierKeyTextColor();
            } else {
                bg = key.pressed ? sessionManager.getNormalKeyPressedBg() : sessionManager.getNormalKeyBg();
                bgColor = key.pressed ? sessionManager.getNormalKeyPressedBgColor() : sessionManager.getNormalKeyBgColor();
                textColor = key.pressed ? sessionManager.getNormalKeyPressedTextColor() : sessionManager.getNormalKeyTextColor();
            }
            // Key coordinates are relative to the keyboard, so the view's padding is added.
            int x = key.x + getPaddingLeft();
            int y = key.y + getPaddingTop();
            // getIdentifier returns 0 for an unknown drawable name; the background is then skipped
            // while the label is still drawn.
            int id = getResources().getIdentifier(bg, "drawable", getContext().getPackageName());
            if (id != 0) {
                // mutate() gives this drawable its own state, so the colour filter does not tint
                // other drawables that share it; SRC_IN keeps the drawable's shape and replaces
                // its colour.
                Drawable drawable = getResources().getDrawable(id, null).mutate();
                drawable.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_IN);
                drawable.setBounds(x, y, x + key.width, y + key.height);
                drawable.draw(canvas);
            }
            if (key.label != null) {
                paint.setColor(Color.parseColor(textColor));
                // The baseline centres the glyphs vertically: with height 100, ascent -30 and
                // descent 8 it sits at (100 + 30 - 8) / 2 = 61.
                canvas.drawText(key.label.toString(), x + key.width / 2f,
                        y + (key.height - paint.ascent() - paint.descent()) / 2f, paint);
            }
        }
    }
}
