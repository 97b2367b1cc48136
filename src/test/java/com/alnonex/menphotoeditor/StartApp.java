/*
 * Builds a screenshot in layers. It draws the decor view first; because the renderer draws nothing
 * into the views here, it then adds the renderer's captured picture and layoutSaveView at
 * ivGpuImage's window position. The result goes to a PNG. The photo comes from the photo system
 * property, or the sample if that is unset.
 */
package com.alnonex.menphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alnonex.menphotoeditor.main.EditorActivity;
import com.alnonex.menphotoeditor.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host: `mvn test -Dtest=StartApp [-Dphoto=FILE]` starts MainActivity, picks
 * the photo (stubs/sample.png by default), lets the editor lay out and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        EditorActivity editor = Host.openEditor(new File(System.getProperty("photo", Host.SAMPLE.getPath())));
        View screen = editor.getWindow().getDecorView(), photo = Host.binding(editor).ivGpuImage;
        // Size and origin come from the decor view, so window coordinates are also coordinates in
        // this bitmap.
        Bitmap shot = Constants.createBitmapFromView(screen);
        // The renderer draws nothing into the views here: its picture, then what lies over it.
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        Canvas canvas = new Canvas(shot);
        canvas.drawBitmap(Host.binding(editor).ivGpuImage.capture(), at[0], at[1], null);
        // layoutSaveView is drawn at the photo's origin, over the captured picture, so its items
        // land on it.
        canvas.drawBitmap(Constants.createBitmapFromView(Host.binding(editor).layoutSaveView), at[0], at[1], null);
        // The target folder must already exist, or the stream fails to open; try-with-resources
        // closes it after writing.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
