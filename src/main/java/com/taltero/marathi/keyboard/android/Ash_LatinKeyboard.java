package com.taltero.marathi.keyboard.android;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * The keyboard layout loaded from an XML resource; rows whose keyboardMode differs from modeId
 * are left out.
 */
public class Ash_LatinKeyboard extends Keyboard {

    public Ash_LatinKeyboard(Context context, int xmlLayoutResId, int modeId) {
        // Keys and rows come wholly from Keyboard's own XML parsing.
        super(context, xmlLayoutResId, modeId);
    }
}
