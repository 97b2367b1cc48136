/*
 * Renders a view and its children into a new ARGB bitmap of the view's current size; a view that
 * has not been laid out has zero size, which Bitmap.createBitmap rejects.
 */
package com.alnonex.menphotoeditor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class Constants {
    /** Draws the view, with its children, into a bitmap of its size. */
    public static Bitmap createBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
