// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): loadAd hands one plain content
// ad, texts only, to the content-ad listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {

    private final NativeContentAd.OnContentAdLoadedListener listener;

    private AdLoader(NativeContentAd.OnContentAdLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Delivers the ad at once; the real AdLoader loads asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        if (listener != null) {
            listener.onContentAdLoaded(new NativeContentAd("Marathi Keyboard", "Type Marathi with ease.",
                    "Open", "Stand-in ad"));
        }
    }

    public static class Builder {
        private NativeContentAd.OnContentAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
