/*
 * Tap callback that receives the tapped picture's prefixed asset path.
 */
package com.alnonex.menphotoeditor.listner;

public interface AdapterStickerOnClick {
    void onClick(String image);
}
