/*
 * Binds BillVo entries to grid cells that show a face value and, for entries that have a SKU, a
 * sale price and an optional discount tag. setOnSelect moves the single highlighted position and
 * redraws the grid.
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
import com.quaribex.diling.sdk.vo.BillVo;

import java.util.List;

public class GridHfAdapter extends BaseAdapter{

	private List<BillVo> billVoList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first cell is highlighted until setOnSelect picks another.
	 */
	private Integer onSelect = 0;

	public GridHfAdapter(Context context, List<BillVo> billVoList) {
		this.context = context;
		this.billVoList = billVoList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return billVoList.size();
	}

	@Override
	public Object getItem(int position) {
		return billVoList.get(position);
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
		View view = convertView;
		// 构造布局
		if (view == null) {
			// Cells are recycled, so every text, color and visibility below is set on each call;
			// otherwise a reused view would keep an earlier row's look.
			view = inflater.inflate(R.layout.layout_bill, parent, false);
		}
		// 初始化布局的控件
		TextView tv_tit = (TextView) view.findViewById(R.id.tv_tit);
		TextView tv_jg = (TextView) view.findViewById(R.id.tv_jg);
		TextView tv_dis = (TextView) view.findViewById(R.id.tv_dis);

		tv_tit.setTextColor(Color.BLACK);
		tv_jg.setTextColor(Color.BLACK);
		view.findViewById(R.id.rl_bill).setBackgroundColor(Color.WHITE);

		// A par value of 50 shows as 50.00元; the decimals are fixed text, not number formatting.
		tv_tit.setText(billVoList.get(position).getParValue()+".00元");
		// A null or empty SKU id blanks the price and hides the tag.
		if (billVoList.get(position).getSkuId()!=null&&!"".equals(billVoList.get(position).getSkuId()) ){
			tv_jg.setText("售"+billVoList.get(position).getPrice()+"元");
			if (billVoList.get(position).getHasDiscount()==1){
				tv_dis.setVisibility(View.VISIBLE);
			}else {
				tv_dis.setVisibility(View.GONE);
			}
		}else {
			tv_jg.setText("");
			tv_dis.setVisibility(View.GONE);
		}
		// Highlighting needs both the selected position and a SKU, so a selected row without a SKU
		// is drawn plain.
		if (onSelect == position  && billVoList.get(position).getSkuId()!=null&&!"".equals(billVoList.get(position).getSkuId())){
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
