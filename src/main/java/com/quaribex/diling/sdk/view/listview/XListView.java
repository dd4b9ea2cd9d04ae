/*
 * XListView adds a text header and footer to a ListView. Taps on them, or coming to rest at the
 * end of the list, become onRefresh and onLoadMore calls on a single listener. The refreshing and
 * loading flags block repeat calls until the owner calls stopRefresh or stopLoadMore, which also
 * restore the idle labels. A load is refused while a refresh is running.
 */
package com.quaribex.diling.sdk.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks its listener to refresh (header tap, or autoRefresh) and to load more (footer
 * tap, or reaching the end when auto load is on).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private IXListViewListener listener;
    private final TextView header;
    private final TextView footer;
    /**
     * Both start enabled, so the header and footer show until the setters hide them.
     */
    private boolean pullRefresh = true;
    private boolean pullLoad = true;
    private boolean autoLoad = true;
    private boolean refreshing;
    private boolean loading;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header and footer are added here in the constructor, before any adapter is set.
        header = label(context, "下拉刷新");
        footer = label(context, "加载更多");
        addHeaderView(header);
        addFooterView(footer);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        setOnScrollListener(this);
    }

    private TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        return view;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        // GONE hides the header, and autoRefresh also checks pullRefresh, so disabling stops both
        // tapped and programmatic refreshes.
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoad = enable;
    }

    public void autoRefresh() {
        if (pullRefresh && !refreshing && listener != null) {
            refreshing = true;
            header.setText("正在刷新...");
            listener.onRefresh();
        }
    }

    private void loadMore() {
        // Checking refreshing keeps a load from overlapping a refresh. With no listener nothing
        // changes, so the label never gets stuck in its busy text.
        if (pullLoad && !loading && !refreshing && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        header.setText("下拉刷新");
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("加载更多");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this fires when the footer is the last
        // visible row. With 10 data rows the count is 12 and position 11 is the footer.
        if (autoLoad && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
