/*
 * Shows any list as a full-screen popup and reports which row was tapped. The adapter knows
 * nothing of T and reads each item by reflection: row text from a public getShowText(), count text
 * from a public getShowNumber(), and the highlight from a public boolean field named selected.
 * Tapping a row calls the ItemClickListener with its position and closes the popup. Tapping the
 * background closes it without a callback.
 */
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnelor.cloundintercome.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ButtomPopuWindow<T> {
    private Context context;
    private LayoutInflater inflater;
    private View popuView;
    private PopupWindow popupWindow;
    private ListView listView;
    private List<T> list;
    private Myadapter adapter;
    private ItemClickListener listence;

    public ButtomPopuWindow(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        popuView = inflater.inflate(R.layout.popuview_listview_buttom, null, false);
        listView = popuView.findViewById(R.id.popuListView);
        adapter = new Myadapter();
        listView.setAdapter(adapter);
        // The root view fills the screen, so a tap that lands on it rather than on a list row
        // dismisses the popup.
        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list set last. The listener is optional, and the popup
                // closes either way.
                if (listence != null) {
                    listence.onItemClick(position);
                }
                dissmiss();

            }
        });

        // MATCH_PARENT in both directions, with focusable set to true, makes the popup cover the
        // window and take input focus away from the screen beneath.
        popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    public void setListence(ItemClickListener listence) {
        this.listence = listence;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The adapter reads the field on each call, so replacing the reference and notifying is enough
     * to redraw; a null list shows no rows.
     */
    public void setList(List<T> list) {
        this.list = list;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public T getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // Row views are recycled: the holder is created once per inflated row and stored as
            // the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_listview_populistview, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.relativeLayout = convertView.findViewById(R.id.relativeLayout);
                viewHolder.textView = convertView.findViewById(R.id.textview);
                viewHolder.number = convertView.findViewById(R.id.number);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Class aClass = list.get(position).getClass();
            Method method = null;
            Field field = null;
            // Each lookup has its own NoSuchMethodException or NoSuchFieldException catch, so a
            // type lacking one member still gets the others applied. An exception thrown inside a
            // getter, or an access error, is caught by the outer block and skips the lookups after
            // it.
            try {
                try {
                    // getMethod finds only public methods, inherited ones included, so a private
                    // or package-level getter is treated as missing.
                    method = aClass.getMethod("getShowText");//获取getShowText()的Method对象
                    Object o = method.invoke(list.get(position));
                    viewHolder.textView.setText(o.toString());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                try {
                    method = aClass.getMethod("getShowNumber");//获取getShowNumber()的Method对象
                    Object o = method.invoke(list.get(position));
                    viewHolder.number.setText(o.toString());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                try {
                    // getField likewise sees only public fields, and getBoolean needs the field to
                    // be a boolean.
                    field = aClass.getField("selected");
                    boolean isSelected = field.getBoolean(list.get(position));
                    viewHolder.relativeLayout.setSelected(isSelected);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            return convertView;
        }

        class ViewHolder {
            TextView textView;
            TextView number;
            RelativeLayout relativeLayout;
        }
    }
}
