/*
 * CallHistoryAdapter inflates one item_call_history row per CallHistoryEntity, and fills in the
 * name, the time and an answered-or-missed label.
 */
package com.talnelor.cloundintercome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.entity.response.CallHistoryEntity;

import java.util.List;

/**
 * Rows of the call history: who, when, and whether the call was answered (status bits 1 and 2).
 */
public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.ViewHolder> {
    private Context context;
    private List<CallHistoryEntity> entities;

    public CallHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setEntities(List<CallHistoryEntity> entities) {
        // Only swaps the list; the caller must notify the adapter for the change to show.
        this.entities = entities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_call_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CallHistoryEntity entity = entities.get(position);
        holder.tv_call_name.setText(entity.getCallName());
        holder.tv_call_time.setText(entity.getCallTime());
        // Any status with bit 1 or 2 set counts as answered. So 1, 2 or 3 give 已接, while 0 or 4 (4
        // & 3 = 0) give 未接.
        holder.tv_call_state.setText((entity.getCallStatus() & 3) != 0 ? "已接" : "未接");
    }

    @Override
    public int getItemCount() {
        // A null list before setEntities yields zero rows rather than a crash.
        return entities == null ? 0 : entities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_call_name;
        TextView tv_call_time;
        TextView tv_call_state;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on each bind.
            tv_call_name = (TextView) itemView.findViewById(R.id.tv_call_name);
            tv_call_time = (TextView) itemView.findViewById(R.id.tv_call_time);
            tv_call_state = (TextView) itemView.findViewById(R.id.tv_call_state);
        }
    }
}
