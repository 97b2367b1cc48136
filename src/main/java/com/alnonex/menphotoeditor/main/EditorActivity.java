/*
 * Loads the photo held by app as the temp bitmap, fits it to the screen in a GPU image view, and
 * lets the user add stickers, frames, text, lookup filters, slider adjustments and blur. A bottom
 * category list picks the tool, and each tool slides its own panels in and out and swaps which
 * adapter the shared recyclerClipArt shows. Adjust sliders only store int values, and every change
 * rebuilds the whole filter chain in FilterGroup from those values. Saving merges the GPU render
 * with the overlay layer, stores the result in app and loads an interstitial, and onAdClose then
 * opens ShareActivity. setimageview has to run before initViews, because initViews hands the
 * scaled originalbitmap to the filter adapter.
 */
package com.alnonex.menphotoeditor.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.alnonex.menphotoeditor.R;
import com.alnonex.menphotoeditor.adapters.AdapterAdjust;
import com.alnonex.menphotoeditor.adapters.AdapterClipArt;
import com.alnonex.menphotoeditor.adapters.AdapterColor;
import com.alnonex.menphotoeditor.adapters.AdapterFilter;
import com.alnonex.menphotoeditor.adapters.AdapterFrames;
import com.alnonex.menphotoeditor.adapters.AdapterMain;
import com.alnonex.menphotoeditor.adapters.AdapterText;
import com.alnonex.menphotoeditor.databinding.ActivityEditorBinding;
import com.alnonex.menphotoeditor.fragment.FragmentBlur;
import com.alnonex.menphotoeditor.listner.AdapterOnClick;
import com.alnonex.menphotoeditor.listner.AdapterOnFilterClick;
import com.alnonex.menphotoeditor.listner.AdapterStickerOnClick;
import com.alnonex.menphotoeditor.listner.onFullAdClick;
import com.alnonex.menphotoeditor.sticker.ClipArtView;
import com.alnonex.menphotoeditor.sticker.TextArtView;
import com.alnonex.menphotoeditor.utils.Constants;
import com.alnonex.menphotoeditor.utils.GPUImageFilterTools;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import dmax.dialog.SpotsDialog;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;
import lolodev.permissionswrapper.wrapper.PermissionWrapper;

/**
 * Also serves as the click listener for the header and close buttons, the seek-bar listener for
 * every adjust value, and the ad-close callback set in initViews.
 */
public class EditorActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, onFullAdClick {
    /**
     * Generated from activity_editor, so every view is reached through this binding and not
     * through findViewById.
     */
    private ActivityEditorBinding binding;


    /**
     * Scaled copy of the incoming photo, sized to the on-screen frame plus 5 px each way. It feeds
     * the GPU view, the filter thumbnails and the blur fragment, and later edits never write back
     * into it.
     */
    private Bitmap originalbitmap;

    /**
     * Scratch references reused by FilterGroup for each filter it builds, and after a rebuild
     * mFilter holds the finished group.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private GPUImageFilter mFilter;
    private AdapterMain adapterMain, adapterTextOption, adapterStickers;
    private AdapterColor adapterColor, adapterTextColor;
    private AdapterClipArt adapterClipArt;

    private AdapterAdjust adapterAdjust;
    private AdapterFrames adapterFrames;
    private AdapterFilter adapterFilter;
    /**
     * One lookup filter is reused for all picks, and only its lookup image changes when a filter
     * thumbnail finishes loading. FilterGroup adds it only while applyFilter is true.
     */
    private GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();

    private GPUImageToneCurveFilter toneFilter = new GPUImageToneCurveFilter();

    private AdapterText adapterText;

    /**
     * Live adjust values and their defaults. Exposure, contrast, brightness, shadow and vignette
     * hold values mapped through range() and not raw bar positions, while sharpness and saturation
     * hold the bar position itself. shadowProgess keeps the raw shadow bar position, and minvalue
     * is the low end of the contrast and brightness ranges, which GroupFilterChange uses to map a
     * value back to a bar position.
     */
    private int brightValue = 50, exposureValue = 50, contrastValue = 50, satuValue = 50,
            shadowValue = 100, sharpValue = 50, lomoValue = 75,
            minvalue = 20, shadowProgess = 100,
            defaultbrightValue = 50, defaultexposureValue = 50, defaultcontrastValue = 50,
            defaultsatuValue = 50, defaultshadowValue = 100, defaultsharpValue = 50,
            defaultlomoValue = 75, defaultshadowProgess = 100;
    /**
     * True only after a lookup image has loaded. Picking the first filter entry, or cancelling
     * from the filters tool, sets it back to false.
     */
    private boolean applyFilter = false;
    /**
     * The lookup table being loaded. Picasso holds a Target only weakly, so this keeps it alive.
     */
    private Target filterTarget;

    /**
     * Starts as the "Loading" spinner. Once the image is laid out it is replaced by a "saving
     * photo" spinner, which the save flow shows and onAdClose dismisses.
     */
    private AlertDialog dialog;
    /**
     * Tracks whether recyclerClipArt shows colour swatches instead of stickers, and it decides
     * both the clipartColor icon and what the next tap on that button does.
     */
    private boolean isColorShown;
    /**
     * Turns off every clip-art and text overlay except v, and removes text overlays left empty.
     * Passing the container itself turns all of them off, because overlay ids come from counter
     * while the container has a resource id.
     */
    public void disableall(View v) {
        int i = 0;
        // The index is moved by hand because removing a child shifts the later children down.
        while (i < this.binding.layoutClipArt.getChildCount()) {
            if (this.binding.layoutClipArt.getChildAt(i) instanceof ClipArtView) {
                if (this.binding.layoutClipArt.getChildAt(i).getId() != v.getId()) {
                    ((ClipArtView) this.binding.layoutClipArt.getChildAt(i)).disableAll();
                }
                i++;
            } else {
                if (this.binding.layoutClipArt.getChildAt(i) instanceof TextArtView) {
                    if (this.binding.layoutClipArt.getChildAt(i).getId() != v.getId()) {
                        ((TextArtView) this.binding.layoutClipArt.getChildAt(i)).disableAll();
                        // Only text overlays other than v are removed when empty, so the text
                        // being edited stays even while blank.
                        if (((TextArtView) this.binding.layoutClipArt.getChildAt(i)).getText().isEmpty()) {
                            this.binding.layoutClipArt.removeView(this.binding.layoutClipArt.getChildAt(i));
                            // Cancels the i++ that follows, so the child that moved into slot i is
                            // checked next. For example, with an empty text then a sticker, the
                            // text goes and the sticker, now at index 0, is still turned off.
                            i--;
                        }
                    }
                }
                i++;
            }
        }
    }

