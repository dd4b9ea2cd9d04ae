/*
 * DisablePasswordRecordAdapter shows one item_disable_password_record row per
 * PasswordManagerEntity, with the one-time password and its start and end times.
 */
package com.talnelor.cloundintercome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.entity.response.PasswordManagerEntity;

import java.util.List;

/**
 * Rows of the one-time password record: the password and its validity.
 */
public class DisablePasswordRecordAdapter extends RecyclerView.Adapter<DisablePasswordRecordAdapter.ViewHolder> {
    private Context context;
    private List<PasswordManagerEntity> entities;

    public DisablePasswordRecordAdapter(Context context) {
        this.context = context;
    }

    public void setEntities(List<PasswordManagerEntity> entities) {
        // Stores the list as given; call notifyDataSetChanged afterwards to redraw.
        this.entities = entities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the row use its layout params without
        // being added twice.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_disable_password_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PasswordManagerEntity entity = entities.get(position);
        holder.tv_record_password.setText(entity.getOneTimePwd());
        // Joins the two times with 至, so a start of 08:00 and an end of 18:00 reads "08:00 至
        // 18:00".
        holder.tv_record_time.setText(entity.getStartTime() + " 至 " + entity.getEndTime());
    }

    @Override
    public int getItemCount() {
        // A null list before setEntities counts as zero rows.
        return entities == null ? 0 : entities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_record_password;
        TextView tv_record_time;

        ViewHolder(View itemView) {
            super(itemView);
            // The views are found once when the holder is made; onBindViewHolder only sets text.
            tv_record_password = (TextView) itemView.findViewById(R.id.tv_record_password);
            tv_record_time = (TextView) itemView.findViewById(R.id.tv_record_time);
        }
    }
}
