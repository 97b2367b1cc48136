/*
 * Drives the filter and adjustment panels and reads the GPUImageFilterGroup on ivGpuImage.
 * Reflection reads the private float of each adjustment filter. value() indexes the group
 * directly, so it is used only in tests that add no lookup. In those tests, indices 0..4 follow
 * FIELDS, 5 is levels and 6 the vignette. The tests cover adding and removing a lookup, moving one
 * adjustment and resetting it, and the neutral defaults.
 */
package com.alnonex.menphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.alnonex.menphotoeditor.databinding.ActivityEditorBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterAdjustTest {
    /** The filters' fields in the order FilterGroup builds them, after any lookup. */
    private static final String[] FIELDS = {"mExposure", "mContrast", "mSharpness", "mSaturation", "mBrightness"};
    /**
     * JUnit makes a new instance for each test method, so each test opens its own editor.
     */
    private final ActivityEditorBinding b = Host.binding(Host.openEditor(Host.SAMPLE));

    private List<GPUImageFilter> group() {
        return ((GPUImageFilterGroup) b.ivGpuImage.getFilter()).getFilters();
    }

    private boolean lookupFirst() {
        // The instanceof check comes first because the filter may not be a group, and the cast in
        // group() would then fail.
        return b.ivGpuImage.getFilter() instanceof GPUImageFilterGroup && group().get(0) instanceof GPUImageLookupFilter;
    }

    private float value(int adjustment) {
        return ReflectionHelpers.getField(group().get(adjustment), FIELDS[adjustment]);
    }

    /** Moves the bar as a user does, one key step (5) at a time. */
    private void drag(int steps) {
        for (int i = 0; i < steps; i++) {
            b.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
    }

    @Test
    public void lookupFilterHeadsTheGroupUntilOriginalOrCloseTakesItOut() throws Exception {
        Host.tap(b.recyclerViewCategory, 3);
        Host.tap(b.recyclerClipArt, 1);
        // The lookup image arrives on Picasso's threads, so the test waits; until() returns
        // quietly on timeout, and the assert below catches that.
        Host.until(this::lookupFirst);
        assertTrue(lookupFirst());
        // 8 is the lookup plus the seven filters that the defaults test reads at indices 0..6.
        assertEquals(8, group().size());
        Host.tap(b.recyclerClipArt, 0);
        // Item 0 removes the lookup at once, with no wait needed.
        assertFalse(lookupFirst());
        Host.tap(b.recyclerClipArt, 2);
        Host.until(this::lookupFirst);
        assertTrue(lookupFirst());
        // Here the colour control closes the filter panel and drops the lookup.
        b.clipartColor.performClick();
        Host.idle(800);
        assertFalse(lookupFirst());
        assertEquals(View.GONE, b.clipartLayout.getVisibility());
    }

    @Test
    public void barMovesTheSelectedAdjustmentAndResetPutsBackOnlyThatOne() {
        Host.tap(b.recyclerViewCategory, 4);
        Host.tap(b.recyclerViewAdjust, 3);
        assertEquals("Saturation", b.tvTitle.getText().toString());
        assertEquals(50, b.seekBar.getProgress());
        drag(10);
        assertEquals("60%", b.tvProgress.getText().toString());
        // 1.2 is FilterAdjuster's mapping of 60 onto saturation's 0..2: 2 × 60 / 100.
        assertEquals(1.2f, value(3), 0.001f);
        b.adjustEffectDone.performClick();
        Host.idle(800);
        assertEquals(View.GONE, b.layoutAdjustSeek.getVisibility());
        Host.tap(b.recyclerViewAdjust, 2);
        assertEquals("Sharpness", b.tvTitle.getText().toString());
        drag(20);
        // 1.6 is sharpness at 70: 8 × 0.7 - 4.
        assertEquals(1.6f, value(2), 0.001f);
        b.adjustEffectClose.performClick();
        Host.idle(800);
        // Close puts sharpness back to its neutral 0 while saturation keeps the value Done
        // accepted.
        assertEquals(0f, value(2), 0.001f);
        assertEquals(1.2f, value(3), 0.001f);
    }

    @Test
    public void defaultsLeaveThePhotoAsItIs() {
        // Exposure 0, contrast 1, sharpness 0, saturation 1, brightness 0: what range() gives at
        // 50 for each, e.g. contrast 2 × 50 / 100 = 1.
        float[] neutral = {0f, 1f, 0f, 1f, 0f};
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(FIELDS[i], neutral[i], value(i), 0.001f);
        }
        // A mid-tone gamma of 1 on each channel leaves the levels unchanged.
        assertArrayEquals(new float[]{1f, 1f, 1f}, ReflectionHelpers.getField(group().get(5), "mMid"), 0.001f);
        GPUImageFilter vignette = group().get(6);
        assertEquals((float) ReflectionHelpers.getField(vignette, "mVignetteEnd"),
                ReflectionHelpers.getField(vignette, "mVignetteStart"), 0.001f);
    }
}