    /**
     * Target of the colour, font and stroke pickers. Set to a container view instead of an
     * overlay, it means nothing is selected, so type checks like instanceof ClipArtView fail and
     * the pickers show a toast or do nothing.
     */
    private View selectedView;
    /**
     * Size of the fitted photo on screen, computed in setimageview and passed to the blur fragment
     * as "w" and "h".
     */
    int width, height;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_editor);



        // Non-cancelable, so the user cannot use the editor before the delayed setup below has
        // run.
        dialog = new SpotsDialog.Builder().setContext(activity).setMessage("Loading")
                .setCancelable(false).build();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        // setimageview reads the size of layoutMain. If the layout has not been measured yet, both
        // sizes read as 0, the size check in setimageview fails and no image is shown. The 500 ms
        // wait gives layout time to happen first, and initViews runs second so it can use the
        // scaled bitmap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setimageview(app.getTempBitmap());
                initViews();

            }
        }, 500);


    }


    /**
     * Builds every adapter and wires its click handling. The adapters refer to each other inside
     * the listeners, so all of them must exist before the user can tap anything.
     */
    void initViews() {


        // Tapping empty space in the overlay layer selects the layer itself, which turns off every
        // overlay.
        binding.layoutClipArt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedView = binding.layoutClipArt;
                disableall(selectedView);
            }
        });
        // Registers this activity so that onAdClose runs after the interstitial started by the
        // save flow is closed.
        app.setAdCloseCallback(this);


        // Positions in this list drive the switch in its click listener: 0 stickers, 1 frames, 2
        // text, 3 filters, 4 adjust and 5 blur.
        adapterMain = new AdapterMain(activity, "catthumb", R.array.mainthumb, 0);

        adapterColor = new AdapterColor(activity);
        // Gets a colour string from the swatch list and turns it into a colour with
        // Color.parseColor. Only a selected clip-art overlay takes it.
        adapterColor.onItemClickListner(new AdapterOnClick() {
            @Override
            public void onClick(int pos, String name, boolean dilg) {
                // Passes when the main selection is below 4, and also when nothing is selected,
                // since -1 - 1 = -2. For example, position 3 gives 2 < 3 and the colour is
                // applied, while position 4 gives 3 and the toast is shown instead.
                if (adapterMain.getSelectPosition() - 1 < 3) {
                    if (selectedView instanceof ClipArtView) {
                        ((ClipArtView) selectedView).setColor(Color.parseColor(name));
                    }
                } else {
                    Toast.makeText(activity, "Color is applied to only first three categories.", Toast.LENGTH_LONG).show();
                }

            }
        });

        adapterText = new AdapterText(activity);
        // The name passed in is an asset path for a font file. It is loaded on each tap and set on
        // the selected text overlay.
        adapterText.onItemClickListner(new AdapterOnClick() {
            @Override
            public void onClick(int pos, String name, boolean dilg) {

                if (selectedView instanceof TextArtView) {


                    TextArtView textArtView = (TextArtView) selectedView;
                    // Loads the font fresh from assets on every tap, and nothing is cached between
                    // picks.
                    Typeface tf = Typeface.createFromAsset(getAssets(),

                            name);
                    if (tf != null)
                        textArtView.setFont(tf);
                } else {
                    Toast.makeText(activity, R.string.select_text_message, Toast.LENGTH_SHORT).show();
                }

            }
        });
        adapterAdjust = new AdapterAdjust(activity);
        // Picking an adjust item opens the seek-bar panel, hides the save button while editing,
        // and moves the bar to that item's stored value. It then records the pick, and
        // onProgressChanged reads that pick to know which value to change.
        adapterAdjust.onAdjustClick(new AdapterOnFilterClick() {
            @Override
            public void onClick(int pos, String name) {
                // Slides the panel in only if it is hidden, so switching between adjust items does
                // not replay the animation.
                if (binding.layoutAdjustSeek.getVisibility() == View.GONE) {
                    slideUp(binding.layoutAdjustSeek);
                }
                binding.ivSave.setVisibility(View.GONE);
                GroupFilterChange(pos);
                adapterAdjust.selectPosition(pos);

            }
        });


        adapterTextColor = new AdapterColor(activity);
        // A colour pick goes to whichever text property is selected in the text-option row.
        adapterTextColor.onItemClickListner(new AdapterOnClick() {
            @Override
            public void onClick(int pos, String name, boolean dilg) {
                if (selectedView instanceof TextArtView) {
                    TextArtView textArtView = (TextArtView) selectedView;
                    // 2 sets the fill colour, 3 the stroke colour and 4 the shadow colour. Any
                    // other position, such as -1 right after opening the text tool, changes
                    // nothing, though the layer is still redrawn.
                    switch (adapterTextOption.getSelectPosition()) {
                        case 2: {
                            textArtView.setTextColor(Color.parseColor(name));
                        }
                        break;
                        case 3: {
                            textArtView.setStorkeColor(Color.parseColor(name));
                        }
                        break;
                        case 4: {
                            textArtView.setShadowColor(Color.parseColor(name));

                        }
                        break;
                    }
                    // Forces the overlay layer to redraw so the new colour shows at once.
                    binding.layoutClipArt.invalidate();
                } else {
                    Toast.makeText(activity, R.string.select_text_message, Toast.LENGTH_SHORT).show();
                }

            }
        });


        binding.seekBar.setOnSeekBarChangeListener(this);


        binding.clipartColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isColorShown) {
                    binding.clipartColor.setImageResource(R.drawable.clip_close);
                    binding.recyclerClipArt.setAdapter(adapterColor);
                    isColorShown = true;
                } else {
                    isColorShown = false;
                    binding.clipartColor.setImageResource(R.drawable.color);
                    adapterClipArt.changeSticker(adapterMain.getSelectedFolderCategory());
                    if (binding.recyclerClipArt.getAdapter() instanceof AdapterColor ||
                            binding.recyclerClipArt.getAdapter() instanceof AdapterFilter) {
                        binding.recyclerClipArt.setAdapter(adapterClipArt);
                    }
                }

            }
        });
        // The frame list is always loaded from the "Frames" category.
        adapterFrames = new AdapterFrames(activity);
        adapterFrames.changeSticker("Frames");
        adapterFrames.onStickerClick(new AdapterStickerOnClick() {
            @Override
            public void onClick(String image) {
                // The frame image is drawn into its own view above the photo, and the photo pixels
                // stay unchanged. It is later picked up with the overlay layer when saving.
                Picasso.get().load(image).into(binding.ivFrame);

            }
        });
        // Shows the right panels for the picked tool. The colour button is offered only for the
        // first three tools, and any earlier swatch mode and the apply button are reset before
        // each switch.
        adapterMain.onItemClickListner(new AdapterOnClick() {
            @Override
            public void onClick(int pos, String name, boolean dilg) {
                // The cases below set this visibility again, which takes precedence. For example,
                // the filters tool at position 3 still shows the button.
                if (pos < 3) {
                    binding.clipartColor.setVisibility(View.VISIBLE);
                } else {
                    binding.clipartColor.setVisibility(View.GONE);
                }
                isColorShown = false;
                adapterMain.selectPosition(pos);
                binding.ivApply.setVisibility(View.GONE);


                // Each case hides the category row or reuses recyclerClipArt with its own adapter.
                // Cases that swap the adapter first check its type, so the list keeps its state if
                // it is already showing.
                switch (pos) {
                    // Stickers: resets to the first sticker category, loads its images, then
                    // slides the sticker-category row and the sticker panel in while the main row
                    // slides out.
                    case 0: {
                        binding.clipartColor.setImageResource(R.drawable.color);
                        binding.clipartColor.setVisibility(View.VISIBLE);
                        String n = adapterMain.getSelectedCategory();
                        adapterStickers.selectPosition(0);
                        // Capitalises only the first letter, so "stickers" becomes "Stickers".
                        binding.tvTitle.setText(n.substring(0, 1).toUpperCase() + n.substring(1));
                        adapterClipArt.changeSticker(adapterStickers.getSelectedFolderCategory());
                        if (!(binding.recyclerClipArt.getAdapter() instanceof AdapterClipArt)) {
                            binding.recyclerClipArt.setAdapter(adapterClipArt);
                        }
                        adapterStickers.selectPosition(pos);
                        binding.recyclerViewClipArts.smoothScrollToPosition(0);
                        slideDown(binding.recyclerViewCategory, false);
                        slideUp(binding.layoutClipArts);
                        slideUp(binding.clipartLayout);
                    }
                    break;
                    // Frames: here the colour button shows the close icon, and in the clipartColor
                    // handler it removes the frame.
                    case 1: {
                        // Frames and filters put the close icon on clipartColor, because for those
                        // tools that button removes the effect instead of opening swatches.
                        binding.clipartColor.setImageResource(R.drawable.clip_close);
                        binding.clipartColor.setVisibility(View.VISIBLE);
                        binding.ivApply.setVisibility(View.VISIBLE);
                        binding.tvTitle.setText(adapterMain.getSelectedCategory());
                        binding.recyclerClipArt.setAdapter(adapterFrames);
                        binding.recyclerClipArt.smoothScrollToPosition(0);
                        if (binding.clipartLayout.getVisibility() == View.GONE) {
                            slideUp(binding.clipartLayout);
                        }
                    }
                    break;
                    // Text: clears the text-option selection, so colour picks do nothing until an
                    // option is chosen, and slides the option row in.
                    case 2: {
                        binding.clipartColor.setVisibility(View.GONE);
                        adapterTextOption.selectPosition(-1);
                        if (binding.clipartLayout.getVisibility() == View.VISIBLE) {
                            slideDown(binding.clipartLayout, false);                        }
                        binding.recyclerViewText.smoothScrollToPosition(0);
                        slideUp(binding.layoutTextOptions);
                        slideDown(binding.recyclerViewCategory, false);
                        if (!(binding.recyclerClipArt.getAdapter() instanceof AdapterText)) {
                            binding.recyclerClipArt.setAdapter(adapterText);
                        }
                    }
                    break;
                    // Filters: shows the lookup thumbnails, and the clipartColor button acts as
                    // "remove filter".
                    case 3: {
                        binding.clipartColor.setImageResource(R.drawable.clip_close);
                        binding.clipartColor.setVisibility(View.VISIBLE);
                        binding.ivApply.setVisibility(View.VISIBLE);
                        binding.tvTitle.setText(adapterMain.getSelectedCategory());
                        binding.recyclerClipArt.smoothScrollToPosition(0);
                        if (!(binding.recyclerClipArt.getAdapter() instanceof AdapterFilter)) {
                            binding.recyclerClipArt.setAdapter(adapterFilter);
                        }
                        if (binding.clipartLayout.getVisibility() == View.GONE)
                            slideUp(binding.clipartLayout);
                    }
                    break;
                    // Adjust: clears the adjust selection, so the seek bar changes nothing until
                    // an item is picked, and opens the adjust list.
                    case 4: {
                        if (binding.clipartLayout.getVisibility() == View.VISIBLE) {
                            slideDown(binding.clipartLayout, false);
                        }
                        binding.recyclerViewAdjust.smoothScrollToPosition(0);
                        slideDown(binding.recyclerViewCategory, false);
                        adapterAdjust.selectPosition(-1);
                        slideUp(binding.layoutAdjust);
                    }
                    break;
                    // Blur opens as a fragment over the editor and not as a panel.
                    case 5: {
                        try {
                            FragmentBlur fragementBlur = new FragmentBlur();
                            // When the fragment returns a bitmap, the GPU view shows it in place
                            // of the current image. The current filter group is left in place.
                            fragementBlur.onBitmapCallBackListner(new FragmentBlur.BitmapCallBack() {
                                @Override
                                public void getBitmap(Bitmap bitmap) {
                                    binding.ivGpuImage.setImage(bitmap);

                                    adapterMain.selectPosition(-1);

                                }
                            });
                            Bundle bundle = new Bundle();
                            bundle.putInt("w", width);
                            bundle.putInt("h", height);
                            // The fragment is given originalbitmap again each time. A second blur
                            // therefore starts from the unblurred photo and not from the last
                            // result.
                            app.setTempBitmap(originalbitmap);
                            fragementBlur.setArguments(bundle);
                            setFragment(fragementBlur);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

            }
        });
        binding.recyclerViewAdjust.setAdapter(adapterAdjust);
        binding.recyclerViewCategory.setAdapter(adapterMain);

        // Sticker-category row. Each pick loads that category's folder into the sticker list, and
        // only the first three categories offer the colour button.
        adapterStickers = new AdapterMain(activity, "stickercat", R.array.stickerCat,
                R.array.stickerCatDisplay);
        adapterStickers.onItemClickListner(new AdapterOnClick() {
            @Override
            public void onClick(int pos, String name, boolean dilg) {

                // Categories 0 to 2 also show the colour button with the palette icon, and any
                // other category hides it.
                if (pos < 3) {
                    binding.clipartColor.setVisibility(View.VISIBLE);
                    binding.clipartColor.setImageResource(R.drawable.color);
                } else {
                    binding.clipartColor.setVisibility(View.GONE);
                }
                isColorShown = false;
                adapterStickers.selectPosition(pos);
                adapterClipArt.changeSticker(adapterStickers.getSelectedFolderCategory());
                if (!(binding.recyclerClipArt.getAdapter() instanceof AdapterClipArt)) {
                    binding.recyclerClipArt.setAdapter(adapterClipArt);
                }
                binding.tvTitle.setText(adapterStickers.getSelectedCategory());
            }
        });
        binding.recyclerViewClipArts.setAdapter(adapterStickers);


        adapterTextOption = new AdapterMain(activity, "text", R.array.textOption, 0);

        // Text-option row: 0 adds a new text overlay, 1 opens fonts, and 2 to 4 open the colour
        // list for fill, stroke or shadow.
        adapterTextOption.onItemClickListner(new AdapterOnClick() {
            @Override
            public void onClick(int pos, String name, boolean dilg) {
                // Adding text does not change the selection, so a colour option picked earlier
                // stays in effect for the new text.
                if (pos != 0) {
                    adapterTextOption.selectPosition(pos);
                }
                switch (pos) {
                    case 0: {
                        addText();
                    }
                    break;
                    case 1: {
                        if (!(binding.recyclerClipArt.getAdapter() instanceof AdapterText)) {
                            binding.recyclerClipArt.setAdapter(adapterText);
                        }
                        if (binding.clipartLayout.getVisibility() == View.GONE) {
                            slideUp(binding.clipartLayout);
                        }
                    }
                    break;
                    case 2:
                    case 3:
                    case 4: {
                        // The same swatch adapter serves all three colour options. The text-option
                        // selection set just above decides which property it changes.
                        binding.recyclerClipArt.setAdapter(adapterTextColor);
                        if (binding.clipartLayout.getVisibility() == View.GONE) {
                            slideUp(binding.clipartLayout);
                        }
                    }
                    break;
                }
            }
        });
        binding.recyclerViewText.setAdapter(adapterTextOption);

        adapterClipArt = new AdapterClipArt(activity);
        // Each sticker tap creates a new overlay, which becomes the selected view at once.
        adapterClipArt.onStickerClick(new AdapterStickerOnClick() {
            @Override
            public void onClick(String category) {
                // Turns off every existing overlay first, so only the new sticker is active.
                disableall(binding.layoutClipArt);
                final ClipArtView clipArtView = new ClipArtView(activity, binding.layoutClipArt);
                // When an overlay is deleted, the selection is moved off it so later colour picks
                // cannot reach the removed view. If swatches were open, the list goes back to
                // stickers.
                clipArtView.onClipArtListner(new ClipArtView.ClipartListner() {
                    @Override
                    public void onDelete() {
                        selectedView = binding.layoutSaveView;
                        if (binding.recyclerClipArt.getAdapter() instanceof AdapterColor) {
                            changeAdapter();
                        }
                    }
                });
                clipArtView.setImage(category);
                // Unique id from the shared counter, which disableall uses to tell overlays apart.
                // Stickers and text share the sequence 0, 1, 2 and so on.
                clipArtView.setId(counter++);
                // Colour is allowed when the main tool is below 3, which includes -1 when no tool
                // is selected.
                if (adapterMain.getSelectPosition() < 3) {
                    clipArtView.setApplyColor(true);
                }
                selectedView = clipArtView;
                clipArtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedView = v;
                        disableall(selectedView);
                    }
                });
                binding.layoutClipArt.addView(clipArtView);
            }
        });


        adapterFilter = new AdapterFilter(activity);
        // The first entry clears the lookup filter, and every other entry loads a lookup image
        // from the category string.
        adapterFilter.onStickerClick(new AdapterOnFilterClick() {
            @Override
            public void onClick(int pos, String category) {

                // Position 0 replaces the whole chain with a plain filter, so the adjust effects
                // also stop showing. Their values are kept and come back with the next FilterGroup
                // call.
                if (pos == 0) {
                    // pass-through shaders: removes the lookup filter
                    binding.ivGpuImage.setFilter(new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER,
                            GPUImageFilter.NO_FILTER_FRAGMENT_SHADER));
                    binding.ivGpuImage.requestRender();
                    applyFilter = false;
                } else {


                    // Storing the target in a field keeps it alive until Picasso delivers. A
                    // failed load leaves the current filter and applyFilter as they were.
                    Picasso.get().load(category).into(filterTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            lookupFilter.setBitmap(bitmap);
                            applyFilter = true;
                            // Rebuilds the full chain so the new lookup is combined with the
                            // current adjust values and does not replace them.
                            FilterGroup();
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
                }
            }
        });
        // Filter thumbnails render from the scaled photo. This is why setimageview must have
        // produced originalbitmap before this line.
        adapterFilter.setBitmap(originalbitmap);
        binding.ivSave.setOnClickListener(this);
        binding.layoutClose.setOnClickListener(this);
        binding.layoutTextClose.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.adjustClose.setOnClickListener(this);
        binding.ivApply.setOnClickListener(this);
        // Resets only the adjust value that is selected, then rebuilds. For example, contrast at
        // 70 goes back to 50 while exposure keeps its own value.
        binding.adjustEffectClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Positions follow the adjust list: 0 exposure, 1 contrast, 2 sharpness, 3
                // saturation, 4 highlights (brightness), 5 shadow, 6 vignette.
                switch (adapterAdjust.getSelectPosition()) {
                    case 0:
                        exposureValue = defaultexposureValue;
                        break;
                    case 1:
                        contrastValue = defaultcontrastValue;
                        break;

                    case 2:
                        sharpValue = defaultsharpValue;
                        break;
                    case 3:

                        satuValue = defaultsatuValue;
                        break;
                    case 4:
                        brightValue = defaultbrightValue;
                        break;
                    case 5:
                        shadowValue = defaultshadowValue;
                        shadowProgess = defaultshadowProgess;
                        break;
                    case 6:
                        lomoValue = defaultlomoValue;
                        break;
                }
                // Called with 0 whatever item was reset, so the title and bar are set to exposure
                // before the seek panel slides away.
                GroupFilterChange(0);
                FilterGroup();
                adapterAdjust.selectPosition(-1);
                binding.ivSave.setVisibility(View.VISIBLE);
                slideDown(binding.layoutAdjustSeek, false);

            }
        });

        // Keeps the chosen values and only closes the seek panel.
        binding.adjustEffectDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterAdjust.selectPosition(-1);
                binding.ivSave.setVisibility(View.VISIBLE);
                slideDown(binding.layoutAdjustSeek, false);
            }
        });


        // Action depends on the main tool. Stickers toggle swatches for the selected clip art.
        // Frames remove the frame and close the tool, text only closes, and filters drop the
        // lookup filter and close. Adjust, blur or no tool does nothing.
        binding.clipartColor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the main selection at tap time, so the same button changes meaning as the
                // tool changes.
                switch (adapterMain.getSelectPosition()) {
                    case 0: {
                        if (selectedView instanceof ClipArtView) {
                            if (!isColorShown) {
                                binding.clipartColor.setImageResource(R.drawable.clip_close);
                                binding.recyclerClipArt.setAdapter(adapterColor);
                                isColorShown = true;
                            }else{
                                changeAdapter();
                            }
                        } else {
                            Toast.makeText(activity, R.string.clipart_color_validation, Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                    break;
                    // Clearing the frame view removes the frame from both the screen and the next
                    // save.
                    case 1: {
                        binding.ivFrame.setImageBitmap(null);
                        onCancelCall();
                    }
                    break;
                    case 2: {
                        onCancelCall();
                    }
                    break;
                    // Switches to a plain filter and clears applyFilter, so later FilterGroup
                    // rebuilds leave the lookup out as well.
                    case 3: {
                        binding.ivGpuImage.setFilter(new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER,
                                GPUImageFilter.NO_FILTER_FRAGMENT_SHADER));
                        binding.ivGpuImage.requestRender();
                        applyFilter = false;
                        onCancelCall();
                    }
                    break;
                }
            }
        });
        // Runs after the view has been laid out, so both animations know their views' real
        // heights.
        binding.ivGpuImage.post(new Runnable() {
            @Override
            public void run() {
                slideDown(binding.layoutHeader, true);
                slideUp(binding.recyclerViewCategory);
            }
        });
        // Builds the first filter chain from the default values and marks exposure as the selected
        // adjust item. adapterAdjust must already exist at this point.
        ResetAdjust();

    }


    /**
     * Leaves swatch mode and shows the stickers of the current sticker category again. The adapter
     * is swapped only if a swatch or filter adapter is showing.
     */
    void changeAdapter(){
        isColorShown = false;
        binding.clipartColor.setImageResource(R.drawable.color);
        adapterClipArt.changeSticker(adapterStickers.getSelectedFolderCategory());
        if (binding.recyclerClipArt.getAdapter() instanceof AdapterColor ||
                binding.recyclerClipArt.getAdapter() instanceof AdapterFilter) {
            binding.recyclerClipArt.setAdapter(adapterClipArt);
        }

    }
    /**
     * Shared id source for stickers and text. It starts at 0 and only goes up, so no two overlays
     * in this activity get the same id.
     */
    private int counter;

    /**
     * Adds a white text overlay and makes it the selected view, so font and colour picks go to it
     * at once.
     */
    void addText() {
        final TextArtView textArtView = new TextArtView(activity, binding.layoutClipArt);
        // Gets an id from the same counter as stickers, so disableall can keep this overlay apart
        // from the others.
        textArtView.setId(counter++);
        textArtView.setTextColor(Color.WHITE);
        textArtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedView = v;
                disableall(selectedView);
            }
        });
        selectedView = textArtView;
        binding.layoutClipArt.addView(textArtView);
    }

    /**
     * Puts every adjust value back to its default* field, as the reset listener on
     * adjustEffectClose does for one.
     */
    private void ResetAdjust() {
        // Puts the bar in the middle and sets its label to match, whichever item is selected after
        // the reset.
        binding.seekBar.setProgress(50);
        binding.tvProgress.setText("50%");
        brightValue = defaultbrightValue;
        exposureValue = defaultexposureValue;
        contrastValue = defaultcontrastValue;
        satuValue = defaultsatuValue;
        shadowValue = defaultshadowValue;
        shadowProgess = defaultshadowProgess;
        sharpValue = defaultsharpValue;
        lomoValue = defaultlomoValue;
        // Marks exposure as selected, so a bar move right after the reset changes exposure.
        adapterAdjust.selectPosition(0);
        FilterGroup();
    }

    /**
     * Throws away the old chain and builds a new one on every call, in this order: optional
     * lookup, exposure, contrast, sharpness, saturation, brightness, levels, vignette. Each slider
     * tick therefore makes new filter objects, and each filter takes its stored value through a
     * FilterAdjuster.
     */
    private void FilterGroup() {
        List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
        // The lookup goes first, so the colour grade is applied before the tone adjustments.
        if (applyFilter)
            filters.add(lookupFilter);
        // Each block below replaces mFilter and mFilterAdjuster with fresh ones. The adjusters
        // only exist while their filter is being set up.
        mFilter = new GPUImageExposureFilter(1.5f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(exposureValue);
        filters.add(mFilter);

        mFilter = new GPUImageContrastFilter(2.0f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(contrastValue);
        filters.add(mFilter);

        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
        sharpenFilter.setSharpness(2.0f);
        mFilter = sharpenFilter;
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(sharpValue);
        filters.add(mFilter);

        mFilter = new GPUImageSaturationFilter(1.5f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(satuValue);
        filters.add(mFilter);

        mFilter = new GPUImageBrightnessFilter(1.5f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(brightValue);
        filters.add(mFilter);

        // The levels filter is driven by shadowValue, the mapped 50 to 100 value, and not by the
        // raw bar position.
        mFilter = new GPUImageLevelsFilter();
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(shadowValue);
        filters.add(mFilter);

        // The vignette is centred at (0.5, 0.5), black, with start 0.3 and end 0.75, and lomoValue
        // then goes through the adjuster.
        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        float[] vignetteColor = {0.0f, 0.0f, 0.0f};
        mFilter = new GPUImageVignetteFilter(centerPoint, vignetteColor, 0.3f, 0.75f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(lomoValue);
        filters.add(mFilter);

        // The group takes the ordered list, and the view is then asked to render again right away.
        final GPUImageFilterGroup group = new GPUImageFilterGroup(filters);
        binding.ivGpuImage.setFilter(group);
        binding.ivGpuImage.requestRender();
        // Leaves mFilter pointing at the whole group and not at the last filter built.
        mFilter = group;
    }

    private Target loadSticker = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            bitmapDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {


        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };


    /**
     * Fits the bitmap inside layoutMain while keeping its aspect ratio, then sizes the centred
     * frame to match. A null bitmap skips all of this, including closing the loading dialog.
     */
    public void setimageview(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                // Compares the aspect ratios. For example, a 1080x1500 layout (0.72) and a
                // 1000x2000 photo (0.5) fill the height: 1500 tall and 1500 * 1000 / 2000 = 750
                // wide. A 2000x1000 photo instead fills the width: 1080 wide and 540 tall.
                if (binding.layoutMain.getWidth() * 1.0F
                        / binding.layoutMain.getHeight()
                        > bitmap.getWidth() * 1.0F
                        / bitmap.getHeight()) {
                    height = binding.layoutMain.getHeight();
                    width = height * bitmap.getWidth()
                            / bitmap.getHeight();
                } else {
                    width = binding.layoutMain.getWidth();
                    height = width * bitmap.getHeight()
                            / bitmap.getWidth();
                }

                // Both sizes come out 0 when the layout has not been measured, and then nothing is
                // set.
                if (width > 0 || height > 0) {
                    Log.v("Width n Height", width + ":" + height);
                    // The bitmap is 5 px larger each way than the frame given to layoutResize
                    // below.
                    originalbitmap = Bitmap.createScaledBitmap(bitmap, width + 5, height + 5, false);

                    if (originalbitmap != null) {
                        binding.ivGpuImage.setImage(originalbitmap);
                        if (adapterFilter != null)
                            adapterFilter.setBitmap(originalbitmap);
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                            height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    binding.layoutResize.setLayoutParams(params);
                    binding.layoutResize.invalidate();
                    // After 250 ms the loading spinner closes, and a "saving photo" spinner is
                    // built but not shown. The save flow shows it later.
                    binding.layoutResize.postDelayed(new Runnable() {
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog = new SpotsDialog.Builder().setContext(activity).setMessage(R.string.saving_photo)
                                    .setCancelable(false).build();

                        }
                    }, 250);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after the interstitial started by the save flow is closed. It closes the saving spinner
     * and moves on to ShareActivity, while the merged image is still held in app as the temp
     * bitmap.
     */
    @Override
    public void onAdClose() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        startActivity(new Intent(activity, ShareActivity.class));

    }


    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };

    /**
     * Sets the title and moves the bar when an adjust item is picked. The bar position is worked
     * back from the stored value. With the defaults, exposure 50 gives (50 - 35) * 20 / 9 = 33,
     * contrast 50 gives (50 - 20) * 10 / 6 = 50, and brightness 50 also gives 50.
     */
    private void GroupFilterChange(int position) {
        int pr = 0;
        switch (position) {
            case 0:
                binding.tvTitle.setText(R.string.exposure);
                pr = (exposureValue - 35) * 20 / 9;
                break;
            case 1:
                binding.tvTitle.setText(R.string.contrast);
                pr = (contrastValue - minvalue) * 10 / 6;
                break;
            case 2:
                binding.tvTitle.setText(R.string.sharpness);
                pr = sharpValue;
                break;

            case 3:
                binding.tvTitle.setText(R.string.saturation);
                pr = satuValue;
                break;

            case 4:
                binding.tvTitle.setText(R.string.highlights);
                pr = (brightValue - minvalue) * 10 / 6;
                break;
            case 5:
                binding.tvTitle.setText(R.string.shadow);
                pr = shadowProgess;
                break;
            case 6:
                binding.tvTitle.setText(R.string.vignette);
                // The inverse of range(i, 75, 45): lomoValue 75 gives 0 and 45 gives 100.
                pr = (75 - lomoValue) * 10 / 3;
                break;
        }
        binding.seekBar.setProgress(pr);
        // The vignette label always reads "0%" when it is opened, whatever the bar position. For
        // example, lomoValue 60 puts the bar at 50 but shows "0%".
        if (position == 6) {
            binding.tvProgress.setText("0%");
        } else {
            binding.tvProgress.setText(pr + "%");
        }
    }

    /**
     * Goes back to the main category row from any tool. Which panels it closes depends on what is
     * visible.
     */
    public void onCancelCall() {
        adapterMain.selectPosition(-1);

        binding.tvTitle.setText(R.string.edit_photo);
        binding.ivSave.setImageResource(R.drawable.ic_download);
        binding.ivSave.setVisibility(View.VISIBLE);
        binding.ivClose.setVisibility(View.VISIBLE);
        binding.tvTitle.setText(R.string.edit_photo);

            // Sticker tool is open: closes the sticker panel and the category row, and brings the
            // main row back if it was hidden.
            if (binding.layoutClipArts.getVisibility() == View.VISIBLE) {
                slideDown(binding.clipartLayout, false);
                if (binding.layoutClipArts.getVisibility() == View.VISIBLE) {
                    slideDown(binding.layoutClipArts, false);
                }
                if (binding.recyclerViewCategory.getVisibility() == View.GONE) {
                    slideUp(binding.recyclerViewCategory);
                }

            } else if (binding.clipartLayout.getVisibility() == View.VISIBLE) {
                // Frames, filters and text are open: closes text options and the shared list
                // panel, and clears both selections.
                adapterMain.selectPosition(-1);
                if (binding.layoutTextOptions.getVisibility() == View.VISIBLE) {
                    slideDown(binding.layoutTextOptions, false);
                }
                adapterTextOption.selectPosition(-1);
                if (binding.recyclerViewCategory.getVisibility() == View.GONE)
                    slideUp(binding.recyclerViewCategory);
                slideDown(binding.clipartLayout, false);

            } else {

                // Adjust or text without the list panel: closes whatever is open, shows the main
                // row, and puts the sticker adapter back on the shared list. Nothing happens if
                // the main row is already showing.
                if (binding.recyclerViewCategory.getVisibility() == View.GONE) {
                binding.recyclerClipArt.setAdapter(adapterClipArt);
                slideUp(binding.recyclerViewCategory);
                if (binding.layoutAdjustSeek.getVisibility() == View.VISIBLE) {
                    slideDown(binding.layoutAdjustSeek, false);
                }
                if (binding.layoutAdjust.getVisibility() == View.VISIBLE) {
                    slideDown(binding.layoutAdjust, false);
                }
                if (binding.layoutTextOptions.getVisibility() == View.VISIBLE) {
                    slideDown(binding.layoutTextOptions, false);
                }
                if (binding.clipartLayout.getVisibility() == View.VISIBLE) {
                    slideDown(binding.clipartLayout, false);
                }
                binding.ivSave.setImageResource(R.drawable.ic_download);

            }

        }

    }

    /**
     * Blur is held on the back stack, so back pops it first. With no fragment open, back asks
     * before throwing the edit away.
     */
    @Override
    public void onBackPressed() {


        // After the fragment closes, the main selection is cleared so no tool looks active.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();

            adapterMain.selectPosition(-1);

        } else {
            // Only "yes" finishes the activity, and "no" just closes the dialog.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.alert).setMessage(R.string.discard_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }

    }

    /**
     * Header close runs the back logic. Apply and every panel close button return to the main row,
     * and save starts the permission-gated save.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose: {
                onBackPressed();
            }
            break;
            case R.id.ivApply:
            case R.id.layoutClose:
            case R.id.layoutTextClose:
            case R.id.adjustClose: {
                onCancelCall();
            }
            break;
            case R.id.ivSave: {
                onAskPermissionGallery();
            }
            break;

        }
    }

    /**
     * Asks for external-storage write permission, offering the settings screen if it was turned
     * down. Nothing happens on denial.
     */
    private void onAskPermissionGallery() {
        PermissionWrapper permissionWrapper = new PermissionWrapper.Builder(activity)
                .addPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .addPermissionRationale(activity.getString(R.string.storage_rational_message))
                .addPermissionsGoSettings(true).addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
                    @Override
                    public void onGrant() {
                        try {
                            // Turns off all overlays and removes empty texts before the capture,
                            // so no overlay is left active in the saved image.
                            selectedView = binding.layoutClipArt;
                            disableall(binding.layoutClipArt);
                            if (dialog != null && !dialog.isShowing()) {
                                dialog.show();
                            }
                            // Captures the GPU render at its current size and draws the frame and
                            // overlay layer on top at the top-left. The result is kept in app for
                            // the next screen.
                            app.setTempBitmap(overlay(binding.ivGpuImage.capture(),
                                    Constants.createBitmapFromView(binding.layoutSaveView)));

                            // The interstitial is loaded 300 ms later, and the ad-close callback
                            // registered in initViews then moves on to sharing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    app.loadInterstitial();
                                }
                            }, 300);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                }).build();
        permissionWrapper.request();
    }

    /**
     * The result takes the background's size and config. The foreground is drawn unscaled at the
     * top-left corner, and anything past the background's bounds is cut off.
     */
    public static Bitmap overlay(Bitmap background, Bitmap foreground) {
        // Uses the background's config as well, so the result matches the captured render's
        // format.
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, new Matrix(), null);
        canvas.drawBitmap(foreground, 0.0f, 0.0f, null);
        return result;
    }

    /**
     * Shows the spinner, renders the overlay layer into a bitmap in doInBackground, then stores
     * that bitmap in app and loads the interstitial. Either way of cancelling closes the spinner.
     */
    class saveBitmap extends AsyncTask<Void, Void, Bitmap> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialog != null && !dialog.isShowing())
                dialog.show();
        }

        @Override
        protected void onPostExecute(Bitmap bp) {
            super.onPostExecute(bp);
            binding.ivGpuImage.setVisibility(View.VISIBLE);
            if (dialog.isShowing())
                dialog.dismiss();
            app.setTempBitmap(bp);
            app.loadInterstitial();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (dialog.isShowing())
                dialog.dismiss();
        }

        @Override
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);
            if (dialog.isShowing())
                dialog.dismiss();
        }

        /**
         * Captures only layoutClipArt, meaning stickers and text. The GPU photo is not part of
         * this bitmap.
         */
        @Override
        protected Bitmap doInBackground(Void... voids) {
            return Constants.createBitmapFromView(binding.layoutClipArt);
        }
    }

    /**
     * Places the ad view into adLayout through the base class on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adViewToLayout(binding.adLayout);
    }
    /**
     * Makes the view visible, then slides it up from one view-height below into place over 500 ms.
     */
    public void slideUp(final View view) {
        view.setVisibility(View.VISIBLE);

        // Starts from the view's current height. A view that has not been measured has height 0,
        // so it appears with no movement.
        final TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setAnimation(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
    }

    /**
     * With display true the view slides down from above into place, which the header uses. With
     * false it slides down by its height and is set to GONE at the end.
     */
    public void slideDown(final View view, final boolean display) {

        TranslateAnimation animate;
        if (display) {
            view.setVisibility(View.VISIBLE);
            animate = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        } else {
            // Visibility changes only when the animation ends. For the 500 ms before that,
            // getVisibility still reports VISIBLE, and the checks in onCancelCall see that state.
            animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        }
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the hiding direction clears the animation. A view shown with display true
                // keeps its finished animation.
                if (!display) {
                    view.setVisibility(View.GONE);
                    view.setAnimation(null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
    }

    /**
     * Adds the fragment over the editor and puts it on the back stack under its class name, so
     * onBackPressed can pop it.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(R.id.frameLayout, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();

        // The container is shown 100 ms after the commit and not in the same step.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.frameLayout.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    /**
     * Only moves made by the user count. This keeps setProgress calls from GroupFilterChange and
     * ResetAdjust from writing values back. Every user move maps the bar into the selected item's
     * range and rebuilds the chain.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        if (fromUser) {
            switch (adapterAdjust.getSelectPosition()) {
                case 0:
                    // Exposure runs from 35 to 80. For example, bar 50 gives 45 * 50 / 100 + 35 =
                    // 57.5, which is cut to 57.
                    exposureValue = (int) range(i, 35f, 80f);
                    break;
                case 1:
                    // Contrast and brightness run from 20 to 80. Bar 75 gives 60 * 75 / 100 + 20 =
                    // 65.
                    contrastValue = (int) range(i, 20f, 80f);
                    break;
                case 2:
                    sharpValue = i;
                    break;
                case 3:
                    satuValue = i;
                    break;
                case 4:
                    brightValue = (int) range(i, 20f, 80f);
                    break;
                case 5:
                    // Shadow keeps the raw bar position for showing the bar again, plus a value
                    // mapped to 50 to 100. For example, bar 40 gives 70.
                    shadowProgess = i;
                    shadowValue = (int) range(i, 50f, 100f);
                    break;
                case 6:
                    // Start 75 and end 45 make this run downward: bar 0 gives 75, bar 50 gives 60
                    // and bar 100 gives 45.
                    lomoValue = (int) range(i, 75f, 45f);
                    break;
            }
            binding.tvProgress.setText(i + "%");
            // Also runs when no adjust item is selected. The label still changes and the chain is
            // rebuilt with the values unchanged.
            FilterGroup();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Straight-line map from 0 to 100 onto start to end, and end may be below start. For example,
     * (45, 35, 80) gives 45 * 45 / 100 + 35 = 55.25.
     */
    protected float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }


}
