/*
 * A plain RecyclerView holder around an item view, with no caching or behaviour of its own.
 */
package com.quaribex.diling.sdk.adapter.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder that ItemViewDelegate fills.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
