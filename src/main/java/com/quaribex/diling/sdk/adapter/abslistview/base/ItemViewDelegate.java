/*
 * Lets each list item type supply a layout, claim matching items and bind their data.
 */
package com.quaribex.diling.sdk.adapter.abslistview.base;

import com.quaribex.diling.sdk.adapter.abslistview.ViewHolder;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
