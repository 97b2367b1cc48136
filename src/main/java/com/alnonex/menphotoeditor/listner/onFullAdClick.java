/*
 * Callback that App runs when an interstitial ends or none shows.
 */
package com.alnonex.menphotoeditor.listner;

public interface onFullAdClick {
    void onAdClose();
}
