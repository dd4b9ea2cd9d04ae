/*
 * Wraps a ButtomPopuWindow of Row objects, each adapting one CallEntity. The window's rows and
 * click positions follow the order of the list last given. All rows share one CallType held by the
 * outer object, and they read it each time they are shown. A call to setType therefore changes the
 * label of rows already built.
 */
package com.talnelor.cloundintercome.popuwindow;

import android.content.Context;
import android.view.View;

import com.talnelor.cloundintercome.entity.response.CallEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：呼叫对象选择弹窗（管理处、门卫、可视对讲），a ButtomPopuWindow whose rows show the
 * entry's name and the call type's word.
 */
public class CallPopuWindow {
    private ButtomPopuWindow<Row> popuWindow;
    /**
     * Starts as admin, so the label is 管理处 until setType is called.
     */
    private CallType type = CallType.admin;

    public enum CallType {
        admin, guard, viewa
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /** One entry as ButtomPopuWindow reads it: getShowText, getShowNumber and selected. */
    class Row {
        /**
         * Public because ButtomPopuWindow reads and writes it directly; it starts false for every
         * new row.
         */
        public boolean selected;
        private final CallEntity entity;

        Row(CallEntity entity) {
            this.entity = entity;
        }

        public String getShowText() {
            // Falls back to the Netease account only when the name is null; an empty name is still
            // shown as is.
            return entity.getName() == null ? entity.getNeteaseAccount() : entity.getName();
        }

        public String getShowNumber() {
            // guard and viewa have their own labels; admin and any other value fall to the default
            // label.
            switch (type) {
                case guard:
                    return "门卫";
                case viewa:
                    return "可视对讲";
                default:
                    return "管理处";
            }
        }
    }

    /**
     * The list may be null, which gives an empty window.
     */
    public CallPopuWindow(Context context, ArrayList<CallEntity> list) {
        popuWindow = new ButtomPopuWindow<>(context, rows(list));
    }

    /**
     * Builds a new list each time, one Row per entry in the same order, so a click position is
     * also the index into the CallEntity list.
     */
    private List<Row> rows(ArrayList<CallEntity> list) {
        List<Row> rows = new ArrayList<>();
        if (list != null) {
            for (CallEntity entity : list) {
                rows.add(new Row(entity));
            }
        }
        return rows;
    }

    public void setType(CallType type) {
        this.type = type;
    }

    public void setList(ArrayList<CallEntity> list) {
        // Rebuilds every Row, so selected flags set on earlier rows are not carried over.
        popuWindow.setList(rows(list));
    }

    public void setListence(final ItemClickListener listence) {
        popuWindow.setListence(new ButtomPopuWindow.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is forwarded unchanged; a null listener here would throw on the
                // first click.
                listence.onItemClick(position);
            }
        });
    }

    public void show(View view) {
        popuWindow.show(view);
    }
}
