/*
 * Checks the blur tool end to end under Robolectric's native graphics. The test opens the sample
 * photo and opens the blur panel from category 5. It applies a blur, then expects the panel
 * popped, the width kept and a smoother image. It then reopens the panel, moves the bar and
 * presses back, expecting the applied image unchanged. roughness() is the measure of smoothness.
 */
package com.alnonex.menphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.alnonex.menphotoeditor.databinding.ActivityEditorBinding;
import com.alnonex.menphotoeditor.main.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTest {
    /** How far apart neighbouring pixels' red is, summed over the middle column (the grass is striped). */
    private static long roughness(Bitmap bitmap) {
        long sum = 0;
        // Starts at 1 so each pixel is compared with the one above it; a bitmap one pixel tall
        // sums to 0.
        for (int y = 1; y < bitmap.getHeight(); y++) {
            sum += Math.abs(Color.red(bitmap.getPixel(bitmap.getWidth() / 2, y))
                    - Color.red(bitmap.getPixel(bitmap.getWidth() / 2, y - 1)));
        }
        return sum;
    }

    @Test
    public void applyReplacesThePhotoWithABlurredCopyAndBackLeavesIt() throws Exception {
        EditorActivity editor = Host.openEditor(Host.SAMPLE);
        ActivityEditorBinding b = Host.binding(editor);
        Bitmap photo = b.ivGpuImage.capture();
        Host.tap(b.recyclerViewCategory, 5);
        ((SeekBar) editor.findViewById(R.id.seekBlur)).setProgress(10);
        editor.findViewById(R.id.tvBlurApply).performClick();
        // Gives the blur and the fragment pop time to finish before the image is captured.
        Host.idle(500);
        Bitmap blurred = b.ivGpuImage.capture();
        // No back-stack entries means Apply removed the blur fragment.
        assertEquals(0, editor.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(photo.getWidth(), blurred.getWidth());
        // A blur evens out the striped grass, so the summed red differences must drop.
        assertTrue(roughness(blurred) < roughness(photo));
        Host.tap(b.recyclerViewCategory, 5);
        ((SeekBar) editor.findViewById(R.id.seekBlur)).setProgress(20);
        editor.onBackPressed();
        Host.idle(500);
        assertEquals(0, editor.getSupportFragmentManager().getBackStackEntryCount());
        // sameAs compares pixels, so back must have discarded the setting of 20 and kept the image
        // applied earlier.
        assertTrue(blurred.sameAs(b.ivGpuImage.capture()));
    }
}
