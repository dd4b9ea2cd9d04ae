/*
 * Shows the signed-in user's call records for the current community as a paged list, filtered by a
 * radio group. The first load, pull-to-refresh, the end-of-list scroll listener and the filter
 * listener all call loadData. loadData posts the community and user fields with the filter, row
 * offset and page size, then appends each non-empty page to entities. These callbacks share start,
 * entities, searchType and gesturesDirection. A refresh or filter change first resets start and
 * entities through initSearch. Load-more moves start on by one page and sets gesturesDirection to
 * 1, so the response handlers know whether to roll the offset back or replace the shown list.
 */
package com.talnelor.cloundintercome.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.adapter.CallHistoryAdapter;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.LocalConstants;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.response.CallHistoryEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.HttpMethod;

public class CallHistoryActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.rv_call_history)
    RecyclerView rv_call_history;
    @BindView(R.id.rg_call_type)
    RadioGroup rg_call_type;

    /**
     * Kept as a field so onScrolled can read the visible positions from it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Updated on every onScrolled call and read when scrolling stops.
     */
    private int lastVisibleItemPosition;//最后一个可见的item的位置
    private int firstVisibleItemPosition;//第一个可见的item的位置
    private List<CallHistoryEntity> entities;

    private CallHistoryAdapter adapter;

    /**
     * Row offset for the next request, always a multiple of LocalConstants.LENGTH. It is 0 after
     * initSearch, goes up one LENGTH per load-more, and goes back one LENGTH when that page comes
     * back empty or fails.
     */
    private int start;// 开始行数

    /**
     * Sent as isAnswerReq. The radio group sets it to 0, 3 or 124.
     */
    private int searchType; //根据不同的招行呢个搜索

    /**
     * Filter changes also set it to 0; the response handlers read it to choose between replacing
     * the list and rolling back start.
     */
    private int gesturesDirection;//滑动的方向,0为刷新；1为加载更多

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_call_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("呼叫记录");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_call_history.setLayoutManager(layoutManager);
        // initSearch must run before any loadData so that entities exists when onSuccess calls
        // addAll on it.
        initSearch();
        adapter = new CallHistoryAdapter(this);
        // Starts with the same value the rb_all choice sets, so the first request is sent with
        // filter 0.
        searchType = 0;
        initSearch();
        // start is 0 here, so this fetches the first page.
        loadData(searchType, start);
        gesturesOperation();
        rg_call_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // An id outside these three cases leaves searchType as it was, but the list is
                // still reset and reloaded from offset 0.
                switch (checkedId) {
                    case R.id.rb_all://全部
                        searchType = 0;
                        break;
                    case R.id.rb_received://已接听
                        searchType = 3;
                        break;
                    case R.id.rb_not_answer://未接听
                        // Sends isAnswerReq as 124, the sum of 4, 8, 16, 32 and 64.
                        searchType = 4 + 8 + 16 + 32 + 64;
                        break;
                }
                // A filter change is handled like a refresh. An empty answer then clears the list,
                // and initSearch drops the previous filter's rows before offset 0 is asked for.
                gesturesDirection = 0;
                initSearch();
                loadData(searchType, 0);
            }
        });
    }

    /**
     * 滑动操作
     */
    private void gesturesOperation() {
        //下拉刷新
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                gesturesDirection = 0;
                initSearch();
                // initSearch has just set start to 0, so a refresh always asks for the first page
                // with the current filter.
                loadData(searchType, start);
            }
        });

        rv_call_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped on the last adapter item and the
                // first visible item is not row 0, which means the list has been scrolled.
                // Example: with 20 rows and last visible position 19, 19 + 1 == 20 passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount() &&
                        firstVisibleItemPosition != 0) {
                    //如果姿态状态为滚动停止情况下，同时判断到达底部
                    start = start + LocalConstants.LENGTH;
                    gesturesDirection = 1;
                    // Example: if LENGTH were 10, the second page asks for start 10 and the third
                    // for start 20.
                    loadData(searchType, start);
                }
            }

            // Runs on each scroll step, so both positions are current when the state turns idle.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //获取第一个和最后一个可见的item的位置
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    /**
     * 加载数据
     * @param start
     * @param isAnswerReq
     */
    private void loadData(int isAnswerReq, int start) {
        // Every branch of both callbacks calls hidePd to close this dialog.
        showPd();
        // Numbers go in unquoted and companyCode and appuserid as quoted strings. isAnswerReq
        // carries the filter, and start and length set the page window.
        Map<String, String> body = HttpBody.getBody("{\"communityId\":" + LoginUserManager.getInstance().getCurrentCommunity().getCommunityId() +
                ",\"companyCode\":\"" + LoginUserManager.getInstance().getCurrentCommunity().getCompanyCode() +
                "\",\"areaId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAreaId() + ",\"appBindId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAppBindId() +
                ",\"appuserid\":\"" + LoginUserManager.getInstance().getUserId() + "\"" +
                ",\"isAnswerReq\":" + isAnswerReq + ",\"start\":" + start + ",\"length\":" + LocalConstants.LENGTH + "}");
        // POSTs to the call-history endpoint; the result comes back through onSuccess or onFailed.
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getCallHistory(), HttpHead.getHead(), body, new HttpCallbackCustom() {
            @Override
            public void onSuccess(String result) {
                // The response is read as a JSON array of CallHistoryEntity. A null result is
                // handled below like an empty page.
                List<CallHistoryEntity> callHistoryEntities = GsonUtil.creatSipmleGson().fromJson(result, new TypeToken<List<CallHistoryEntity>>() {
                }.getType());
                if (callHistoryEntities != null && callHistoryEntities.size() > 0) {
                    // Pages build up in entities. After a refresh or filter change it is the fresh
                    // list made by initSearch.
                    entities.addAll(callHistoryEntities);
                    adapter.setEntities(entities);
                    // The adapter is attached on the first non-empty page only. Until then the
                    // RecyclerView has no adapter, while the scroll check still uses the adapter
                    // field's item count.
                    if (rv_call_history.getAdapter() == null) {
                        rv_call_history.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    swipe_refresh_layout.setRefreshing(false);
                    hidePd();
                } else {
                    Toast.makeText(CallHistoryActivity.this, "没有新数据了", Toast.LENGTH_LONG).show();
                    swipe_refresh_layout.setRefreshing(false);
                    //刷新的时候才会改变list的值
                    if (gesturesDirection != 1) {
                        // A refresh or filter change that returns nothing shows an empty list, so
                        // rows from before do not stay visible.
                        initSearch();
                        adapter.setEntities(entities);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The next scroll asks for this offset again.
                        CallHistoryActivity.this.start -= LocalConstants.LENGTH;
                    }
                    hidePd();
                }
            }

            @Override
            public void onFailed(String ex) {
                swipe_refresh_layout.setRefreshing(false);
                if (gesturesDirection == 1) {
                    // The failed page is asked for again on the next scroll.
                    CallHistoryActivity.this.start -= LocalConstants.LENGTH;
                } else {
                    // A failed refresh shows the list that initSearch emptied, as its offset
                    // says, so a later page is not added to hidden rows.
                    adapter.setEntities(entities);
                    adapter.notifyDataSetChanged();
                }
                hidePd();
            }
        });
    }

    private void initSearch() {
        start = 0;
        entities = new ArrayList<>();
    }
}
