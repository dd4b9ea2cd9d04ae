/*
 * Lists password records for the current community, fetched page by page from the
 * disposable-password-record endpoint, with pull-to-refresh and load-more at the end of the list.
 * The first load, refresh and load-more all go through loadData, which posts the community and
 * user fields with offset and page size and appends each non-empty page to entities. start,
 * entities and gesturesDirection are shared between the listeners and the response handlers.
 * Refresh resets them through initSearch; load-more moves start on one page and marks
 * gesturesDirection as 1.
 */
package com.talnelor.cloundintercome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.adapter.DisablePasswordRecordAdapter;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.LocalConstants;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.response.PasswordManagerEntity;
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

public class DisablePasswordRecordActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.rv_disable_password_record)
    RecyclerView rv_disable_password_record;

    /**
     * Kept as a field so onScrolled can read the visible positions from it.
     */
    private LinearLayoutManager layoutManager;
    private int lastVisibleItemPosition;//最后一个可见的item的位置
    private int firstVisibleItemPosition;//第一个可见的item的位置
    private List<PasswordManagerEntity> entities;
    private DisablePasswordRecordAdapter adapter;

    /**
     * Row offset for the next request. It is 0 after initSearch, goes up one LocalConstants.LENGTH
     * per load-more, and goes back one LENGTH when that request fails.
     */
    private int start;// 开始行数

    /**
     * The response handlers read it to choose between replacing the list and rolling back start.
     */
    private int gesturesDirection;//滑动的方向,0为刷新；1为加载更多

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cryptographic_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("密码生成记录");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_disable_password_record.setLayoutManager(layoutManager);
        // initSearch must run before loadData so that entities exists when onSuccess calls addAll
        // on it.
        initSearch();
        adapter = new DisablePasswordRecordAdapter(this);
        // start is 0 here, so this fetches the first page.
        loadData(start);
        gesturesOperation();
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
                // initSearch has just set start to 0, so a refresh always asks for the first page.
                loadData(start);
            }
        });

        rv_disable_password_record.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped on the last adapter item and the
                // first visible item is not row 0. Example: with 20 rows and last visible position
                // 19, 19 + 1 == 20 passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount() &&
                        firstVisibleItemPosition != 0) {
                    //如果姿态状态为滚动停止情况下，同时判断到达底部
                    gesturesDirection = 1;
                     // Only load-more checks for a current community. The first load and refresh
                     // call loadData without this check. The offset moves on only with a request.
                     if (LoginUserManager.getInstance().getCurrentCommunity() != null) {
                        // Example: if LENGTH were 10, the second page asks for start 10 and the
                        // third for start 20.
                        start = start + LocalConstants.LENGTH;
                        loadData(start);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //获取第一个和最后一个可见的item的位置
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Runs on each scroll step, so both positions are current when the state turns
                // idle.
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    /**
     * 加载数据
     * @param start
     */
    private void loadData(int start) {
        // Both callbacks call hidePd in every branch.
        showPd();
        // Same fields as the call-history request but with no filter field. start and length set
        // the page window.
        Map<String, String> body = HttpBody.getBody("{\"communityId\":" + LoginUserManager.getInstance().getCurrentCommunity().getCommunityId() +
                ",\"companyCode\":\"" + LoginUserManager.getInstance().getCurrentCommunity().getCompanyCode() +
                "\",\"areaId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAreaId() + ",\"appBindId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAppBindId() +
                ",\"appuserid\":\"" + LoginUserManager.getInstance().getUserId() + "\"" +
                ",\"start\":" + start + ",\"length\":" + LocalConstants.LENGTH + "}");
        // POSTs to the disposable-password-record endpoint; the result comes back through
        // onSuccess or onFailed.
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getDisposablePasswordRecord(), HttpHead.getHead(), body, new HttpCallbackCustom() {
            @Override
            public void onSuccess(String result) {
                // The response is read as a JSON array of PasswordManagerEntity. A null result is
                // handled below like an empty page.
                List<PasswordManagerEntity> passwordManagerEntities = GsonUtil.creatSipmleGson().fromJson(result, new TypeToken<List<PasswordManagerEntity>>() {
                }.getType());
                if (passwordManagerEntities != null && passwordManagerEntities.size() > 0) {
                    entities.addAll(passwordManagerEntities);
                    adapter.setEntities(entities);
                    // The adapter is attached on the first non-empty page only, so before then the
                    // RecyclerView shows nothing.
                    if (rv_disable_password_record.getAdapter() == null) {
                        rv_disable_password_record.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    swipe_refresh_layout.setRefreshing(false);

                    hidePd();
                } else {
                    Toast.makeText(DisablePasswordRecordActivity.this, "没有新数据了", Toast.LENGTH_LONG).show();
                    swipe_refresh_layout.setRefreshing(false);
                    //刷新的时候才会改变list的值
                    if (gesturesDirection != 1) {
                        // A refresh that returns nothing shows an empty list, so rows from before
                        // do not stay visible.
                        initSearch();
                        adapter.setEntities(entities);
                        adapter.notifyDataSetChanged();
                    }
                    hidePd();
                }
            }

            @Override
            public void onFailed(String ex) {
                swipe_refresh_layout.setRefreshing(false);
                if (gesturesDirection == 1) {
                    // The failed page is asked for again on the next scroll.
                    DisablePasswordRecordActivity.this.start -= LocalConstants.LENGTH;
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

    private void initSearch(){
        start = 0;
        entities = new ArrayList<>();
    }
}
