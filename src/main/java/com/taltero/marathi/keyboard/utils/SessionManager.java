/*
 * Wraps one private SharedPreferences file with a getter and setter per setting: the background
 * type, background value, banner colour and opacity, plus six values for each of four key groups.
 * Every setter writes through the shared editor and applies at once. Every string getter except
 * the type falls back to element 0 of its own resource array, and the opacity falls back to 200.
 * Separate instances see each other's writes because getSharedPreferences returns one shared
 * object per name within a process.
 */
package com.taltero.marathi.keyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltero.marathi.keyboard.R;

/**
 * The app's settings, kept in SharedPreferences. Until a theme is chosen every value reads as the
 * first colour theme of the resource arrays.
 */
public class SessionManager {

    /**
     * AdActivityTest writes RemoveAds into this file by name, so the name must stay in step with
     * it.
     */
    private static final String PREF_NAME = "keyboard_session";
    private final Context context;
    private final SharedPreferences pref;
    /**
     * One editor serves every setter; since each setter applies right away, no change waits in it.
     */
    private final SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Returns the stored string or, when the key was never written, the first entry of the given
     * array; an empty array would throw ArrayIndexOutOfBoundsException.
     */
    private String getString(String key, int defaultArrayId) {
        String value = pref.getString(key, null);
        return value != null ? value : context.getResources().getStringArray(defaultArrayId)[0];
    }

    // Written only by a purchase, which this app does not hold, so ads stay on.
    public boolean getRemoveAds() {
        return pref.getBoolean("RemoveAds", false);
    }

    // color_background, fancy_background or custom_background.
    public void setBackgroundType(String value) {
        editor.putString("BackgroundType", value).apply();
    }

    public String getBackgroundType() {
        // Unlike the other strings, this default is a literal, so a fresh install reads as a
        // colour background.
        return pref.getString("BackgroundType", "color_background");
    }

    // A colour, a drawable name or an image file path, by background type.
    public void setBackgroundColor(String value) {
        // Adapters compare this value with equals against their list entries, so it must be stored
        // exactly as the list holds it.
        editor.putString("BackgroundColor", value).apply();
    }

    public String getBackgroundColor() {
        return getString("BackgroundColor", R.array.colorThemeBackground);
    }

    public void setBannerColor(String value) {
        editor.putString("BannerColor", value).apply();
    }

    public String getBannerColor() {
        return getString("BannerColor", R.array.colorBannerBackground);
    }

    public void setBackgroundOpacity(int value) {
        // The key is used as spelled here; getBackgroundOpacity reads the same spelling, and any
        // other spelling would read as the default.
        editor.putInt("BackgroundOpecity", value).apply();
    }

    public int getBackgroundOpacity() {
        // 200 is what both the seek bar on the customize screen and the cancelled-pick test see
        // before anything is stored.
        return pref.getInt("BackgroundOpecity", 200);
    }

    /**
     * The key setters come in four groups (normal, modifier, sticky, space). Each group has a
     * background, a pressed background, their two colours and two text colours, and the keyboard
     * view reads them on every draw.
     */
    public void setNormalKeyBg(String value) {
        editor.putString("NormalKeyBg", value).apply();
    }

    public String getNormalKeyBg() {
        // Background values are drawable names looked up with getIdentifier; an unknown name draws
        // no key background.
        return getString("NormalKeyBg", R.array.keyNormalBg);
    }

    public void setNormalKeyPressedBg(String value) {
        editor.putString("NormalKeyPressedBg", value).apply();
    }

    public String getNormalKeyPressedBg() {
        return getString("NormalKeyPressedBg", R.array.keyNormalPressedBg);
    }

    public void setNormalKeyBgColor(String value) {
        editor.putString("NormalKeyBgColor", value).apply();
    }

    public String getNormalKeyBgColor() {
        // Colour values go through Color.parseColor, so a stored string it cannot parse would
        // throw while drawing.
        return getString("NormalKeyBgColor", R.array.keyNormalBgColor);
    }

    public void setNormalKeyPressedBgColor(String value) {
        editor.putString("NormalKeyPressedBgColor", value).apply();
    }

    public String getNormalKeyPressedBgColor() {
        return getString("NormalKeyPressedBgColor", R.array.keyNormalPressedBgColor);
    }

    public void setNormalKeyTextColor(String value) {
        editor.putString("NormalKeyTextColor", value).apply();
    }

    public String getNormalKeyTextColor() {
        return getString("NormalKeyTextColor", R.array.keyNormalTextColor);
    }

    public void setNormalKeyPressedTextColor(String value) {
        editor.putString("NormalKeyPressedTextColor", value).apply();
    }

    public String getNormalKeyPressedTextColor() {
        return getString("NormalKeyPressedTextColor", R.array.keyNormalTextPressedColor);
    }

    /**
     * Modifier values apply to keys flagged modifier that are neither sticky nor the space key.
     */
    public void setModifierKeyBg(String value) {
        editor.putString("ModifierKeyBg", value).apply();
    }

