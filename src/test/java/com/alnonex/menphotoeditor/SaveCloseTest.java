/*
 * Covers saving and leaving the editor. The granted test builds a picture with a frame, a sticker
 * and a text, grants storage permission and saves. It then follows the ShareActivity that starts:
 * it decodes the single file written to the public Pictures folder, checks its size and colours,
 * and checks the share intent. The denied test refuses the permission request and expects nothing
 * started or written. The close test declines the discard dialog, then accepts it.
 */
package com.alnonex.menphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.alnonex.menphotoeditor.databinding.ActivityEditorBinding;
import com.alnonex.menphotoeditor.main.EditorActivity;
import com.alnonex.menphotoeditor.main.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveCloseTest {
    private final EditorActivity editor = Host.openEditor(Host.SAMPLE);
    private final ActivityEditorBinding b = Host.binding(editor);
    /**
     * This folder may not exist before a save, which is why the denied test checks exists() before
     * listing it.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    @Test
    public void grantedSaveWritesPhotoFrameStickerAndTextAndSharesIt() throws Exception {
        Host.tap(b.recyclerViewCategory, 1);
        Host.tap(b.recyclerClipArt, 0);
        Host.until(() -> b.ivFrame.getDrawable() != null);
        // ivApply closes the frame panel and keeps the frame.
        b.ivApply.performClick();
        Host.tap(b.recyclerViewCategory, 0);
        Host.tap(b.recyclerClipArt, 0);
        Host.until(() -> b.layoutClipArt.getChildAt(0).getWidth() > 48);
        b.layoutClose.performClick();
        Host.tap(b.recyclerViewCategory, 2);
        Host.tap(b.recyclerViewText, 0);
        // Tapping text option 0 adds a TextArtView, whose dialog's view is the EditText the text
        // is typed into.
        AlertDialog typing = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(typing).getView()).setText("Hi");
        // OK stores the text; the idle lets the item relayout to its new size.
        typing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(800);
        // Granting before the click means save goes ahead without asking; the denied test covers
        // the request.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the pictures folder lies in the external storage that FileProvider shares.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        b.ivSave.performClick();
        Host.idle(800);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        File[] saved = pictures.listFiles();
        // Exactly one file, so the folder must have been empty before this save.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // The saved picture has the editing area's size, not the screen's.
        assertEquals(b.layoutResize.getWidth(), picture.getWidth());
        assertEquals(b.layoutResize.getHeight(), picture.getHeight());
        // Every distinct colour in the saved picture is collected, so each expected colour only
        // needs to appear once.
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                colours.add(picture.getPixel(x, y));
            }
        }
        // Sun (photo), frame, beard sticker and white text, and no handle of a selected item.
        for (String colour : new String[]{"#FFDC50", "#FFC107", "#5D4037", "#FFFFFF"}) {
            assertTrue(colour, colours.contains(Color.parseColor(colour)));
        }
        assertFalse(colours.contains(Color.BLUE));

        share.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser; the send intent itself is carried inside it under EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A content Uri shows the file is shared through a provider rather than by its path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void deniedSaveWritesNothing() {
        // Without a grant, save asks for the permission.
        b.ivSave.performClick();
        // Clears anything the click started, so the null check later sees only what follows the
        // answer.
        shadowOf(editor).clearNextStartedActivities();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        // The answer goes straight to the activity's callback, using the request's own code and
        // permissions.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Host.idle(800);
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Passes whether the folder was never made or is empty.
        assertFalse(pictures.exists() && pictures.list().length > 0);
    }

    @Test
    public void closeAsksBeforeDiscarding() {
        b.ivClose.performClick();
        AlertDialog discard = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.discard_message), shadowOf(discard).getMessage().toString());
        // The negative button only closes the dialog; the editor keeps running.
        discard.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
        assertFalse(editor.isFinishing());
        // Back raises the same discard dialog, and its positive button finishes the editor.
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertTrue(editor.isFinishing());
    }
}
