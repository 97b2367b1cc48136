/*
 * Tap callback; AdapterFilter passes a null name at position 0.
 */
package com.alnonex.menphotoeditor.listner;

public interface AdapterOnFilterClick {
    void onClick(int pos, String name);
}
