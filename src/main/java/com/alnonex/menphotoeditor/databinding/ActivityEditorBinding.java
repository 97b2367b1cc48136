/*
 * Gives typed fields for the views of activity_editor.xml. Each field is looked up by id once in
 * the constructor. The layout declares no variables or expressions, so every binding override is a
 * no-op. Code that uses the binding sets the views directly through these public fields.
 */
package com.alnonex.menphotoeditor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnonex.menphotoeditor.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/** What the data binding compiler would generate for activity_editor.xml (a plain layout, no variables). */
public class ActivityEditorBinding extends ViewDataBinding {
    /**
     * Every id used below must exist in the inflated layout, because findViewById returns null for
     * a missing id and the field would stay null.
     */
    public final LinearLayout layoutHeader, clipartLayout, layoutClipArts, layoutTextOptions, layoutAdjust,
            layoutAdjustSeek;
    public final ImageView ivClose, ivApply, ivSave, clipartColor, ivFrame;
    public final TextView tvTitle, layoutClose, layoutTextClose, adjustClose, adjustEffectClose, adjustEffectDone,
            tvProgress;
    public final RecyclerView recyclerClipArt, recyclerViewClipArts, recyclerViewText, recyclerViewAdjust,
            recyclerViewCategory;
    public final SeekBar seekBar;
    public final RelativeLayout layoutMain, layoutResize, layoutSaveView, layoutClipArt;
    public final GPUImageView ivGpuImage;
    public final FrameLayout frameLayout, adLayout;

    public ActivityEditorBinding(DataBindingComponent component, View root) {
        // The last argument is the number of observable fields; it is zero because nothing here is
        // observed.
        super(component, root, 0);
        layoutHeader = root.findViewById(R.id.layoutHeader);
        ivClose = root.findViewById(R.id.ivClose);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivApply = root.findViewById(R.id.ivApply);
        ivSave = root.findViewById(R.id.ivSave);
        adLayout = root.findViewById(R.id.adLayout);
        clipartLayout = root.findViewById(R.id.clipartLayout);
        recyclerClipArt = root.findViewById(R.id.recyclerClipArt);
        clipartColor = root.findViewById(R.id.clipartColor);
        layoutClipArts = root.findViewById(R.id.layoutClipArts);
        layoutClose = root.findViewById(R.id.layoutClose);
        recyclerViewClipArts = root.findViewById(R.id.recyclerViewClipArts);
        layoutTextOptions = root.findViewById(R.id.layoutTextOptions);
        layoutTextClose = root.findViewById(R.id.layoutTextClose);
        recyclerViewText = root.findViewById(R.id.recyclerViewText);
        layoutAdjustSeek = root.findViewById(R.id.layoutAdjustSeek);
        adjustEffectClose = root.findViewById(R.id.adjustEffectClose);
        seekBar = root.findViewById(R.id.seekBar);
        tvProgress = root.findViewById(R.id.tvProgress);
        adjustEffectDone = root.findViewById(R.id.adjustEffectDone);
        layoutAdjust = root.findViewById(R.id.layoutAdjust);
        adjustClose = root.findViewById(R.id.adjustClose);
        recyclerViewAdjust = root.findViewById(R.id.recyclerViewAdjust);
        recyclerViewCategory = root.findViewById(R.id.recyclerViewCategory);
        layoutMain = root.findViewById(R.id.layoutMain);
        layoutResize = root.findViewById(R.id.layoutResize);
        ivGpuImage = root.findViewById(R.id.ivGpuImage);
        layoutSaveView = root.findViewById(R.id.layoutSaveView);
        ivFrame = root.findViewById(R.id.ivFrame);
        layoutClipArt = root.findViewById(R.id.layoutClipArt);
        frameLayout = root.findViewById(R.id.frameLayout);
        // Tags the root view so the binding can be found again from the view.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // There are no variables, so every variable id is rejected.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing ever becomes pending, because no variables or observed fields exist.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change never requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
