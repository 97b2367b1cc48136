/*
 * Lists every font file in assets/fonts as a text sample drawn in that font. A tap reports the
 * font's path relative to the assets folder.
 */
package com.alnonex.menphotoeditor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.alnonex.menphotoeditor.listner.AdapterOnClick;

/** The fonts in assets/fonts, each showing a sample in its font; a tap reports the font's asset path. */
public class AdapterText extends AdapterBase {
    private AdapterOnClick onClick;

    public AdapterText(Context context) {
        super(context);
        // Fills items with the prefixed paths, which fontPath then turns back into relative paths.
        changeSticker("fonts");
    }

    public void onItemClickListner(AdapterOnClick onClick) {
        this.onClick = onClick;
    }

    private String fontPath(int position) {
        return items.get(position).substring(ASSETS.length());
    }

    @Override
    protected void bind(Holder holder, int position) {
        // Fonts have no picture; the row shows only a fixed sample text.
        holder.ivThumb.setVisibility(View.GONE);
        holder.tvName.setTextSize(18);
        holder.tvName.setText("Abc");
        holder.tvName.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath(position)));
    }

    @Override
    protected void onItemClick(int position) {
        // Reports the relative path, so the receiver can pass it straight to
        // Typeface.createFromAsset.
        onClick.onClick(position, fontPath(position), false);
    }
}
