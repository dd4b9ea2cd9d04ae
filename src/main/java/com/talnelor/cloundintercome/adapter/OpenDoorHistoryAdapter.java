/*
 * OpenDoorHistoryAdapter binds OpenDoorHistoryEntity items to rows showing an open-type label from
 * TYPES, the gateway name and the time. It passes a tapped row's position and record id to an
 * optional listener.
 */
package com.talnelor.cloundintercome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.entity.response.OpenDoorHistoryEntity;

import java.util.List;

/**
 * Rows of the door-open history: how the door was opened, where and when.
 */
public class OpenDoorHistoryAdapter extends RecyclerView.Adapter<OpenDoorHistoryAdapter.ViewHolder> {
    /**
     * Indexed by the entity's type code: slot 0 is empty, and codes 1 to 5 have labels.
     */
    private static final String[] TYPES = {"", "门禁卡开门", "紧急密码开门", "一次性密码开门", "呼叫APP开门", "人脸开门"};
    private Context context;
    private List<OpenDoorHistoryEntity> entities;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, int recordId, View view);
    }

    public OpenDoorHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setEntities(List<OpenDoorHistoryEntity> entities) {
        this.entities = entities;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_open_door_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final OpenDoorHistoryEntity entity = entities.get(position);
        int type = entity.getType();
        // Codes outside 1 to 5 show blank text. So 3 maps to TYPES[3], while 0, 6 or a negative
        // code give an empty string instead of an index error.
        holder.tv_open_type.setText(type > 0 && type < TYPES.length ? TYPES[type] : "");
        holder.tv_open_gateway.setText(entity.getGatewayName());
        holder.tv_open_time.setText(entity.getHappenTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Sends the record id rather than the entity, read at the moment of the tap.
                    onItemClickListener.onItemClick(position, entity.getRecordId(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list before setEntities counts as zero rows.
        return entities == null ? 0 : entities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_open_type;
        TextView tv_open_gateway;
        TextView tv_open_time;

        ViewHolder(View itemView) {
            super(itemView);
            // Lookups happen once per holder; binds only set text.
            tv_open_type = (TextView) itemView.findViewById(R.id.tv_open_type);
            tv_open_gateway = (TextView) itemView.findViewById(R.id.tv_open_gateway);
            tv_open_time = (TextView) itemView.findViewById(R.id.tv_open_time);
        }
    }
}
