/*
 * Base for the screens: onCreate stores this activity and the App in fields, so that subclasses
 * can reach the shared bitmap and ad calls. Subclasses must call super.onCreate before they use
 * either field.
 */
package com.alnonex.menphotoeditor.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.alnonex.menphotoeditor.App;

import ads.AdNetwork;

public class BaseActivity extends FragmentActivity {
    protected BaseActivity activity;
    protected App app;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        app = (App) getApplication();
    }

    /** Puts the ad banner in the given layout, in place of whatever it held. */
    public void adViewToLayout(ViewGroup layout) {
        // Clearing first means that repeated calls on the same layout replace the banner instead
        // of stacking banners.
        layout.removeAllViews();
        layout.addView(AdNetwork.banner(this));
    }
}
