/*
 * Builds a text-only list of adjustment names from string resources. A tap reports the item's
 * position and its localised name.
 */
package com.alnonex.menphotoeditor.adapters;

import android.content.Context;
import android.view.View;

import com.alnonex.menphotoeditor.R;
import com.alnonex.menphotoeditor.listner.AdapterOnFilterClick;

/** The seven adjustments in the order EditorActivity keeps them; a tap reports (position, name). */
public class AdapterAdjust extends AdapterBase {
    /**
     * A tap reports the index into this array, so reordering it changes which adjustment a
     * position stands for.
     */
    private static final int[] NAMES = {R.string.exposure, R.string.contrast, R.string.sharpness,
            R.string.saturation, R.string.highlights, R.string.shadow, R.string.vignette};
    private AdapterOnFilterClick onClick;

    public AdapterAdjust(Context context) {
        super(context);
        for (int name : NAMES) {
            items.add(context.getString(name));
        }
    }

    public void onAdjustClick(AdapterOnFilterClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected void bind(Holder holder, int position) {
        // Adjustments have no picture, so the thumbnail is hidden and only the name shows.
        holder.ivThumb.setVisibility(View.GONE);
        holder.tvName.setText(items.get(position));
    }

    @Override
    protected void onItemClick(int position) {
        // onAdjustClick must be called before the first tap, because the listener is used without
        // a null check.
        onClick.onClick(position, items.get(position));
    }
}
