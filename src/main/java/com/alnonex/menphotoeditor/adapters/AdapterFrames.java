package com.alnonex.menphotoeditor.adapters;

import android.content.Context;

/** The pictures of an asset folder (changeSticker); a tap reports the picture's path. */
public class AdapterFrames extends AdapterBase {
    public AdapterFrames(Context context) {
        super(context);
    }
}
