/*
 * Shows a loading indicator and, unless the user has removed ads, an interstitial ad that closes
 * this screen once it is dismissed. onCreate builds the ad and starts loading it, then posts a
 * task that runs two seconds later. initInterstitial sets the close listener before
 * requestNewInterstitial issues the first load. The handler and countdown timer are kept in fields
 * so that onDestroy can drop any pending steps.
 */
package com.taltero.marathi.keyboard.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.taltero.marathi.keyboard.R;
import com.taltero.marathi.keyboard.utils.SessionManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

public class Ash_AdActivity extends AppCompatActivity {

    private AVLoadingIndicatorView avi;
    private InterstitialAd mInterstitialAd;
    private Handler handler;
    private SessionManager sessionManager;
    CountDownTimer CDT;
    ProgressDialog TempDialog;
    /**
     * Passed to the dialog's setProgress whenever a dialog is built; each countdown tick lowers it
     * by one.
     */
    int progress = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        sessionManager = new SessionManager(this);
        avi = findViewById(R.id.avi);
        // mInterstitialAd and TempDialog exist only when ads are not removed, so the delayed task
        // checks the same flag before it touches them.
        if (!sessionManager.getRemoveAds()) {
            initInterstitial();
        }
        avi.show();
        handler = new Handler();
        // After 2000 ms, a loaded ad gets a 5000 ms countdown ticking every 1000 ms, which shows
        // the wait dialog and then the ad. Without a loaded ad, only the indicator is hidden and
        // the screen stays open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!sessionManager.getRemoveAds()) {
                    if (mInterstitialAd.isLoaded()) {
                        TempDialog.show();
                        CDT = new CountDownTimer(5000, 1000) {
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
                    }
                }
                avi.hide();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left early must not run the delayed ad steps on its dead window.
        handler.removeCallbacksAndMessages(null);
        if (CDT != null)
            CDT.cancel();
    }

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

                // Closing the ad ends this screen, and a fresh ad is still requested afterwards.
                finish();
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        // Each request builds a new TempDialog, replacing the one made in initInterstitial.
        TempDialog = new ProgressDialog(this);
        TempDialog.setMessage("Ad loading Please wait...");
        TempDialog.setCancelable(false);
        TempDialog.setProgress(progress);
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }
}
