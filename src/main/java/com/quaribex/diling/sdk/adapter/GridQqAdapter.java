/*
 * Binds a list of quantities to grid cells and prices each one by the first QqVo tier whose range
 * contains it. A cell shows the quantity with 个, a price equal to the quantity times that tier's
 * per-unit price, and a discount tag when the tier has one. No cell is highlighted until
 * setOnSelect sets a position and redraws the grid.
 */
package com.quaribex.diling.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaribex.diling.sdk.R;
import com.quaribex.diling.sdk.vo.QqVo;

import java.util.List;

public class GridQqAdapter extends BaseAdapter{

	/**
	 * Quantities in display order; qqVos holds the price tiers, checked in list order.
	 */
	private List<Integer> qqDic;
	private List<QqVo> qqVos;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so nothing is highlighted at first.
	 */
	private Integer onSelect = -1;
	public GridQqAdapter(Context context, List<Integer> qqDic,List<QqVo> qqVos) {
		this.context = context;
		this.qqDic = qqDic;
		this.qqVos = qqVos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return qqDic.size();
	}

	@Override
	public Object getItem(int position) {
		return qqDic.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setOnSelect(Integer onSelect) {
		this.onSelect = onSelect;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 用来导入布局
		// 构造布局
		View view = convertView;
		if (view == null) {
			// Recycled cells are fully reset below so that no earlier row's price, tag or
			// highlight remains.
			view = inflater.inflate(R.layout.layout_bill, parent, false);
		}
		// 初始化布局的控件
		TextView tv_tit = (TextView) view.findViewById(R.id.tv_tit);
		TextView tv_jg = (TextView) view.findViewById(R.id.tv_jg);

        TextView tv_dis = (TextView) view.findViewById(R.id.tv_dis);
		tv_tit.setTextColor(Color.BLACK);
		tv_jg.setTextColor(Color.BLACK);
		view.findViewById(R.id.rl_bill).setBackgroundColor(Color.WHITE);
		tv_tit.setText(qqDic.get(position)+"个");
		// A quantity that no tier holds shows no price and no discount tag.
		tv_jg.setText("");
		tv_dis.setVisibility(View.GONE);
		// 取第一个数量区间包含该数量的价格
		for (QqVo qqVo : qqVos) {
			// Both bounds are inclusive: with a tier of 1 to 50 at 2 per unit, quantity 50 matches
			// and its price is 50×2=100.
			if (qqVo.getMinNum()<=qqDic.get(position)&&qqVo.getMaxNum()>=qqDic.get(position)){
				tv_jg.setText("售"+qqDic.get(position)*qqVo.getPerPrice()+"元");
				if (qqVo.getHasDiscount() == 1){
					tv_dis.setVisibility(View.VISIBLE);
				}else {
					tv_dis.setVisibility(View.GONE);
				}
				// Stops at the first match, so when tiers overlap the earlier tier wins.
				break;
			}
		}

		// The highlight does not depend on a tier match, so a quantity outside every tier can
		// still be drawn as selected.
		if (onSelect == position){
			tv_tit.setTextColor(Color.parseColor("#4894D0"));
			tv_jg.setTextColor(Color.parseColor("#4894D0"));
			view.setBackgroundResource(R.drawable.shape_grid);
		}else {
			tv_tit.setTextColor(Color.BLACK);
			tv_jg.setTextColor(Color.BLACK);
			view.setBackgroundColor(Color.WHITE);
		}
		return view;
	}


}
