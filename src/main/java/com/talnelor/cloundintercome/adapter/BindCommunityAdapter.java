/*
 * Feeds a list view with one row per community level node. getView recycles row views and keeps a
 * ViewHolder in each view's tag. bindViewHolder then fills the row from the node at that position.
 * The node's code chooses the icon. The label is "选择" plus the node name plus "|". The right-hand
 * text shows the selected company's area name, or an empty text with a hint when nothing is
 * selected yet. setList swaps the backing list and asks the list view to redraw.
 */
package com.talnelor.cloundintercome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.config.CommunityLevelEnum;
import com.talnelor.cloundintercome.entity.response.CommunityBindEntity;

import java.util.ArrayList;

/**
 * 选择社区的适配器
 */

public class BindCommunityAdapter extends BaseAdapter {
    /**
     * Kept from the constructor; in this class it is only used to create the inflater.
     */
    private Context context;
    /**
     * Held by reference and may be null; getCount treats null as no rows.
     */
    private ArrayList<CommunityBindEntity.CompanyNodeTypeBean> list;
    private LayoutInflater inflater;

    public BindCommunityAdapter(Context context, ArrayList<CommunityBindEntity.CompanyNodeTypeBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be attached before any data is loaded.
        return list == null ? 0 : list.size();
    }

    @Override
    public CommunityBindEntity.CompanyNodeTypeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids do not follow an item after setList changes
        // the order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // is attached as the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_bindcommunity_layout, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so no lookup by id is repeated.
            viewHolder = (ViewHolder) view.getTag();
        }
        bindViewHolder(position, viewHolder);
        return view;
    }

    //绑定数据
    private void bindViewHolder(int position, ViewHolder viewHolder) {
        CommunityBindEntity.CompanyNodeTypeBean bean = list.get(position);
        // Enum valueOf needs the code to match a constant name exactly, including case. An unknown
        // code throws IllegalArgumentException and a null code throws NullPointerException. The
        // five cases differ only in the icon they set.
        switch (CommunityLevelEnum.valueOf(bean.getCode())) {
            case block: {
                viewHolder.iconLeft.setImageResource(R.mipmap.ic_select_district);
                // A node named "单元" gives the label "选择单元|".
                viewHolder.leftT.setText("选择" + bean.getName() + "|");
                if (bean.getSelectCompany() != null) {
                    viewHolder.selectDistrictTV.setText(bean.getSelectCompany().getAreaName());
                } else {
                    // Clearing the text is needed because a recycled row may still show the
                    // previous row's selection. The hint only appears while the text is empty.
                    viewHolder.selectDistrictTV.setText("");
                    viewHolder.selectDistrictTV.setHint("请选择");
                }
                break;
            }
            case area: {
                viewHolder.iconLeft.setImageResource(R.mipmap.ic_select_area);
                viewHolder.leftT.setText("选择" + bean.getName() + "|");
                if (bean.getSelectCompany() != null) {
                    viewHolder.selectDistrictTV.setText(bean.getSelectCompany().getAreaName());
                } else {
                    viewHolder.selectDistrictTV.setText("");
                    viewHolder.selectDistrictTV.setHint("请选择");
                }
                break;
            }
            case building: {
                viewHolder.iconLeft.setImageResource(R.mipmap.ic_input_building);
                viewHolder.leftT.setText("选择" + bean.getName() + "|");
                if (bean.getSelectCompany() != null) {
                    viewHolder.selectDistrictTV.setText(bean.getSelectCompany().getAreaName());
                } else {
                    viewHolder.selectDistrictTV.setText("");
                    viewHolder.selectDistrictTV.setHint("请选择");
                }
                break;
            }
            case unit: {
                viewHolder.iconLeft.setImageResource(R.mipmap.ic_input_unit);
                viewHolder.leftT.setText("选择" + bean.getName() + "|");
                if (bean.getSelectCompany() != null) {
                    viewHolder.selectDistrictTV.setText(bean.getSelectCompany().getAreaName());
                } else {
                    viewHolder.selectDistrictTV.setText("");
                    viewHolder.selectDistrictTV.setHint("请选择");
                }
                break;
            }
            case room: {
                viewHolder.iconLeft.setImageResource(R.mipmap.ic_input_room);
                viewHolder.leftT.setText("选择" + bean.getName() + "|");
                if (bean.getSelectCompany() != null) {
                    viewHolder.selectDistrictTV.setText(bean.getSelectCompany().getAreaName());
                } else {
                    viewHolder.selectDistrictTV.setText("");
                    viewHolder.selectDistrictTV.setHint("请选择");
                }
                break;
            }
        }
    }

    /**
     * The list is stored without copying, and notifyDataSetChanged makes the list view call
     * getCount and getView again.
     */
    public void setList(ArrayList<CommunityBindEntity.CompanyNodeTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Holds the five row views so each getView call for a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        @BindView(R.id.iconLeft)
        ImageView iconLeft;
        @BindView(R.id.leftT)
        TextView leftT;
        @BindView(R.id.endImg)
        ImageView endImg;
        @BindView(R.id.select_district_TV)
        TextView selectDistrictTV;
        @BindView(R.id.select_district_RL)
        RelativeLayout selectDistrictRL;

        ViewHolder(View view) {
            // Fills the annotated fields from the given row view through
            // BindCommunityAdapter$ViewHolder_ViewBinding. The bind throws if any of the five ids
            // is missing from the row layout.
            ButterKnife.bind(this, view);
        }
    }
}
