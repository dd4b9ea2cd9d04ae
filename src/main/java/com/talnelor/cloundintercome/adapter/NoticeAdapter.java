/*
 * NoticeAdapter binds NoticeEntity items to item_notice rows, and forwards row taps to an optional
 * listener with the position, the entity and the clicked view.
 */
package com.talnelor.cloundintercome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.entity.response.NoticeEntity;

import java.util.List;

/**
 * Rows of the notices. Titles arrive Base64-encoded and show decoded; the first notice is marked.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
    private Context context;
    private List<NoticeEntity> entities;
    /**
     * The listener is read at click time, so it can be set before or after binding.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, NoticeEntity noticeEntity, View view);
    }

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    public void setEntities(List<NoticeEntity> entities) {
        // Swaps the list without notifying; the caller must refresh the adapter.
        this.entities = entities;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NoticeEntity entity = entities.get(position);
        // Decodes with NO_WRAP, and the bytes become text through the platform's default charset,
        // which is UTF-8 on Android.
        holder.tv_notice_title.setText(new String(Base64.decode(entity.getTitle(), Base64.NO_WRAP)));
        holder.tv_notice_time.setText(entity.getCreateTime());
        // Only entities whose isFirst is true show the marker; the rest hide it with GONE, so no
        // gap remains.
        holder.tv_notice_new.setVisibility(entity.isFirst() ? View.VISIBLE : View.GONE);
        // A fresh listener is set on each bind, so a recycled row reports its current entity
        // rather than one from an earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is the value captured at bind time.
                    onItemClickListener.onItemClick(position, entity, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list before setEntities yields zero rows.
        return entities == null ? 0 : entities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_notice_title;
        TextView tv_notice_time;
        TextView tv_notice_new;

        ViewHolder(View itemView) {
            super(itemView);
            tv_notice_title = (TextView) itemView.findViewById(R.id.tv_notice_title);
            tv_notice_time = (TextView) itemView.findViewById(R.id.tv_notice_time);
            tv_notice_new = (TextView) itemView.findViewById(R.id.tv_notice_new);
        }
    }
}
