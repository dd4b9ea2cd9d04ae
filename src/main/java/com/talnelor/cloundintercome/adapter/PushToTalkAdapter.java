/*
 * Feeds a list view from a list of PushToTalkEntity, drawing each row's name, its number and a
 * detail area. The detail area shows only while that entity's isShow() is true. Taps on a row's
 * name and on its call view are handed, with the row position, to two listeners the host
 * registers. The adapter never changes isShow itself, so any expanding or collapsing happens
 * outside it before the list is redrawn.
 */
package com.talnelor.cloundintercome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.entity.response.PushToTalkEntity;

import java.util.List;

/**
 * Rows of the push-to-talk list; a row that is shown expanded offers its number and a call button.
 */
public class PushToTalkAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept as given, not copied. getCount treats null as empty, while getItem and
     * getView index the list directly.
     */
    private List<PushToTalkEntity> entities;
    private OnItemClickListener onItemClickListener;
    private OnCallClickListener onCallClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public interface OnCallClickListener {
        void onCallClickListener(View view, int position);
    }

    public PushToTalkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replacing the list does not notify observers, so the caller follows this with
     * notifyDataSetChanged for the rows to redraw.
     */
    public void setEntities(List<PushToTalkEntity> entities) {
        this.entities = entities;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCallClickListener(OnCallClickListener onCallClickListener) {
        this.onCallClickListener = onCallClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public PushToTalkEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a layout is inflated only when no old view is offered, and every
        // field below is rewritten so nothing from the row's earlier use remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_push_to_talk, parent, false);
        }
        PushToTalkEntity entity = entities.get(position);
        ((TextView) convertView.findViewById(R.id.tv_ptt_name)).setText(entity.getName());
        ((TextView) convertView.findViewById(R.id.tv_ptt_tel)).setText(entity.getTel());
        // Visibility is set both ways on each bind, because setting only VISIBLE would leave a
        // recycled row expanded.
        convertView.findViewById(R.id.ll_ptt_detail).setVisibility(entity.isShow() ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind so the position they capture is the row's current
        // one.
        convertView.findViewById(R.id.tv_ptt_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either listener may be unset, and a tap then does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(v, position);
                }
            }
        });
        convertView.findViewById(R.id.tv_ptt_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallClickListener != null) {
                    onCallClickListener.onCallClickListener(v, position);
                }
            }
        });
        return convertView;
    }
}
