/*
 * Shows a picture loaded by Picasso as a movable, scalable, rotatable sticker. The view itself is
 * Picasso's Target: onBitmapLoaded stores the bitmap and lays the view out again, so the size
 * ArtView reports follows the picture. setColor places a SRC_ATOP colour filter on the drawing
 * paint, but only when applyColor is set, and a deletion made with the handle is passed on to the
 * ClipartListner.
 */
package com.alnonex.menphotoeditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** A sticker picture on the photo; it takes a colour only when setApplyColor(true) allows it. */
public class ClipArtView extends ArtView implements Target {
    public interface ClipartListner {
        void onDelete();
    }

    /**
     * Bitmap filtering smooths the picture when the view's scale or rotation transforms it.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ClipartListner listner;
    private Bitmap bitmap;
    /**
     * False by default, so colour calls do nothing until setApplyColor(true).
     */
    private boolean applyColor;

    public ClipArtView(Context context, RelativeLayout parent) {
        super(context, parent);
    }

    public void onClipArtListner(ClipartListner listner) {
        this.listner = listner;
    }

    /** Loads the sticker from a path Picasso takes (file:///android_asset/...). */
    public void setImage(String path) {
        // The result arrives later in onBitmapLoaded; until then the view is an empty 48x48 frame.
        Picasso.get().load(path).into(this);
    }

    public void setApplyColor(boolean applyColor) {
        // Only controls later setColor calls; a colour filter that is already set stays after this
        // is turned off.
        this.applyColor = applyColor;
    }

    /** Tints the sticker's shape with the colour, where colour is allowed. */
    public void setColor(int color) {
        // A colour sent while it is not allowed is dropped, not kept, so allowing colour later
        // does not apply it.
        if (applyColor) {
            // SRC_ATOP paints the colour only where the picture is opaque, so transparent areas
            // stay clear.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            invalidate();
        }
    }

    @Override
    void onDelete() {
        if (listner != null) {
            listner.onDelete();
        }
    }

    @Override
    int contentWidth() {
        // Reports 0 until the picture loads, which makes the measured view just the 48x48 frame.
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    int contentHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    void drawContent(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.bitmap = bitmap;
        // A new layout pass is needed because the measured size changes from the bare frame to the
        // picture's size plus the margins.
        requestLayout();
        invalidate();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
