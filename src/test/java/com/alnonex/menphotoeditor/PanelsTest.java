/*
 * Opens panels from the category bar. The first test picks frame 0, waits for it to load over the
 * photo, then removes it with the colour control. The second loops over four categories. It checks
 * that each shows its panel, and that the matching close control hides it and brings the bar back.
 */
package com.alnonex.menphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.alnonex.menphotoeditor.adapters.AdapterFrames;
import com.alnonex.menphotoeditor.databinding.ActivityEditorBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelsTest {
    private final ActivityEditorBinding b = Host.binding(Host.openEditor(Host.SAMPLE));

    @Test
    public void frameShowsOverThePhotoAndTheColourControlRemovesIt() throws Exception {
        Host.tap(b.recyclerViewCategory, 1);
        assertTrue(b.recyclerClipArt.getAdapter() instanceof AdapterFrames);
        Host.tap(b.recyclerClipArt, 0);
        Host.until(() -> b.ivFrame.getDrawable() != null);
        assertNotNull(b.ivFrame.getDrawable());
        b.clipartColor.performClick();
        Host.idle(800);
        // Removing the frame leaves a BitmapDrawable with no bitmap rather than clearing the
        // drawable.
        assertNull(((BitmapDrawable) b.ivFrame.getDrawable()).getBitmap());
        assertEquals(View.GONE, b.clipartLayout.getVisibility());
    }

    @Test
    public void eachCategoryOpensItsPanelAndCloseBringsBackTheBar() {
        // The three arrays line up by index: category 0 with clip arts and layoutClose, 2 with
        // text options, 4 with adjust, and 3 with clipartLayout closed by ivApply.
        int[] categories = {0, 2, 4, 3};
        View[] panels = {b.layoutClipArts, b.layoutTextOptions, b.layoutAdjust, b.clipartLayout};
        View[] closes = {b.layoutClose, b.layoutTextClose, b.adjustClose, b.ivApply};
        for (int i = 0; i < categories.length; i++) {
            Host.tap(b.recyclerViewCategory, categories[i]);
            assertEquals(View.VISIBLE, panels[i].getVisibility());
            // Only in the clip-art panel: choosing group 3 titles it Glasses and hides the colour
            // control.
            if (i == 0) {
                Host.tap(b.recyclerViewClipArts, 3);
                assertEquals("Glasses", b.tvTitle.getText().toString());
                assertEquals(View.GONE, b.clipartColor.getVisibility());
            }
            closes[i].performClick();
            Host.idle(800);
            assertEquals(View.GONE, panels[i].getVisibility());
            // The bar must be visible again for the next round's tap to reach it.
            assertEquals(View.VISIBLE, b.recyclerViewCategory.getVisibility());
        }
    }
}
