/*
 * Feeds a list view with one row per KeyManagerResponseEntity, showing the entry's name, an avatar
 * picked from its privilege and the viewer's permission, and up/down arrows for reordering. The
 * list must be supplied through setEntities before the list view asks for a count, because
 * getCount, getItem and getView read it directly. Arrows appear only when there are at least two
 * rows and currentPermission is true, and then the first entry hides its up arrow and the last
 * hides its down arrow. Arrow taps pass the row position to the OnPermissionChangeListener, which
 * must be set before any tap.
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
import com.talnelor.cloundintercome.entity.response.KeyManagerResponseEntity;

import java.util.List;

public class ManagerKeyAdapter extends BaseAdapter {

    private Context context;
    private List<KeyManagerResponseEntity> entities;
    /**
     * Whether the viewer may reorder entries; it controls arrow visibility and the avatar for
     * entries whose privilege is not 1. Setting it does not refresh the list by itself.
     */
    private boolean currentPermission;

    public ManagerKeyAdapter(Context context) {
        this.context = context;
    }

    public void setCurrentPermission(boolean currentPermission) {
        this.currentPermission = currentPermission;
    }

    private List<KeyManagerResponseEntity> getEntities() {
        return entities;
    }

    /**
     * Stores the list reference without notifying the list view, so a refresh is up to the caller.
     */
    public void setEntities(List<KeyManagerResponseEntity> entities) {
        this.entities = entities;
    }

    private OnPermissionChangeListener onPermissionChangeListener;

    public void setOnPermissionChangeListener(OnPermissionChangeListener onPermissionChangeListener) {
        this.onPermissionChangeListener = onPermissionChangeListener;
    }

    @Override
    public int getCount() {
        return getEntities().size();
    }

    @Override
    public Object getItem(int position) {
        return getEntities().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final KeyManagerResponseEntity entity = getEntities().get(position);
        // convertView is not reused, so each call inflates a fresh row and sets its listeners
        // anew.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_manager_in_or_out, parent, false);
        ImageView iv_user_pic = (ImageView) view.findViewById(R.id.iv_user_pic);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        ImageView iv_up = (ImageView) view.findViewById(R.id.iv_up);
        ImageView iv_down = (ImageView) view.findViewById(R.id.iv_down);
        tv_name.setText(entity.getName());
        // Privilege 1 always gets the normal avatar; any other value gets the inactive avatar when
        // the viewer has permission, e.g. privilege 0 with currentPermission false gives the grey
        // one.
        if (entity.getPrivilege() == 1) {
            iv_user_pic.setImageResource(R.mipmap.ic_avatar);
        } else {
            if (currentPermission) {
                iv_user_pic.setImageResource(R.mipmap.ic_avatar_inactive);
            } else {
                iv_user_pic.setImageResource(R.mipmap.ic_avatar_grey);
            }
        }
        // With zero or one entry there is nothing to swap, so both arrows stay hidden whatever the
        // permission.
        if (getCount() <= 1) {
            iv_up.setVisibility(View.INVISIBLE);
            iv_down.setVisibility(View.INVISIBLE);
        } else {
            iv_up.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.VISIBLE);
            if (currentPermission) {
                // isFirst is tested before isLast, so an entry flagged as both shows only the down
                // arrow.
                if (entity.isFirst()) {
                    iv_up.setVisibility(View.INVISIBLE);
                    iv_down.setVisibility(View.VISIBLE);
                } else if (entity.isLast()) {
                    iv_up.setVisibility(View.VISIBLE);
                    iv_down.setVisibility(View.INVISIBLE);
                } else {
                    iv_up.setVisibility(View.VISIBLE);
                    iv_down.setVisibility(View.VISIBLE);
                }
            } else {
                iv_up.setVisibility(View.INVISIBLE);
                iv_down.setVisibility(View.INVISIBLE);
            }
        }
        // The captured position is the index into the entity list; a null listener would throw
        // here on tap.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPermissionChangeListener.onUpPermissionChanged(position);
            }
        });
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPermissionChangeListener.onDownPermissionChanged(position);
            }
        });
        return view;
    }

    public interface OnPermissionChangeListener {

        void onUpPermissionChanged(int position);

        void onDownPermissionChanged(int position);
    }
}
