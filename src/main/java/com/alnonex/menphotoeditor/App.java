/*
 * Keeps the state that outlives a single screen: one bitmap that screens read and replace in turn,
 * and one callback for when an interstitial ad ends. Screens store the bitmap before they start
 * the next screen, because the next screen reads it back from here. loadInterstitial passes
 * AdNetwork a Runnable that calls whichever callback is set at that time.
 */
package com.alnonex.menphotoeditor;

import android.app.Application;
import android.graphics.Bitmap;

import com.alnonex.menphotoeditor.listner.onFullAdClick;

import ads.AdNetwork;

public class App extends Application {
    /** Hands a picture from one screen to the next: the picked photo, the blur's input, the saved result. */
    private Bitmap tempBitmap;
    /**
     * Holds a single slot: setting a new callback replaces the old one, and a null value means an
     * ad's end does nothing.
     */
    private onFullAdClick adCloseCallback;

    public Bitmap getTempBitmap() {
        return tempBitmap;
    }

    public void setTempBitmap(Bitmap tempBitmap) {
        this.tempBitmap = tempBitmap;
    }

    /**
     * The Runnable in loadInterstitial reads this field only when the ad ends, so a callback set
     * after loadInterstitial but before the close is the one that runs.
     */
    public void setAdCloseCallback(onFullAdClick adCloseCallback) {
        this.adCloseCallback = adCloseCallback;
    }

    /** Shows an interstitial if one fills; once it is closed, or none fills, the ad-close callback goes on. */
    public void loadInterstitial() {
        AdNetwork.loadInterstitial(this, new Runnable() {
            @Override
            public void run() {
                // When no callback has been set, the end of the ad is simply dropped.
                if (adCloseCallback != null) {
                    adCloseCallback.onAdClose();
                }
            }
        });
    }
}
