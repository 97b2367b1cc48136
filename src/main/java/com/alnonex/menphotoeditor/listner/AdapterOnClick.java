/*
 * Item tap callback; the shown adapters always pass false as dilg.
 */
package com.alnonex.menphotoeditor.listner;

public interface AdapterOnClick {
    void onClick(int pos, String name, boolean dilg);
}
