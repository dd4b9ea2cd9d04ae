/*
 * Shows a full-screen popup for picking one of the user's bound communities. It reads
 * LoginUserManager in two ways: the current community's address fills the header text, and each
 * show reloads the list from the bound community list, replacing whatever the constructor was
 * given. Tapping a row reports its position to the ItemClickListener and closes the popup. Tapping
 * the header or the background closes it without a callback, while taps on the inner frame do
 * nothing.
 */
package com.talnelor.cloundintercome.popuwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.entity.response.CommunityEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;

import java.util.ArrayList;
import java.util.List;

public class SwitchRoomPopuWindow {
    private Context context;
    private LayoutInflater inflater;
    private View popuView;
    private PopupWindow popupWindow;
    private ListView listView;
    private List<CommunityEntity> list;
    private Myadapter adapter;
    private ItemClickListener listence;
    private FrameLayout frameLayout;
    private TextView currentRoom_TV;

    public SwitchRoomPopuWindow(Context context, List<CommunityEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        popuView = inflater.inflate(R.layout.popuview_listview_switch_room, null, false);
        listView = popuView.findViewById(R.id.popuListView);
        frameLayout = popuView.findViewById(R.id.frameLayout);
        currentRoom_TV = popuView.findViewById(R.id.currentRoom_TV);

        adapter = new Myadapter();
        listView.setAdapter(adapter);
        // The header is set here as well, so it is filled before the first show. A null current
        // community leaves the layout's default text.
        CommunityEntity currentCommunity = LoginUserManager.getInstance().getCurrentCommunity();
        if (currentCommunity != null) {
            currentRoom_TV.setText(currentCommunity.getAddress());
        }
        // The empty listener makes the frame clickable so it absorbs taps, which then do not reach
        // the dismiss handler on popuView.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不做处理
            }
        });
        currentRoom_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });
        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the list loaded by the latest show or setList, normally
                // LoginUserManager's bound list, so callers should look the community up there.
                if (listence != null) {
                    listence.onItemClick(position);
                }
                dissmiss();

            }
        });

        popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public void show(View view) {
        // Reloading on every show picks up communities bound or removed since the popup was built.
        // A null list shows no rows.
        ArrayList<CommunityEntity> bindCommunityList = LoginUserManager.getInstance().getBindCommunityList();
        setList(bindCommunityList);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    public void setListence(ItemClickListener listence) {
        this.listence = listence;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setList(List<CommunityEntity> list) {
        this.list = list;
        if (adapter != null) {
            // When the current community is null, the header keeps its previous text instead of
            // being cleared.
            CommunityEntity currentCommunity = LoginUserManager.getInstance().getCurrentCommunity();
            if (currentCommunity != null) {
                currentRoom_TV.setText(currentCommunity.getAddress());
            }
            adapter.notifyDataSetChanged();
        }
    }

    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public CommunityEntity getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each row shows only the community address, through the ButterKnife-bound room_TV.
            CommunityEntity communityEntity = list.get(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_listview_populistview_switch_room, parent, false);
                // The holder binds its views once per inflated row and is kept as the view's tag
                // for recycled rows.
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.room_TV.setText(communityEntity.getAddress());

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.room_TV)
            TextView room_TV;

            public ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
