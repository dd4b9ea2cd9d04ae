package com.talnelor.cloundintercome.popuwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.entity.response.CallEntity;

import java.util.ArrayList;

/**
 * 功能描述：呼叫对象选择弹窗（管理处、门卫、可视对讲）
 */
public class CallPopuWindow {
    private Context context;
    private ArrayList<CallEntity> list;
    private CallType type = CallType.admin;
    private ItemClickListener listence;
    private PopupWindow popupWindow;
    private BaseAdapter adapter;

    public enum CallType {
        admin, guard, viewa
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public CallPopuWindow(Context context, ArrayList<CallEntity> list) {
        this.context = context;
        this.list = list;
        View popuView = LayoutInflater.from(context).inflate(R.layout.popuview_listview_buttom, null, false);
        ListView listView = popuView.findViewById(R.id.popuListView);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return CallPopuWindow.this.list == null ? 0 : CallPopuWindow.this.list.size();
            }

            @Override
            public CallEntity getItem(int position) {
                return CallPopuWindow.this.list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(CallPopuWindow.this.context).inflate(R.layout.item_listview_populistview, parent, false);
                }
                CallEntity entity = getItem(position);
                ((TextView) convertView.findViewById(R.id.textview)).setText(entity.getName() == null ? entity.getNeteaseAccount() : entity.getName());
                ((TextView) convertView.findViewById(R.id.number)).setText(typeName());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (listence != null) {
                    listence.onItemClick(position);
                }
            }
        });
        popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    private String typeName() {
        switch (type) {
            case guard:
                return "门卫";
            case viewa:
                return "可视对讲";
            default:
                return "管理处";
        }
    }

    public void setType(CallType type) {
        this.type = type;
    }

    public void setList(ArrayList<CallEntity> list) {
        this.list = list;
        adapter.notifyDataSetChanged();
    }

    public void setListence(ItemClickListener listence) {
        this.listence = listence;
    }

    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
