/*
 * Binds flow entries to grid cells. flowIndex gives the row count, and each row is drawn from the
 * first FlowVo in the matching list of flowDics. A cell shows the data value; only when that
 * FlowVo has a SKU does it also show a sale price, a discount tag and selected styling.
 * setOnSelect moves the highlight and redraws the grid.
 */
package com.quaribex.diling.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quaribex.diling.sdk.R;
import com.quaribex.diling.sdk.vo.FlowVo;

import java.util.List;

public class GridLlAdapter extends BaseAdapter {

	/**
	 * Read by the same position as flowDics, so flowDics needs at least as many lists as flowIndex
	 * has items.
	 */
	private List<String> flowIndex;
	private List<List<FlowVo>> flowDics;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Position highlighted at start; a cell without a SKU never shows as selected.
	 */
	private Integer onSelect = 0;

	public GridLlAdapter(Context context, List<String> flowIndex, List<List<FlowVo>> flowDics) {
		this.context = context;
		this.flowIndex = flowIndex;
		this.flowDics = flowDics;
        inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return flowIndex.size();
	}

	@Override
	public Object getItem(int position) {

		return flowIndex.get(position);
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
			view = inflater.inflate(R.layout.layout_bill, parent, false);
		}
		// 初始化布局的控件
		TextView tv_tit = (TextView) view.findViewById(R.id.tv_tit);
		TextView tv_jg = (TextView) view.findViewById(R.id.tv_jg);
        TextView tv_dis = (TextView) view.findViewById(R.id.tv_dis);
		tv_tit.setTextColor(Color.BLACK);
		tv_jg.setTextColor(Color.BLACK);
		view.findViewById(R.id.rl_bill).setBackgroundColor(Color.WHITE);
		// Tag and price start cleared, so a reused cell for an entry without a SKU shows only its
		// title.
		tv_dis.setVisibility(View.GONE);
		tv_jg.setText("");
		FlowVo flowVo = null;

		// Only the first FlowVo of each row's list is shown; if the lookup throws, the whole
		// flowDics is logged as JSON.
		try {
			flowVo = flowDics.get(position).get(0);
		} catch (Exception e) {
			Log.e("123123123", JSON.toJSONString(flowDics));
			e.printStackTrace();
		}


		tv_tit.setText(flowVo.getDataValue());

		if (flowVo.getSkuId()!=null&&!"".equals(flowVo.getSkuId()) ){
			tv_jg.setText("售"+flowVo.getPrice()+"元");

			// Only hasDiscount equal to 1 shows the tag.
			if (flowVo.getHasDiscount() == 1){
				tv_dis.setVisibility(View.VISIBLE);
			}else {
				tv_dis.setVisibility(View.GONE);
			}

			// The highlight is decided inside the SKU branch, so a cell without a SKU keeps the
			// black-on-white reset from above.
			if (onSelect == position ){
				tv_tit.setTextColor(Color.parseColor("#4894D0"));
				tv_jg.setTextColor(Color.parseColor("#4894D0"));
				view.setBackgroundResource(R.drawable.shape_grid);
			}else {
				tv_tit.setTextColor(Color.BLACK);
				tv_jg.setTextColor(Color.BLACK);
				view.setBackgroundColor(Color.WHITE);
			}
		}

		return view;
	}
}
