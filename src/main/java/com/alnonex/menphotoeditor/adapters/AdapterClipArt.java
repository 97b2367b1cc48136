/*
 * Uses AdapterBase unchanged: fill it with changeSticker and listen with onStickerClick.
 */
package com.alnonex.menphotoeditor.adapters;

import android.content.Context;

/** The pictures of an asset folder (changeSticker); a tap reports the picture's path. */
public class AdapterClipArt extends AdapterBase {
    public AdapterClipArt(Context context) {
        super(context);
    }
}
