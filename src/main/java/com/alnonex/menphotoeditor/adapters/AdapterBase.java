/*
 * A RecyclerView adapter that all the list adapters build on. The items list holds one string per
 * row. onBindViewHolder sets the highlight and the click handler and then calls the bind hook. A
 * tap goes through the onItemClick hook, so a subclass changes what is shown and what is reported
 * by overriding those two methods, and can leave selection and inflation to this class.
 */
package com.alnonex.menphotoeditor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnonex.menphotoeditor.R;
import com.alnonex.menphotoeditor.listner.AdapterStickerOnClick;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list of thumbnail items with one selected item. By default it lists the pictures
 * of an asset folder and reports the tapped one's path; the other adapters show other items.
 */
public class AdapterBase extends RecyclerView.Adapter<AdapterBase.Holder> {
    /**
     * Adding this prefix turns an asset-relative path into a URI that Picasso can load;
     * AdapterText strips it off again to get back the relative path.
     */
    static final String ASSETS = "file:///android_asset/";
    protected final Context context;
    /**
     * Positions index straight into this list; subclasses fill it in their constructors or through
     * changeSticker.
     */
    protected final List<String> items = new ArrayList<>();
    /**
     * Starts at -1, so no row is highlighted until selectPosition is called.
     */
    private int selectPosition = -1;
    private AdapterStickerOnClick stickerOnClick;

    AdapterBase(Context context) {
        this.context = context;
    }

    /** Lists the pictures of the asset folder as paths Picasso loads. */
    public void changeSticker(String folder) {
        // Clearing first makes a folder switch replace the list instead of adding to it.
        items.clear();
        try {
            for (String name : context.getAssets().list(folder)) {
                items.add(ASSETS + folder + "/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void onStickerClick(AdapterStickerOnClick stickerOnClick) {
        this.stickerOnClick = stickerOnClick;
    }

    /** Marks one item; -1 marks none. */
    public void selectPosition(int position) {
        selectPosition = position;
        // Every row is rebound so that the highlight leaves the old row and appears on the new
        // one.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Every bind sets the background one way or the other, because recycled holders would
        // otherwise keep a previous row's highlight.
        holder.itemView.setBackgroundColor(position == selectPosition ? 0x66FFC107 : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than the one captured at bind
                // time, because RecyclerView may have moved this holder since then.
                onItemClick(holder.getAdapterPosition());
            }
        });
        // The hook runs last, so a subclass can override anything set above, such as visibility.
        bind(holder, position);
    }

    protected void bind(Holder holder, int position) {
        Picasso.get().load(items.get(position)).into(holder.ivThumb);
    }

    protected void onItemClick(int position) {
        // onStickerClick must be called before a tap on a base or clip-art list, because the
        // listener is used without a null check.
        stickerOnClick.onClick(items.get(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            // Both views come from item_thumb; subclasses hide whichever one they do not use.
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
