/*
 * Shows a grid of color themes above a preview keyboard and saves the tapped theme into
 * SessionManager, which init and the click handler read back to paint the screen. onCreate loads
 * twenty-six parallel string arrays from resources, one per theme attribute, so that a single grid
 * position selects one entry from each. A tap writes every entry for that position, plus the
 * background type and opacity, then repaints the background, bars and preview keys. Back
 * navigation may first show an interstitial ad after a short countdown. The ad's close listener
 * finishes the screen and requests the next ad.
 */
package com.taltero.marathi.keyboard.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.taltero.marathi.keyboard.R;
import com.taltero.marathi.keyboard.adapter.Ash_ColorThemeAdapter;
import com.taltero.marathi.keyboard.android.Ash_LatinKeyboard;
import com.taltero.marathi.keyboard.android.Ash_LatinKeyboardView;
import com.taltero.marathi.keyboard.android.Ash_SoftKeyboard;
import com.taltero.marathi.keyboard.utils.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Ash_ColorThemesActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView iv_home;
    private ImageView iv_background;
    private GridView gv_colors;
    public Ash_LatinKeyboardView latinKeyboardView;
    private LinearLayout ll_keyboard, ll_themes, ll_custom;
    private View top_bar, bottom_bar;
    private RelativeLayout rl_buttons;
    private ImageView iv_like;
    SessionManager sessionManager;
    /**
     * The lists from here on are parallel and all are indexed by the same grid position. Each must
     * hold at least as many entries as colorThemeBackground, which sets the grid size through the
     * adapter; a shorter list throws IndexOutOfBoundsException on a tap near the end.
     */
    private ArrayList<String> colorThemeBackground;
    private ArrayList<String> colorBannerBackground;
    private ArrayList<String> keyNormalBg;
    private ArrayList<String> keyNormalPressedBg;
    private ArrayList<String> keyNormalBgColor;
    private ArrayList<String> keyNormalPressedBgColor;
    private ArrayList<String> keyNormalTextColor;
    private ArrayList<String> keyNormalTextPressedColor;
    private ArrayList<String> keyModifierBg;
    private ArrayList<String> keyModifierPressedBg;
    private ArrayList<String> keyModifierBgColor;
    private ArrayList<String> keyModifierPressedBgColor;
    private ArrayList<String> keyModifierTextColor;
    private ArrayList<String> keyModifierTextPressedColor;
    private ArrayList<String> keyStickyBg;
    private ArrayList<String> keyStickyPressedBg;
    private ArrayList<String> keyStickyBgColor;
    private ArrayList<String> keyStickyPressedBgColor;
    private ArrayList<String> keyStickyTextColor;
    private ArrayList<String> keyStickyTextPressedColor;
    private ArrayList<String> keySpaceBg;
    private ArrayList<String> keySpacePressedBg;
    private ArrayList<String> keySpaceBgColor;
    private ArrayList<String> keySpacePressedBgColor;
    private ArrayList<String> keySpaceTextColor;
    private ArrayList<String> keySpaceTextPressedColor;

    private int count = 0;
    //For Advertisement
    private InterstitialAd mInterstitialAd;
    /**
     * Started by onBackPressed before the ad is shown, and kept in a field so onDestroy can cancel
     * it.
     */
    CountDownTimer CDT;
    ProgressDialog TempDialog;
    /**
     * Passed to setProgress when a dialog is built; each countdown tick lowers it, so a dialog
     * built later starts from the lowered value.
     */
    int progress = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_themes);
        sessionManager = new SessionManager(this);
        // The ad and its dialog are created only here, and onBackPressed checks the same flag
        // before using them.
        if (!sessionManager.getRemoveAds()) {
            initInterstitial();
        }
        // Each resource array is copied into a new ArrayList; an item's index is the grid position
        // it belongs to.
        colorThemeBackground = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.colorThemeBackground)));
        colorBannerBackground = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.colorBannerBackground)));
        keyNormalBg = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyNormalBg)));
        keyNormalPressedBg = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyNormalPressedBg)));
        keyNormalBgColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyNormalBgColor)));
        keyNormalPressedBgColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyNormalPressedBgColor)));
        keyNormalTextColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyNormalTextColor)));
        keyNormalTextPressedColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyNormalTextPressedColor)));

        keyModifierBg = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyModifierBg)));
        keyModifierPressedBg = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyModifierPressedBg)));
        keyModifierBgColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyModifierBgColor)));
        keyModifierPressedBgColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyModifierPressedBgColor)));
        keyModifierTextColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyModifierTextColor)));
        keyModifierTextPressedColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyModifierTextPressedColor)));

        keyStickyBg = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyStickyBg)));
        keyStickyPressedBg = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyStickyPressedBg)));
        keyStickyBgColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyStickyBgColor)));
        keyStickyPressedBgColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyStickyPressedBgColor)));
        keyStickyTextColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyStickyTextColor)));
        keyStickyTextPressedColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keyStickyTextPressedColor)));

        keySpaceBg = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keySpaceBg)));
        keySpacePressedBg = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keySpacePressedBg)));
        keySpaceBgColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keySpaceBgColor)));
        keySpacePressedBgColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keySpacePressedBgColor)));
        keySpaceTextColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keySpaceTextColor)));
        keySpaceTextPressedColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.keySpaceTextPressedColor)));

        iv_home = findViewById(R.id.iv_home);
        gv_colors = findViewById(R.id.gv_colors);
        latinKeyboardView = findViewById(R.id.keyboard);
        iv_background = findViewById(R.id.iv_background);
        ll_keyboard = findViewById(R.id.ll_keyboard);
        top_bar = findViewById(R.id.top_bar);
        rl_buttons = findViewById(R.id.rl_buttons);
        bottom_bar = findViewById(R.id.bottom_bar);
        ll_themes = findViewById(R.id.ll_themes);
        ll_custom = findViewById(R.id.ll_custom);

        // The grid shows one cell per entry of colorThemeBackground.
        final Ash_ColorThemeAdapter adapter = new Ash_ColorThemeAdapter(Ash_ColorThemesActivity.this, colorThemeBackground);
        gv_colors.setAdapter(adapter);
        // Turns off the key popups, since this keyboard only previews the theme.
        latinKeyboardView.setPreviewEnabled(false);
        // Needs an Ash_LatinKeyboardView in the layout, otherwise its lookup above fails.
        latinKeyboardView.setKeyboard(new Ash_LatinKeyboard(this, R.xml.other, R.integer.keyboard_normal));
        // Preview keyboard only; key input is ignored
        latinKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {

            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }

        });
        // A tap at position 3, for example, stores element 3 of every list, so all key groups, the
        // background and the banner switch together to one theme.
        gv_colors.setOnItemClickListener((parent, view, position, id) -> {
            Log.d("Clickesss", "" + count);
            // init matches this type string to pick its color branch, and 200 is stored as the
            // opacity on the 0 to 255 scale.
            sessionManager.setBackgroundType("color_background");
            sessionManager.setBackgroundOpacity(200);
            sessionManager.setBackgroundColor(colorThemeBackground.get(position));
            sessionManager.setBannerColor(colorBannerBackground.get(position));

            sessionManager.setNormalKeyBg(keyNormalBg.get(position));
            sessionManager.setNormalKeyPressedBg(keyNormalPressedBg.get(position));
            sessionManager.setNormalKeyBgColor(keyNormalBgColor.get(position));
            sessionManager.setNormalKeyPressedBgColor(keyNormalPressedBgColor.get(position));
            sessionManager.setNormalKeyTextColor(keyNormalTextColor.get(position));
            sessionManager.setNormalKeyPressedTextColor(keyNormalTextPressedColor.get(position));

            sessionManager.setModifierKeyBg(keyModifierBg.get(position));
            sessionManager.setModifierKeyPressedBg(keyModifierPressedBg.get(position));
            sessionManager.setModifierKeyBgColor(keyModifierBgColor.get(position));
            sessionManager.setModifierKeyPressedBgColor(keyModifierPressedBgColor.get(position));
            sessionManager.setModifierKeyTextColor(keyModifierTextColor.get(position));
            sessionManager.setModifierKeyPressedTextColor(keyModifierTextPressedColor.get(position));

            sessionManager.setStickyKeyBg(keyStickyBg.get(position));
            sessionManager.setStickyKeyPressedBg(keyStickyPressedBg.get(position));
            sessionManager.setStickyKeyBgColor(keyStickyBgColor.get(position));
            sessionManager.setStickyKeyPressedBgColor(keyStickyPressedBgColor.get(position));
            sessionManager.setStickyKeyTextColor(keyStickyTextColor.get(position));
            sessionManager.setStickyKeyPressedTextColor(keyStickyTextPressedColor.get(position));

            sessionManager.setSpaceKeyBg(keySpaceBg.get(position));
            sessionManager.setSpaceKeyPressedBg(keySpacePressedBg.get(position));
            sessionManager.setSpaceKeyBgColor(keySpaceBgColor.get(position));
            sessionManager.setSpaceKeyPressedBgColor(keySpacePressedBgColor.get(position));
            sessionManager.setSpaceKeyTextColor(keySpaceTextColor.get(position));
            sessionManager.setSpaceKeyPressedTextColor(keySpaceTextPressedColor.get(position));

            // Refreshes the grid once the stored theme has changed.
            adapter.notifyDataSetChanged();
            // Clears any bitmap left by a custom background so that the plain color shows through.
            iv_background.setImageBitmap(null);
            // Color.parseColor throws IllegalArgumentException unless the stored value is a color
            // string such as "#RRGGBB", so every color array entry must use that form.
            iv_background.setBackgroundColor(Color.parseColor(sessionManager.getBackgroundColor()));
            top_bar.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));
            rl_buttons.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));
            bottom_bar.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));
            // Redraws the preview keys so they pick up the new theme.
            latinKeyboardView.invalidateAllKeys();
        });
        iv_home.setOnClickListener(this);
        ll_themes.setOnClickListener(this);
        ll_custom.setOnClickListener(this);
        init();
    }

    public String getFacebookPageURL() {
        String facebookUrl = "https://www.facebook.com/example-page/";
        String facebookPage = "000000000000000";
        String urlToUse = facebookUrl;
        try {
            PackageManager packageManager = this.getPackageManager();
            // The app counts as installed only if it has a launch intent; a null PackageManager
            // also keeps the web URL.
            if (packageManager != null && packageManager.getLaunchIntentForPackage("com.facebook.katana") != null) {
                urlToUse = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850
                        ? "fb://page/" + facebookPage : null;
            }
        } catch (Exception e) {
            // Facebook app lookup failed; keep the web URL
        }
        return urlToUse;
    }

    @Override
    public void onClick(View view) {
        // Routes taps from the home icon and the two tab buttons set up in onCreate.
        switch (view.getId()) {
            case R.id.iv_home:
                onBackPressed();
                break;
            case R.id.ll_themes:
                // Finishes after starting the fancy themes screen, so this screen is not left on
                // the back stack.
                Intent i = new Intent(Ash_ColorThemesActivity.this, Ash_FancyThemesActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.ll_custom:
                // No finish here, so leaving the customize screen returns to this one.
                Intent intent = new Intent(Ash_ColorThemesActivity.this, Ash_CustomizeKeyboardActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With a loaded ad, back shows the ad first, and its close listener finishes the screen.
        // Otherwise back finishes at once.
        if (!sessionManager.getRemoveAds()) {
            if (mInterstitialAd.isLoaded()) {
                TempDialog.show();
                // 500 ms with 200 ms ticks means onTick runs about three times before onFinish
                // hides the dialog and shows the ad.
                CDT = new CountDownTimer(500, 200) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        TempDialog.setMessage("Ad Loading Please wait..");
                        progress--;
                    }

                    @Override
                    public void onFinish() {
                        TempDialog.dismiss();
                        mInterstitialAd.show();
                    }
                }.start();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that goes away during the countdown must not show the ad on its dead window.
        if (CDT != null)
            CDT.cancel();
    }

    /**
     * Paints the screen from the stored theme, and is called last in onCreate once every view has
     * been found. The stored background value is read three ways: as a color string, a drawable
     * name or a file path, depending on the type.
     */
    public void init() {
        // The == test compares references, so a stored string with the same text is matched by the
        // equals call.
        if (sessionManager.getBackgroundType() == "color_background" || sessionManager.getBackgroundType().equals("color_background")) {
            iv_background.setImageResource(0);
            iv_background.setBackgroundColor(Color.parseColor(sessionManager.getBackgroundColor()));
            rl_buttons.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));
        } else if (sessionManager.getBackgroundType() == "fancy_background" || sessionManager.getBackgroundType().equals("fancy_background")) {
            iv_background.setImageBitmap(null);
            rl_buttons.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));
            // For fancy themes the stored value is a drawable name looked up in this package.
            // getIdentifier returns 0 for an unknown name, and setBackgroundResource(0) then
            // clears the background.
            iv_background.setBackgroundResource(getResources().getIdentifier(sessionManager.getBackgroundColor(), "drawable", this.getPackageName()));
        } else if (sessionManager.getBackgroundType() == "custom_background" || sessionManager.getBackgroundType().equals("custom_background")) {
            // For custom themes the stored value is an image file path, read through the content
            // resolver as a file URI.
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        this.getContentResolver(), Uri.fromFile(new File(sessionManager.getBackgroundColor()))
                );
                // The loaded bitmap is passed with the file's path to
                // Ash_SoftKeyboard.modifyOrientation, and the bitmap it returns is the one shown.
                bitmap = Ash_SoftKeyboard.modifyOrientation(bitmap, Uri.fromFile(new File(sessionManager.getBackgroundColor())).getPath());
                iv_background.setImageBitmap(null);
                // A fully transparent color gives the view a background drawable, whose alpha is
                // then set from the stored opacity.
                iv_background.setBackgroundColor(Color.parseColor("#00ffffff"));
                iv_background.getBackground().setAlpha(sessionManager.getBackgroundOpacity());
                rl_buttons.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));
                iv_background.setImageBitmap(bitmap);
                // Uses the deprecated int overload of ImageView.setAlpha, which takes a 0–255
                // value such as the 200 stored by a grid click.
                iv_background.setAlpha(sessionManager.getBackgroundOpacity());
            } catch (IOException e) {
                // If the image cannot be read, the stack trace is printed and the background keeps
                // its earlier look. The bars below still get the banner color.
                e.printStackTrace();
            }
        }
        // Runs after every branch, and also when no type matches, so the bars always follow the
        // stored banner color.
        top_bar.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));
        rl_buttons.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));
        bottom_bar.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));
    }

    /**
     * The close listener is set before the first load, so an ad shown from onBackPressed always
     * finishes this screen when it is closed.
     */
    private void initInterstitial() {
        TempDialog = new ProgressDialog(this);
        TempDialog.setMessage("Ad loading Please wait...");
        TempDialog.setCancelable(false);
        TempDialog.setProgress(progress);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                finish();
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    /**
     * Each call builds a new TempDialog, replacing the one made in initInterstitial, and then
     * starts loading the next ad.
     */
    private void requestNewInterstitial() {
        TempDialog = new ProgressDialog(this);
        TempDialog.setMessage("Ad loading Please wait...");
        TempDialog.setCancelable(false);
        TempDialog.setProgress(progress);
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }
}
