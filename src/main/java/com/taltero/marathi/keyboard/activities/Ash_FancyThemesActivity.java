/*
 * Shows a grid of preset keyboard themes and, when one is tapped, saves that theme's look into
 * SessionManager and previews a keyboard styled from the saved values in a bottom sheet. Each
 * preset is one index across many parallel string-array resources, so position i in every list
 * belongs to the same theme. Unless the remove-ads flag is set, onCreate also loads a native ad
 * into a placeholder and an interstitial that onBackPressed shows before the screen closes.
 * sessionManager must be created before anything else in onCreate, because the ad check, the click
 * handler and the preview all read or write it.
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltero.marathi.keyboard.R;
import com.taltero.marathi.keyboard.adapter.Ash_FancyThemesAdapter;
import com.taltero.marathi.keyboard.android.Ash_LatinKeyboard;
import com.taltero.marathi.keyboard.android.Ash_LatinKeyboardView;
import com.taltero.marathi.keyboard.android.Ash_SoftKeyboard;
import com.taltero.marathi.keyboard.utils.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ash_FancyThemesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Wait dialog shown just before the interstitial. It is created in initInterstitial and
     * replaced on each requestNewInterstitial, so it exists only when ads are not removed.
     */
    ProgressDialog TempDialog;
    /**
     * Countdown started by onBackPressed. It is kept in a field so that onDestroy can cancel it.
     */
    CountDownTimer CDT;
    private ImageView iv_home;
    private LinearLayout ll_themes;
    private LinearLayout ll_custom;
    private GridView themesPalette;
    private InterstitialAd mInterstitialAd;
    /**
     * All the image_theme_ lists are parallel. The click handler indexes every one of them with
     * the grid position, so each array resource needs an entry for every position the adapter
     * shows, or get throws IndexOutOfBoundsException.
     */
    private ArrayList<String> image_theme_samples;
    private ArrayList<String> image_theme_background;
    private ArrayList<String> image_theme_banner_background;
    private ArrayList<String> image_theme_keyNormalBg;
    private ArrayList<String> image_theme_keyNormalPressedBg;

    private ArrayList<String> image_theme_keyNormalBgColor;
    private ArrayList<String> image_theme_keyNormalPressedBgColor;
    private ArrayList<String> image_theme_keyNormalTextColor;
    private ArrayList<String> image_theme_keyNormalPressedTextColor;
    private ArrayList<String> image_theme_keyStickyBg;
    private ArrayList<String> image_theme_keyStickyPressedBg;
    private ArrayList<String> image_theme_keyStickyBgColor;
    private ArrayList<String> image_theme_keyStickyPressedBgColor;
    private ArrayList<String> image_theme_keyStickyTextColor;
    private ArrayList<String> image_theme_keyStickyPressedTextColor;
    private ArrayList<String> image_theme_keyModifierBg;
    private ArrayList<String> image_theme_keyModifierPressedBg;

    private ArrayList<String> image_theme_keyModifierBgColor;
    private ArrayList<String> image_theme_keyModifierPressedBgColor;
    private ArrayList<String> image_theme_keyModifierTextColor;
    private ArrayList<String> image_theme_keyModifierPressedTextColor;
    private ArrayList<String> image_theme_keySpaceBg;
    private ArrayList<String> image_theme_keySpacePressedBg;
    private ArrayList<String> image_theme_keySpaceBgColor;
    private ArrayList<String> image_theme_keySpacePressedBgColor;
    private ArrayList<String> image_theme_keySpaceTextColor;
    private ArrayList<String> image_theme_keySpacePressedTextColor;

    private int count = 0;

    /**
     * Counter that each countdown tick lowers. Its current value is passed to setProgress whenever
     * a wait dialog is built, and nothing shown resets it.
     */
    int progress = 3;
    private ImageView iv_like;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancy_themes);
        sessionManager = new SessionManager( this);
        // With ads removed, neither mInterstitialAd nor TempDialog is created. onBackPressed
        // checks the same flag before it touches either of them.
        if (!sessionManager.getRemoveAds()) {
            initInterstitial();
            refreshAd();
        }

        // Each resource array is copied into its own ArrayList, in resource order, which keeps the
        // index pairing between lists.
        image_theme_samples = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_samples)));
        image_theme_background = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_background)));
        image_theme_banner_background = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_banner_background)));
        image_theme_keyNormalBg = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyNormalBg)));
        image_theme_keyNormalPressedBg = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyNormalPressedBg)));
        image_theme_keyNormalBgColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyNormalBgColor)));
        image_theme_keyNormalPressedBgColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyNormalPressedBgColor)));
        image_theme_keyNormalTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyNormalTextColor)));
        image_theme_keyNormalPressedTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyNormalPressedTextColor)));
        image_theme_keyStickyBg = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyStickyBg)));
        image_theme_keyStickyPressedBg = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyStickyPressedBg)));
        image_theme_keyStickyBgColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyStickyBgColor)));
        image_theme_keyStickyPressedBgColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyStickyPressedBgColor)));
        image_theme_keyStickyTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyStickyTextColor)));
        image_theme_keyStickyPressedTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyStickyPressedTextColor)));
        image_theme_keyModifierBg = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyModifierBg)));
        image_theme_keyModifierPressedBg = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyModifierPressedBg)));
        image_theme_keyModifierBgColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyModifierBgColor)));
        image_theme_keyModifierPressedBgColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyModifierPressedBgColor)));
        image_theme_keyModifierTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyModifierTextColor)));
        image_theme_keyModifierPressedTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keyModifierPressedTextColor)));
        image_theme_keySpaceBg = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keySpaceBg)));
        image_theme_keySpacePressedBg = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keySpacePressedBg)));
        image_theme_keySpaceBgColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keySpaceBgColor)));
        image_theme_keySpacePressedBgColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keySpacePressedBgColor)));
        image_theme_keySpaceTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keySpaceTextColor)));
        image_theme_keySpacePressedTextColor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.image_theme_keySpacePressedTextColor)));

        themesPalette = findViewById(R.id.theme_palette);
        iv_home = findViewById(R.id.iv_home);
        ll_themes = findViewById(R.id.ll_themes);
        ll_custom = findViewById(R.id.ll_custom);

        // The adapter receives only the sample and background lists; the other lists are read only
        // when a cell is tapped.
        final Ash_FancyThemesAdapter adapter = new Ash_FancyThemesAdapter(Ash_FancyThemesActivity.this, image_theme_samples, image_theme_background);

        themesPalette.setAdapter(adapter);

        // Tapping position i copies element i of every list into the session. For example, tapping
        // the third cell (i = 2) stores element 2 of each of the 26 lists, along with the fixed
        // type and opacity below.
        themesPalette.setOnItemClickListener((parent, view, i, id) -> {
            // The type "fancy_background" makes KeyboardDialog treat the stored background value
            // as a drawable resource name rather than a colour string. Every preset gets the same
            // opacity of 90.
            sessionManager.setBackgroundType("fancy_background");
            sessionManager.setBackgroundOpacity(90);
            sessionManager.setBackgroundColor(image_theme_background.get(i));
            sessionManager.setBannerColor(image_theme_banner_background.get(i));

            sessionManager.setNormalKeyBg(image_theme_keyNormalBg.get(i));
            sessionManager.setNormalKeyPressedBg(image_theme_keyNormalPressedBg.get(i));

            sessionManager.setNormalKeyBgColor(image_theme_keyNormalBgColor.get(i));
            sessionManager.setNormalKeyPressedBgColor(image_theme_keyNormalPressedBgColor.get(i));
            sessionManager.setNormalKeyTextColor(image_theme_keyNormalTextColor.get(i));
            sessionManager.setNormalKeyPressedTextColor(image_theme_keyNormalPressedTextColor.get(i));
            sessionManager.setStickyKeyBg(image_theme_keyStickyBg.get(i));
            sessionManager.setStickyKeyPressedBg(image_theme_keyStickyPressedBg.get(i));
            sessionManager.setStickyKeyBgColor(image_theme_keyStickyBgColor.get(i));
            sessionManager.setStickyKeyPressedBgColor(image_theme_keyStickyPressedBgColor.get(i));
            sessionManager.setStickyKeyTextColor(image_theme_keyStickyTextColor.get(i));
            sessionManager.setStickyKeyPressedTextColor(image_theme_keyStickyPressedTextColor.get(i));
            sessionManager.setModifierKeyBg(image_theme_keyModifierBg.get(i));
            sessionManager.setModifierKeyPressedBg(image_theme_keyModifierPressedBg.get(i));
            sessionManager.setModifierKeyBgColor(image_theme_keyModifierBgColor.get(i));
            sessionManager.setModifierKeyPressedBgColor(image_theme_keyModifierPressedBgColor.get(i));
            sessionManager.setModifierKeyTextColor(image_theme_keyModifierTextColor.get(i));
            sessionManager.setModifierKeyPressedTextColor(image_theme_keyModifierPressedTextColor.get(i));
            sessionManager.setSpaceKeyBg(image_theme_keySpaceBg.get(i));
            sessionManager.setSpaceKeyPressedBg(image_theme_keySpacePressedBg.get(i));
            sessionManager.setSpaceKeyBgColor(image_theme_keySpaceBgColor.get(i));
            sessionManager.setSpaceKeyPressedBgColor(image_theme_keySpacePressedBgColor.get(i));
            sessionManager.setSpaceKeyTextColor(image_theme_keySpaceTextColor.get(i));
            sessionManager.setSpaceKeyPressedTextColor(image_theme_keySpacePressedTextColor.get(i));

            // Asks the grid to rebind its cells now that the saved theme has changed.
            adapter.notifyDataSetChanged();

            Log.d("Normal_Key", image_theme_keyNormalBg.get(i));

            adapter.notifyDataSetChanged();
            // The preview is opened last, because KeyboardDialog reads every value back from
            // sessionManager rather than from the lists.
            KeyboardDialog();
        });

        iv_home.setOnClickListener(this);
        ll_themes.setOnClickListener(this);
        ll_custom.setOnClickListener(this);
    }

    /**
     * Starts with the web page address. If the package named below has a launch intent and its
     * versionCode meets the threshold, the app link is returned instead. If it is installed but
     * older, null is returned. Any exception, such as the package not being found, keeps whatever
     * value was set last, so callers must handle both a web address and null.
     */
    public String getFacebookPageURL() {
        String FACEBOOK_URL = "https://www.facebook.com/sample-page/";
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                if (packageManager.getLaunchIntentForPackage("com.facebook.katana") != null) {
                    int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                    if (versionCode >= 3002850) {
                        FACEBOOK_URL = "fb://page/" + "000000000000000";
                    } else { // older versions of the Facebook app are not supported
                        FACEBOOK_URL = null;
                    }
                }
            }
        } catch (Exception e) {
        }
        return FACEBOOK_URL;
    }

    @Override
    public void onClick(View v) {
        // The themes button starts the colour themes screen and finishes this one, so back will
        // not return here. The custom button leaves this activity on the back stack.
        switch (v.getId()) {
            case R.id.iv_home:
                // Home goes through onBackPressed so that the interstitial logic also applies to
                // it.
                onBackPressed();

                break;
            case R.id.ll_themes:
                startActivity(new Intent(Ash_FancyThemesActivity.this, Ash_ColorThemesActivity.class));
                finish();
                break;
            case R.id.ll_custom:
                startActivity(new Intent(Ash_FancyThemesActivity.this, Ash_CustomizeKeyboardActivity.class));
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; the screen closes through finish instead. When an
        // interstitial is loaded, finishing is deferred to the ad listener's onAdClosed. When no
        // ad is loaded yet, or ads are removed, the screen finishes at once.
        if (!sessionManager.getRemoveAds()) {
            if (mInterstitialAd.isLoaded()) {
                TempDialog.show();
                // Counts down 500 ms with a 200 ms interval, so the wait dialog stays up for about
                // half a second before the ad appears.
                CDT = new CountDownTimer(500, 200) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        TempDialog.setMessage("Ad Loading Please wait..");
                        progress--;
                    }

                    @Override
                    public void onFinish() {
                        TempDialog.dismiss();
                        // The activity is not finished here; onAdClosed in initInterstitial calls
                        // finish once the user dismisses the ad.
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
     * Builds a bottom sheet that holds a keyboard view, styles it from the values now in
     * sessionManager, and shows it. Only the background branch matching the saved type runs. The
     * banner colour is then applied to all three bars whichever branch ran.
     */
    private void KeyboardDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        dialog.setContentView(R.layout.keyboard_dialog);
        // Set dialog title
        dialog.setTitle("Title...");

        Ash_LatinKeyboardView mKeyboardView = dialog.findViewById(R.id.keyboard);
        ImageView iv_background = dialog.findViewById(R.id.iv_background);
        RelativeLayout rl_buttons = dialog.findViewById(R.id.rl_buttons);
        View topBar = dialog.findViewById(R.id.top_bar);
        View bottomBar = dialog.findViewById(R.id.bottom_bar);

        // Key previews are disabled so that pressing a key in the sample shows no popup.
        mKeyboardView.setPreviewEnabled(false);

        Ash_LatinKeyboard mKeyboard = new Ash_LatinKeyboard(Ash_FancyThemesActivity.this, R.xml.other, R.integer.keyboard_normal);

        // Every callback is empty, so the keyboard is display-only: keys can be pressed, but
        // nothing is typed or handled.
        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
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
        mKeyboardView.setKeyboard(mKeyboard);

        // The stored type must not be null: when the == comparison fails, equals is called on it.
        // A type matching none of the three strings leaves the background view as the layout
        // defines it.
        if (sessionManager.getBackgroundType() == "color_background"
                || sessionManager.getBackgroundType().equals("color_background")) {
            // Colour branch: the image is cleared and the stored value is parsed as a colour.
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it.
            iv_background.setImageResource(0);
            iv_background.setBackgroundColor(Color.parseColor(sessionManager.getBackgroundColor()));
            rl_buttons.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));

        } else if (sessionManager.getBackgroundType() == "fancy_background"
                || sessionManager.getBackgroundType().equals("fancy_background")) {
            iv_background.setImageBitmap(null);
            rl_buttons.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));

            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // then removes the background instead of failing.
            int id = getResources().getIdentifier(sessionManager.getBackgroundColor(), "drawable", getPackageName());
            iv_background.setBackgroundResource(id);

        } else if (sessionManager.getBackgroundType() == "custom_background"
                || sessionManager.getBackgroundType().equals("custom_background")) {
            try {
                // Custom branch: the stored "colour" is a file path. The bitmap is loaded from it
                // and passed to modifyOrientation with the same path. If loading throws
                // IOException, the stack trace is printed and the view keeps its previous state.
                Bitmap b = Ash_SoftKeyboard.modifyOrientation(MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(sessionManager.getBackgroundColor()))), (Uri.fromFile(new File(sessionManager.getBackgroundColor())).getPath()));
                iv_background.setImageBitmap(null);
                iv_background.setBackgroundColor(Color.parseColor("#00ffffff"));
                // A transparent colour background is set first, so the saved opacity can be
                // applied to it. ImageView.setAlpha(int) then uses the same 0–255 value for the
                // image, where 255 is fully opaque and 0 is invisible.
                iv_background.getBackground().setAlpha(sessionManager.getBackgroundOpacity());
                iv_background.setImageBitmap(b);
                iv_background.setAlpha(sessionManager.getBackgroundOpacity());
                rl_buttons.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The bars are coloured after the branches, so all three match even when the custom image
        // failed to load.
        topBar.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));
        rl_buttons.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));
        bottomBar.setBackgroundColor(Color.parseColor(sessionManager.getBannerColor()));

        // Forces every key to redraw with the keyboard just attached before the sheet is shown.
        mKeyboardView.invalidateAllKeys();

        dialog.show();
    }

    /**
     * Registers each asset view with the ad view, fills the text fields, and sets the first image
     * and the logo when present. setNativeAd comes last, so the ad is bound to a view that is
     * already populated.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first image is used. An empty list leaves the image view as it was inflated.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            // INVISIBLE rather than GONE, so the logo keeps its space and the layout does not
            // shift.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);
    }

    private void refreshAd() {

        // Requests a native content ad for the unit ID stored in resources. The result arrives
        // asynchronously through the listener below.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id));

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                // Any exception while inflating or filling the ad is swallowed, so a bad ad leaves
                // the placeholder unchanged rather than crashing the screen.
                try {
                    FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                    NativeContentAdView adView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.ad_content, null);
                    populateContentAdView(nativeContentAd, adView);
                    // Clears the placeholder first, so a later load replaces the previous ad
                    // instead of adding a second one beside it.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                } catch (Exception ignored) {

                }
            }
        });

        // Load failures are ignored, leaving the placeholder as the layout defines it.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Creates the wait dialog and the interstitial, installs the close listener, and starts the
     * first load. onCreate calls it only when ads are not removed.
     */
    private void initInterstitial() {
        TempDialog = new ProgressDialog(this);
        TempDialog.setMessage("Ad loading Please wait...");
        TempDialog.setCancelable(false);
        // Progress is set from the counter as it stands when this dialog is created.
        TempDialog.setProgress(progress);

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad is where a back press that showed an ad finally ends this screen.
                // A new request follows so that another ad is ready.
                finish();
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        // Each request replaces TempDialog with a new non-cancelable dialog. The one onBackPressed
        // shows is always the one from the latest request, and its progress is the counter's value
        // at that moment.
        TempDialog = new ProgressDialog(this);
        TempDialog.setMessage("Ad loading Please wait...");
        TempDialog.setCancelable(false);
        TempDialog.setProgress(progress);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous. Until it completes, isLoaded stays false, and a back press
        // finishes the screen without an ad.
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Assigned at the start of onCreate; every other method reads the theme state through it.
     */
    SessionManager sessionManager;
}
