package com.talnelor.cloundintercome.adapter;

import android.widget.ImageView;

import java.util.List;

/**
 * The user manual's pages, one picture a page.
 */
public class UserManualAdapter extends InOutManagerAdapter {

    public void setImageViewList(List<ImageView> imageViewList) {
        setViews(imageViewList);
    }
}