    public String getModifierKeyBg() {
        return getString("ModifierKeyBg", R.array.keyModifierBg);
    }

    public void setModifierKeyPressedBg(String value) {
        editor.putString("ModifierKeyPressedBg", value).apply();
    }

    public String getModifierKeyPressedBg() {
        return getString("ModifierKeyPressedBg", R.array.keyModifierPressedBg);
    }

    public void setModifierKeyBgColor(String value) {
        editor.putString("ModifierKeyBgColor", value).apply();
    }

    public String getModifierKeyBgColor() {
        return getString("ModifierKeyBgColor", R.array.keyModifierBgColor);
    }

    public void setModifierKeyPressedBgColor(String value) {
        editor.putString("ModifierKeyPressedBgColor", value).apply();
    }

    public String getModifierKeyPressedBgColor() {
        return getString("ModifierKeyPressedBgColor", R.array.keyModifierPressedBgColor);
    }

    public void setModifierKeyTextColor(String value) {
        editor.putString("ModifierKeyTextColor", value).apply();
    }

    public String getModifierKeyTextColor() {
        return getString("ModifierKeyTextColor", R.array.keyModifierTextColor);
    }

    public void setModifierKeyPressedTextColor(String value) {
        editor.putString("ModifierKeyPressedTextColor", value).apply();
    }

    public String getModifierKeyPressedTextColor() {
        return getString("ModifierKeyPressedTextColor", R.array.keyModifierTextPressedColor);
    }

    /**
     * Sticky values apply to any sticky key other than the space key, whether or not it is also a
     * modifier.
     */
    public void setStickyKeyBg(String value) {
        editor.putString("StickyKeyBg", value).apply();
    }

    public String getStickyKeyBg() {
        return getString("StickyKeyBg", R.array.keyStickyBg);
    }

    public void setStickyKeyPressedBg(String value) {
        editor.putString("StickyKeyPressedBg", value).apply();
    }

    public String getStickyKeyPressedBg() {
        return getString("StickyKeyPressedBg", R.array.keyStickyPressedBg);
    }

    public void setStickyKeyBgColor(String value) {
        editor.putString("StickyKeyBgColor", value).apply();
    }

    public String getStickyKeyBgColor() {
        return getString("StickyKeyBgColor", R.array.keyStickyBgColor);
    }

    public void setStickyKeyPressedBgColor(String value) {
        editor.putString("StickyKeyPressedBgColor", value).apply();
    }

    public String getStickyKeyPressedBgColor() {
        return getString("StickyKeyPressedBgColor", R.array.keyStickyPressedBgColor);
    }

    public void setStickyKeyTextColor(String value) {
        editor.putString("StickyKeyTextColor", value).apply();
    }

    public String getStickyKeyTextColor() {
        return getString("StickyKeyTextColor", R.array.keyStickyTextColor);
    }

    public void setStickyKeyPressedTextColor(String value) {
        editor.putString("StickyKeyPressedTextColor", value).apply();
    }

    public String getStickyKeyPressedTextColor() {
        return getString("StickyKeyPressedTextColor", R.array.keyStickyTextPressedColor);
    }

    /**
     * Space values apply to any key whose first code is 32, ahead of the sticky and modifier
     * flags.
     */
    public void setSpaceKeyBg(String value) {
        editor.putString("SpaceKeyBg", value).apply();
    }

    public String getSpaceKeyBg() {
        return getString("SpaceKeyBg", R.array.keySpaceBg);
    }

    public void setSpaceKeyPressedBg(String value) {
        editor.putString("SpaceKeyPressedBg", value).apply();
    }

    public String getSpaceKeyPressedBg() {
        return getString("SpaceKeyPressedBg", R.array.keySpacePressedBg);
    }

    public void setSpaceKeyBgColor(String value) {
        editor.putString("SpaceKeyBgColor", value).apply();
    }

    public String getSpaceKeyBgColor() {
        return getString("SpaceKeyBgColor", R.array.keySpaceBgColor);
    }

    public void setSpaceKeyPressedBgColor(String value) {
        editor.putString("SpaceKeyPressedBgColor", value).apply();
    }

    public String getSpaceKeyPressedBgColor() {
        return getString("SpaceKeyPressedBgColor", R.array.keySpacePressedBgColor);
    }

    public void setSpaceKeyTextColor(String value) {
        editor.putString("SpaceKeyTextColor", value).apply();
    }

    public String getSpaceKeyTextColor() {
        return getString("SpaceKeyTextColor", R.array.keySpaceTextColor);
    }

    public void setSpaceKeyPressedTextColor(String value) {
        editor.putString("SpaceKeyPressedTextColor", value).apply();
    }

    public String getSpaceKeyPressedTextColor() {
        return getString("SpaceKeyPressedTextColor", R.array.keySpaceTextPressedColor);
    }
}
