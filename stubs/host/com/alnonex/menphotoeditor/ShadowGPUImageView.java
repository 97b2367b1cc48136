// Stand-in for GPUImage's OpenGL renderer, which Robolectric can't run (capture() would wait for
// ever on a GL thread): capture() returns the photo the view holds, at the view's size, without
// its filters. Registered in robolectric.properties, for the tests and the start alike.
package com.alnonex.menphotoeditor;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject
    private GPUImageView view;

    @Implementation
    protected Bitmap capture() {
        Bitmap photo = ReflectionHelpers.getField(view.getGPUImage(), "mCurrentBitmap");
        return Bitmap.createScaledBitmap(photo, view.getWidth(), view.getHeight(), true);
    }
}
