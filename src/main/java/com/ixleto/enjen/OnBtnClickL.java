/*
 * Single-method callback interface that takes no arguments and returns nothing.
 */
package com.ixleto.enjen;

public interface OnBtnClickL {
    void onBtnClick();
}
