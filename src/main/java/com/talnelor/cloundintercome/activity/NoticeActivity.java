/*
 * Shows the current community's notices as a paged list. The list comes from a list endpoint or,
 * after a search, from a title-search endpoint, and supports pull-to-refresh, load-more when
 * scrolled to the end, and a search box. All loads share the fields start, entities,
 * gesturesDirection, isSearch and isFirst. initSearch resets them before any fresh load, while
 * load-more only raises start by LENGTH. Both request methods append a successful page to
 * entities, hand that list to the adapter and open a notice's details on tap. failed() either
 * rolls the offset back or shows the emptied list.
 */
package com.talnelor.cloundintercome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.adapter.NoticeAdapter;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.LocalConstants;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.response.NoticeEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.util.IntentActivityUtil;
import com.talnelor.cloundintercome.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.HttpMethod;

public class NoticeActivity extends MyBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_notice)
    RecyclerView rv_notice;
    private LinearLayoutManager layoutManager;
    private NoticeAdapter adapter;
    private List<NoticeEntity> entities;
    /**
     * Offset sent as "start" in the next request. initSearch sets it to 0 and each load-more
     * raises it by LENGTH, so with a LENGTH of 10 the requests ask for 0, 10, 20 and so on.
     */
    private int start;
    /**
     * Both positions are refreshed on every onScrolled call and read when scrolling stops, to
     * detect that the last row is on screen.
     */
    private int lastVisibleItemPosition;
    private int firstVisibleItemPosition;
    /**
     * Set to 1 only by the load-more path and back to 0 by refresh and initSearch. The success and
     * failure handlers read it to tell a page append from a reset.
     */
    private int gesturesDirection; //0表示下拉  1表示上拉
    /**
     * False after each reset until a non-empty batch arrives. Only the first item of that batch is
     * flagged as first.
     */
    private boolean isFirst;
    /**
     * True after a submitted search and false again once the box is emptied. It decides whether
     * load-more pages the search endpoint or the plain list.
     */
    private boolean isSearch;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("公告");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_notice.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter(this);
        // initSearch has to run before the first load: it creates the entities list that the
        // success handler appends to, and it sets start to 0.
        initSearch();
        loadData(start);
        gesturesOperation();
        editorAction();
    }

    private void gesturesOperation() {
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared so that the first item of the refreshed list is flagged again.
                isFirst = false;
                initSearch();
                gesturesDirection = 0;
                // Text that was typed but never submitted also counts, so a refresh runs the
                // search even while isSearch is still false.
                if (isSearch || !TextUtils.isEmpty(et_search.getText())) {
                    // Base64 output has no quotes or backslashes, so the text can sit inside the
                    // hand-built JSON string without escaping.
                    searchAnnounceTitle(Base64.encodeToString(et_search.getText().toString().getBytes(), Base64.NO_WRAP), start);
                } else {
                    loadData(start);
                }
            }
        });

        rv_notice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check firstVisibleItemPosition != 0 stops a list that fits on one screen
                // from paging, because the top row has to have scrolled away. With 10 rows loaded,
                // the last visible position must be 9 and the first must be above 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1) == adapter.getItemCount() && firstVisibleItemPosition != 0) {
                    gesturesDirection = 1;
                    start = start + LocalConstants.LENGTH;
                    // Only a submitted search pages through search results.
                    if (isSearch) {
                        searchAnnounceTitle(Base64.encodeToString(et_search.getText().toString().getBytes(), Base64.NO_WRAP), start);
                    } else {
                        loadData(start);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box ends search mode, so load-more goes back to the plain list.
                // Typing alone never turns search mode on.
                if(TextUtils.isEmpty(s.toString())){
                    isSearch=false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void editorAction() {
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with an empty box resets and reloads the full list instead of searching
                // for nothing.
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    initSearch();
                    loadData(start);
                } else {
                    initSearchOperate();
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // IME actions may arrive without a key event
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                        // Enter delivers both ACTION_DOWN and ACTION_UP, and only the up event
                        // runs the load, so a single press fires once.
                        case KeyEvent.ACTION_UP:
                            if (TextUtils.isEmpty(et_search.getText().toString())) {
                                initSearch();
                                loadData(start);
                            } else {
                                initSearchOperate();
                            }
                            break;
                    }
                }
                // Returning true consumes every editor action, including ones that matched neither
                // condition.
                return true;
            }
        });
    }

    private void initSearchOperate() {
        isFirst = false;
        // isSearch is set before the request, so later load-more scrolls keep paging through
        // search results.
        isSearch = true;
        hideSoftKeyboard(et_search);
        initSearch();
        searchAnnounceTitle(Base64.encodeToString(et_search.getText().toString().getBytes(), Base64.NO_WRAP), start);
    }


    /**
     * 加载数据
     */
    private void loadData(int start) {
        showPd();
        // The JSON is built by string concatenation: companyCode and appuserid are quoted, while
        // the ids, start and length go in as bare numbers. LENGTH is the page size and the same
        // step that load-more adds to start.
        Map<String, String> body = HttpBody.getBody("{\"communityId\":" + LoginUserManager.getInstance().getCurrentCommunity().getCommunityId() + ",\"companyCode\":\"" +
                LoginUserManager.getInstance().getCurrentCommunity().getCompanyCode() + "\",\"areaId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAreaId() + ",\"appBindId\":" +
                LoginUserManager.getInstance().getCurrentCommunity().getAppBindId() + ",\"appuserid\":\"" + LoginUserManager.getInstance().getUserId() + "\",\"start\":" + start + ",\"length\":" + LocalConstants.LENGTH + "}");
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getNoticeList(), HttpHead.getHead(), body, new HttpCallbackCustom() {
            @Override
            public void onSuccess(String result) {
                List<NoticeEntity> noticeEntities = GsonUtil.
                        creatSipmleGson().
                        fromJson(result, new TypeToken<List<NoticeEntity>>() {
                        }.getType());
                // A null or empty parse means the server returned no rows for this offset.
                if (noticeEntities != null && noticeEntities.size() > 0) {
                    for (int i = 0; i < noticeEntities.size(); i++) {
                        // Only index 0 of the first batch since the last reset is flagged first.
                        // Every other item is cleared.
                        if (i == 0 && !isFirst) {
                            noticeEntities.get(i).setFirst(true);
                            isFirst = true;
                        } else {
                            noticeEntities.get(i).setFirst(false);
                        }
                    }
                    // Appending to the shared list keeps earlier pages. A reset has already
                    // swapped in an empty list, so after a reset only the new rows remain.
                    entities.addAll(noticeEntities);
                    adapter.setEntities(entities);
                    adapter.setOnItemClickListener(new NoticeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, NoticeEntity noticeEntity, View view) {
                            IntentActivityUtil.startNoticeDetailsActivity(NoticeActivity.this, noticeEntity);
                        }
                    });
                    // The adapter is attached again on every non-empty page, whereas the search
                    // path attaches it only when none is set.
                    rv_notice.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    swipe_refresh_layout.setRefreshing(false);
                    hidePd();
                } else {
                    Toast.makeText(NoticeActivity.this, "没有新数据了", Toast.LENGTH_LONG).show();
                    swipe_refresh_layout.setRefreshing(false);
                    // An empty load-more keeps the rows already shown. Only a reset load replaces
                    // the list with an empty one.
                    if (gesturesDirection != 1) {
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
                // failed() reads gesturesDirection to either roll start back or show the emptied
                // list, and the progress dialog is hidden after it.
                failed();
                hidePd();
            }
        });
    }

    /**
     * 搜索
     *
     * @param searchText 文字
     * @param start      起始位置
     */
    private void searchAnnounceTitle(String searchText, int start) {
        showPd();
        // Apart from the endpoint, this body differs from the list request only by the searchText
        // field, which arrives already Base64-encoded from the callers.
        Map<String, String> body = HttpBody.getBody("{\"communityId\":" + LoginUserManager.getInstance().getCurrentCommunity().getCommunityId() + ",\"companyCode\":\"" +
                LoginUserManager.getInstance().getCurrentCommunity().getCompanyCode() + "\",\"areaId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAreaId() + ",\"appBindId\":" +
                LoginUserManager.getInstance().getCurrentCommunity().getAppBindId() + ",\"appuserid\":\"" + LoginUserManager.getInstance().getUserId() + "\",\"searchText\":\"" + searchText + "\",\"start\":" + start + ",\"length\":" + LocalConstants.LENGTH + "}");
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getSearchAnnounceTitle(), HttpHead.getHead(), body, new HttpCallbackCustom() {
            @Override
            public void onSuccess(String result) {
                List<NoticeEntity> noticeEntities = GsonUtil.
                        creatSipmleGson().
                        fromJson(result, new TypeToken<List<NoticeEntity>>() {
                        }.getType());
                if (noticeEntities != null && noticeEntities.size() > 0) {
                    for (int i = 0; i < noticeEntities.size(); i++) {
                        if (i == 0 && !isFirst) {
                            noticeEntities.get(i).setFirst(true);
                            isFirst = true;
                        } else {
                            noticeEntities.get(i).setFirst(false);
                        }
                    }
                    entities.addAll(noticeEntities);
                    adapter.setEntities(entities);
                    adapter.setOnItemClickListener(new NoticeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, NoticeEntity noticeEntity, View view) {
                            IntentActivityUtil.startNoticeDetailsActivity(NoticeActivity.this, noticeEntity);
                        }
                    });
                    // The adapter is attached only when the RecyclerView has none yet, for example
                    // when a search finishes before any list page has arrived.
                    if (rv_notice.getAdapter() == null) {
                        rv_notice.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    swipe_refresh_layout.setRefreshing(false);
                    hidePd();
                } else {
                    Toast.makeText(NoticeActivity.this, "没有新数据了", Toast.LENGTH_LONG).show();
                    swipe_refresh_layout.setRefreshing(false);
                    if (gesturesDirection != 1) {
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
                failed();
                hidePd();
            }
        });
    }

    /**
     * 重置分页位置与数据
     */
    private void initSearch() {
        // The adapter keeps the old list until setEntities is called in a later response. A reset
        // load is not a load-more, so an empty answer clears the shown rows.
        start = 0;
        entities = new ArrayList<>();
        gesturesDirection = 0;
    }

    /**
     * A failed load-more is asked for again on the next scroll. A failed reset load shows the list
     * that initSearch emptied, as its offset says, so a later page is not added to hidden rows.
     */
    private void failed() {
        if (gesturesDirection == 1) {
            // With a LENGTH of 10, a failed request for start 20 sets start back to 10, so the
            // next scroll asks for 20 again.
            start -= LocalConstants.LENGTH;
        } else {
            adapter.setEntities(entities);
            adapter.notifyDataSetChanged();
        }
    }
}
