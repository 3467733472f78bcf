/*
 * Callback for a tapped row, given the row's item and its position.
 */
package com.welvotec.lib.view.list;

public interface OnItemClickListener<T> {
    void onItemClick(T bean, int position);
}
