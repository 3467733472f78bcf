package com.welvotec.lib.view.list;

/**
 * Row click with a second int; adapters pass an action code or the position in it, in their own
 * order.
 */
public interface OnItemClickListener2<T> {
    void onItemClick(T bean, int position, int tag);
}
