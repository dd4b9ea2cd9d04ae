/*
 * HomeGridViewAdapter feeds a GridView from a list of HomeGridBean. It inflates item_home_grid
 * tiles and sets each tile's image resource and name.
 */
package com.talnelor.cloundintercome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.entity.HomeGridBean;

import java.util.ArrayList;

/**
 * The Home tab's feature tiles: an icon over a name.
 */
public class HomeGridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HomeGridBean> list;

    public HomeGridViewAdapter(Context context, ArrayList<HomeGridBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero tiles; getItem and getView still expect a real list.
        return list == null ? 0 : list.size();
    }

    @Override
    public HomeGridBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids because the list carries no ids of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled tiles are reused and only their icon and name are reset, so inflation happens
        // once per visible slot.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false);
        }
        HomeGridBean bean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_grid_icon)).setImageResource(bean.getImageId());
        ((TextView) convertView.findViewById(R.id.tv_grid_name)).setText(bean.getName());
        return convertView;
    }
}
