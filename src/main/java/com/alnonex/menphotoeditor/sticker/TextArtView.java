/*
 * Supplies the text content of an ArtView. The constructor sets up three paints and opens a
 * dialog; its OK button stores the typed text and asks for a new layout and a redraw.
 * contentWidth, contentHeight and drawContent all measure with the stroke paint, so the box
 * includes the outline and the shadow offset, and the glyphs are placed inside it. The colour
 * setters change one paint and only redraw. setFont changes all three paints and also relayouts,
 * because the size depends on the typeface.
 */
package com.alnonex.menphotoeditor.sticker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alnonex.menphotoeditor.R;

/**
 * A text on the photo, typed in a small dialog when it is added. It is drawn in three passes: the
 * shadow, offset down and right, the outline, then the fill. Outline and shadow stay clear until
 * their colours are set.
 */
public class TextArtView extends ArtView {
    /**
     * Pixels the shadow is shifted both right and down; it is added once to the width and once to
     * the height so the shifted copy still fits.
     */
    private static final int SHADOW_OFFSET = 6;
    private final Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG), stroke = new Paint(Paint.ANTI_ALIAS_FLAG),
            fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty, so until OK is pressed the item measures only its padding: width is ceil(0 +
     * 6) + 6 = 12.
     */
    private String text = "";

    public TextArtView(Context context, RelativeLayout parent) {
        super(context, parent);
        // All three paints share one size, so the shadow and the fill line up with the stroke that
        // every measurement is taken from.
        for (Paint paint : new Paint[]{shadow, stroke, fill}) {
            paint.setTextSize(64);
            paint.setColor(Color.TRANSPARENT);
        }
        stroke.setStyle(Paint.Style.STROKE);
        // Half of this width, 3 px, falls outside the glyph edge, which is why drawContent starts
        // at strokeWidth / 2.
        stroke.setStrokeWidth(6);
        final EditText editText = new EditText(context);
        new AlertDialog.Builder(context).setTitle(R.string.type_text).setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        text = editText.getText().toString();
                        // The layout request is needed because contentWidth and contentHeight
                        // depend on the text; invalidate alone would keep the old box.
                        requestLayout();
                        invalidate();
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    public String getText() {
        return text;
    }

    public void setFont(Typeface typeface) {
        for (Paint paint : new Paint[]{shadow, stroke, fill}) {
            paint.setTypeface(typeface);
        }
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    public void setStorkeColor(int color) {
        stroke.setColor(color);
        invalidate();
    }

    public void setShadowColor(int color) {
        shadow.setColor(color);
        invalidate();
    }

    @Override
    int contentWidth() {
        // For example, if measureText returns 100.4, ceil(100.4 + 6) = 107, plus 6 for the shadow
        // gives 113.
        return (int) Math.ceil(stroke.measureText(text) + stroke.getStrokeWidth()) + SHADOW_OFFSET;
    }

    @Override
    int contentHeight() {
        Paint.FontMetrics metrics = stroke.getFontMetrics();
        // ascent is negative, so descent - ascent is the full line height, to which the stroke
        // width is added before the shadow offset.
        return (int) Math.ceil(metrics.descent - metrics.ascent + stroke.getStrokeWidth()) + SHADOW_OFFSET;
    }

    @Override
    void drawContent(Canvas canvas) {
        // The baseline sits |ascent| below a top inset of half the stroke, so the tallest glyph
        // and its outline start at y = 0.
        float x = stroke.getStrokeWidth() / 2, y = x - stroke.getFontMetrics().ascent;
        // The shadow is drawn first so the outline and fill cover it; the fill comes last so it
        // hides the inner half of the stroke.
        canvas.drawText(text, x + SHADOW_OFFSET, y + SHADOW_OFFSET, shadow);
        canvas.drawText(text, x, y, stroke);
        canvas.drawText(text, x, y, fill);
    }
}
