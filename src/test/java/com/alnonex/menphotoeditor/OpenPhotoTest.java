/*
 * Checks opening a photo. A readable one gives an editor whose layoutResize keeps the sample's 3:2
 * ratio inside layoutMain, the shown bitmap sized from that width, and the last dialog closed. A
 * file that can't be decoded keeps MainActivity open with a toast.
 */
package com.alnonex.menphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.alnonex.menphotoeditor.databinding.ActivityEditorBinding;
import com.alnonex.menphotoeditor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenPhotoTest {
    @Test
    public void pickedPhotoFillsLayoutResizeAtItsFittedSize() {
        ActivityEditorBinding b = Host.binding(Host.openEditor(Host.SAMPLE));
        int width = b.layoutMain.getWidth(), height = b.layoutMain.getHeight();
        // setimageview's rule for the 600x400 sample.
        if (width * 1.0f / height > 1.5f) {
            width = height * 600 / 400;
        } else {
            height = width * 400 / 600;
        }
        assertEquals(width, b.layoutResize.getWidth());
        assertEquals(height, b.layoutResize.getHeight());
        Bitmap shown = ReflectionHelpers.getField(b.ivGpuImage.getGPUImage(), "mCurrentBitmap");
        assertEquals(width + 5, shown.getWidth());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickThatCantBeDecodedStaysWithAMessage() throws Exception {
        File notAPhoto = File.createTempFile("pick", ".jpg");
        Files.write(notAPhoto.toPath(), "not a photo".getBytes());
        MainActivity main = Host.pick(notAPhoto);
        // Null means MainActivity started no editor for the unreadable file.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.photo_unreadable), ShadowToast.getTextOfLatestToast());
    }
}
