/*
 * Builds a category list from two string-array resources: the names, which become items and also
 * thumbnail file names, and optional display labels. After selectPosition has marked a row, the
 * two getters return the chosen label and the asset folder holding that category's pictures.
 */
package com.alnonex.menphotoeditor.adapters;

import android.content.Context;

import com.alnonex.menphotoeditor.listner.AdapterOnClick;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

/**
 * One item per name of namesArray: its thumbnail is FOLDER/NAME.png in the assets, its label the
 * matching entry of displayNamesArray, or the name when that is 0.
 */
public class AdapterMain extends AdapterBase {
    /**
     * The asset folder that holds both the category thumbnails and one subfolder per category.
     */
    private final String folder;
    private final String[] labels;
    private AdapterOnClick onClick;

    public AdapterMain(Context context, String folder, int namesArray, int displayNamesArray) {
        super(context);
        this.folder = folder;
        items.addAll(Arrays.asList(context.getResources().getStringArray(namesArray)));
        // With 0, the labels are a copy of the names. Otherwise the label array must have at least
        // as many entries as the name array, or bind throws for the extra rows.
        labels = displayNamesArray == 0 ? items.toArray(new String[0])
                : context.getResources().getStringArray(displayNamesArray);
    }

    public void onItemClickListner(AdapterOnClick onClick) {
        this.onClick = onClick;
    }

    public String getSelectedCategory() {
        // Needs a selected row first: with the starting value of -1, indexing the array throws.
        return labels[getSelectPosition()];
    }

    /** The asset folder that holds the selected category's pictures. */
    public String getSelectedFolderCategory() {
        // For folder "stickers" and selected name "hats", this returns "stickers/hats", a form
        // that changeSticker accepts.
        return folder + "/" + items.get(getSelectPosition());
    }

    @Override
    protected void bind(Holder holder, int position) {
        Picasso.get().load(ASSETS + folder + "/" + items.get(position) + ".png").into(holder.ivThumb);
        holder.tvName.setText(labels[position]);
    }

    @Override
    protected void onItemClick(int position) {
        // Category taps always pass false as the third argument.
        onClick.onClick(position, items.get(position), false);
    }
}
