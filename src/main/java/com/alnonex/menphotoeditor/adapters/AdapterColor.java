/*
 * Shows colour strings from a resource array as filled swatches with no label. A tap reports the
 * position and the string exactly as it appears in the array.
 */
package com.alnonex.menphotoeditor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alnonex.menphotoeditor.R;
import com.alnonex.menphotoeditor.listner.AdapterOnClick;

import java.util.Arrays;

/** Colour swatches from R.array.colors; a tap reports the colour as "#RRGGBB". */
public class AdapterColor extends AdapterBase {
    private AdapterOnClick onClick;

    public AdapterColor(Context context) {
        super(context);
        // Each entry must be a string that Color.parseColor accepts, or binding that row throws
        // IllegalArgumentException.
        items.addAll(Arrays.asList(context.getResources().getStringArray(R.array.colors)));
    }

    public void onItemClickListner(AdapterOnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected void bind(Holder holder, int position) {
        holder.ivThumb.setBackgroundColor(Color.parseColor(items.get(position)));
        // Swatches carry no label; the colour fills the thumbnail's background.
        holder.tvName.setVisibility(View.GONE);
    }

    @Override
    protected void onItemClick(int position) {
        // Colour taps always pass false as the third argument.
        onClick.onClick(position, items.get(position), false);
    }
}
