/*
 * Works stickers and texts on layoutClipArt, which holds each added item as its last child.
 * addSticker and addText add one item and return it. pixel and count render a view through
 * Constants and read what it drew; tap sends a down and an up at one point. The tests cover
 * dragging, scaling, rotating and deleting a sticker, and tinting it. They also cover a text's
 * font and three colours, and dropping an empty text when the selection is cleared.
 */
package com.alnonex.menphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alnonex.menphotoeditor.adapters.AdapterClipArt;
import com.alnonex.menphotoeditor.adapters.AdapterColor;
import com.alnonex.menphotoeditor.databinding.ActivityEditorBinding;
import com.alnonex.menphotoeditor.sticker.ClipArtView;
import com.alnonex.menphotoeditor.sticker.TextArtView;
import com.alnonex.menphotoeditor.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTextTest {
    private final ActivityEditorBinding b = Host.binding(Host.openEditor(Host.SAMPLE));

    private View addSticker(int position) throws InterruptedException {
        Host.tap(b.recyclerClipArt, position);
        // Taken right after the tap, while the new sticker is still the last child.
        View sticker = b.layoutClipArt.getChildAt(b.layoutClipArt.getChildCount() - 1);
        // The sticker's image arrives through Picasso, so the wait uses until() rather than idle
        // alone.
        Host.until(() -> sticker.getWidth() > 48);
        return sticker;
    }

    private View addText(String text) {
        Host.tap(b.recyclerViewText, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's OK stores the text at once, so a short idle is enough for layout.
        Host.idle(100);
        return b.layoutClipArt.getChildAt(b.layoutClipArt.getChildCount() - 1);
    }

    private static int pixel(View view, int x, int y) {
        // The whole view is rendered for one pixel; x and y are in the view's own coordinates.
        return Constants.createBitmapFromView(view).getPixel(x, y);
    }

    private static int count(View view, int color) {
        Bitmap bitmap = Constants.createBitmapFromView(view);
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Exact ARGB equality, so blended edge pixels of another shade are not counted.
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    private void tap(View view, float x, float y) {
        Host.touch(view, MotionEvent.ACTION_DOWN, x, y);
        Host.touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void stickerMovesScalesRotatesAndDeletes() throws Exception {
        Host.tap(b.recyclerViewCategory, 0);
        Host.tap(b.recyclerViewClipArts, 1);
        View sticker = addSticker(0);
        assertTrue(sticker instanceof ClipArtView);
        // Red at 12,12 appears while the sticker is selected.
        assertEquals(Color.RED, pixel(sticker, 12, 12));
        float x = sticker.getX();
        Host.touch(sticker, MotionEvent.ACTION_DOWN, 80, 80);
        Host.touch(sticker, MotionEvent.ACTION_MOVE, 110, 60);
        Host.touch(sticker, MotionEvent.ACTION_UP, 110, 60);
        // Down at 80,80 and move to 110,60 is a drag of +30 in x, so X must grow by 30; y is not
        // checked.
        assertEquals(x + 30, sticker.getX(), 0.5);
        // The handle, 72 px right of and below the centre, dragged to twice that distance, then a quarter turn on.
        float c = sticker.getWidth() / 2f;
        Host.touch(sticker, MotionEvent.ACTION_DOWN, c + 72, c + 72);
        Host.touch(sticker, MotionEvent.ACTION_MOVE, c + 144, c + 144);
        // The handle's distance from the centre goes from 72√2 to 144√2, twice as far, so the
        // scale becomes 2.
        assertEquals(2, sticker.getScaleX(), 0.01);
        // Relative to the centre the touch goes from (144, 144) at 45° to (-144, 144) at 135°, a
        // turn of 90°.
        Host.touch(sticker, MotionEvent.ACTION_MOVE, c - 144, c + 144);
        Host.touch(sticker, MotionEvent.ACTION_UP, c - 144, c + 144);
        assertEquals(90, sticker.getRotation(), 0.5);
        View second = addSticker(1);
        // Adding the second sticker moves the selection to it, so the first no longer draws at
        // 12,12.
        assertEquals(0, pixel(sticker, 12, 12));
        // A tap at 12,12 on the selected second sticker deletes it, leaving only the first.
        tap(second, 12, 12);
        assertEquals(1, b.layoutClipArt.getChildCount());
        // onDelete took the selection off the deleted sticker: nothing is left to colour.
        b.clipartColor.performClick();
        assertEquals(sticker.getContext().getString(R.string.clipart_color_validation),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void colourTintsTheSelectedSticker() throws Exception {
        Host.tap(b.recyclerViewCategory, 0);
        View sticker = addSticker(0);
        // A click on the empty container clears the selection, so the colour control refuses with
        // the toast.
        b.layoutClipArt.performClick();
        b.clipartColor.performClick();
        assertEquals(b.layoutClipArt.getContext().getString(R.string.clipart_color_validation),
                ShadowToast.getTextOfLatestToast());
        // The tap selects the sticker so the colour control has a target.
        tap(sticker, 84, 84);
        b.clipartColor.performClick();
        assertTrue(b.recyclerClipArt.getAdapter() instanceof AdapterColor);
        // Colour item 5 is the blue that the assertion then reads from the sticker.
        Host.tap(b.recyclerClipArt, 5);
        assertEquals(Color.parseColor("#2196F3"), pixel(sticker, 84, 84));
        b.clipartColor.performClick();
        // A second click on the control swaps the list back to the clip arts.
        assertTrue(b.recyclerClipArt.getAdapter() instanceof AdapterClipArt);
    }

    @Test
    public void textTakesItsFontAndColours() {
        Host.tap(b.recyclerViewCategory, 2);
        Host.tap(b.recyclerViewText, 1);
        Host.tap(b.recyclerClipArt, 0);
        // Choosing a font before any text exists or is selected only gives the toast.
        assertEquals(b.layoutClipArt.getContext().getString(R.string.select_text_message),
                ShadowToast.getTextOfLatestToast());
        View text = addText("Hello");
        assertEquals("Hello", ((TextArtView) text).getText());
        int width = text.getWidth();
        Host.tap(b.recyclerViewText, 1);
        Host.tap(b.recyclerClipArt, 0);
        // With the text selected, the font reaches its paints, and the width changes because
        // setFont relayouts.
        assertNotEquals(width, text.getWidth());
        // Fill, stroke and shadow, each from its own colour.
        String[] names = {"#FFEB3B", "#4CAF50", "#2196F3"};
        // Options 2..4 are fill, stroke and shadow, paired with colour items 3..5. More than 20
        // exact pixels are required, since edge pixels are blended.
        for (int option = 2; option <= 4; option++) {
            Host.tap(b.recyclerViewText, option);
            Host.tap(b.recyclerClipArt, option + 1);
            assertTrue(names[option - 2], count(text, Color.parseColor(names[option - 2])) > 20);
        }
    }

    @Test
    public void emptyTextGoesWhenDeselectedAndTheItemsAfterItAreDeselected() {
        Host.tap(b.recyclerViewCategory, 2);
        addText("");
        // Adding the second text moves the selection off the empty one.
        View hello = addText("Hello");
        b.layoutClipArt.performClick();
        // Clearing the selection removed the empty text, leaving only Hello.
        assertEquals(1, b.layoutClipArt.getChildCount());
        // Transparent at 12,12 shows Hello was deselected too.
        assertEquals(0, pixel(hello, 12, 12));
    }
}
