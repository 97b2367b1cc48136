/*
 * Lists lookup-table files with an unfiltered entry placed in front. Every row shows the same
 * photo from setBitmap and is labelled with its table's file name. Because this class overrides
 * onItemClick, the base class's sticker listener is never used here, and taps go to the
 * AdapterOnFilterClick set through this class's overload of onStickerClick.
 */
package com.alnonex.menphotoeditor.adapters;

import android.content.Context;
import android.graphics.Bitmap;

import com.alnonex.menphotoeditor.R;
import com.alnonex.menphotoeditor.listner.AdapterOnFilterClick;

/**
 * Item 0 is the photo unfiltered, then one item per lookup table in assets/luts, each labelled by
 * its file name. A tap reports (position, the table's path); item 0 reports no path.
 */
public class AdapterFilter extends AdapterBase {
    private Bitmap bitmap;
    private AdapterOnFilterClick onClick;

    public AdapterFilter(Context context) {
        super(context);
        // Fills items with the prefixed paths of assets/luts before the null entry is put in
        // front.
        changeSticker("luts");
        // The null entry shifts every table down by one position, so position 1 is the first file
        // in luts.
        items.add(0, null);
    }

    public void onStickerClick(AdapterOnFilterClick onClick) {
        this.onClick = onClick;
    }

    /** The photo the thumbnails show. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(Holder holder, int position) {
        // Every thumbnail is the same unprocessed photo; only the labels tell the rows apart.
        holder.ivThumb.setImageBitmap(bitmap);
        String path = items.get(position);
        holder.tvName.setText(path == null ? context.getString(R.string.original)
                : path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
    }

    @Override
    protected void onItemClick(int position) {
        onClick.onClick(position, items.get(position));
    }
}
