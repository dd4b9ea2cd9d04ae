/*
 * Lists door-open records page by page, filtered by opening method. The fields type, start,
 * entities and gesturesDirection drive each loadData call. A refresh or a filter change sets
 * direction 0, resets start to 0 and starts a new list. Scrolling to the end sets direction 1 and
 * moves start on by LocalConstants.LENGTH. Each non-empty page is added to entities and handed to
 * the adapter, which is attached to the RecyclerView on the first non-empty result. Tapping a row
 * opens that record's detail screen by record id.
 */
package com.talnelor.cloundintercome.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.adapter.OpenDoorHistoryAdapter;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.LocalConstants;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.response.OpenDoorHistoryEntity;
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

public class OpenDoorHistoryActivity extends MyBaseActivity{
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.rv_open_door_history)
    RecyclerView rv_open_door_history;
    @BindView(R.id.rg_open_door_history)
    RadioGroup rg_open_door_history;
    /**
     * Kept as a field so that onScrolled can read the first and last visible positions from it.
     */
    private LinearLayoutManager layoutManager;

    private OpenDoorHistoryAdapter adapter;
    //最后一个显示的item
    private int lastVisibleItemPosition;
    //第一个显示的item
    private int firstVisibleItemPosition;
    /**
     * The rows on screen. initSearch replaces this list instead of clearing it, so the adapter
     * keeps the old list until setEntities gives it the new one.
     */
    private List<OpenDoorHistoryEntity> entities;
    //开门方式 0：全部 1：门禁卡 4：app 5：人脸开门 23：密码开门
    private int type;
    //开始位置
    private int start;
    /*
    手势操作的方向
    default：0到顶部 1：到底部
     */
    private int gesturesDirection;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_open_door_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("开门记录");
        layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_open_door_history.setLayoutManager(layoutManager);
        // initSearch must run before the first loadData, because entities is null until it runs
        // and onSuccess calls addAll on it.
        initSearch();
        // The adapter exists before the request goes out, since the asynchronous callback fills
        // it. It is attached to the view only when rows arrive.
        adapter=new OpenDoorHistoryAdapter(this);
        loadData(type,start);
        gesturesOperation();
        rg_open_door_history.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_all:
                        type=0;
                        break;
                    case R.id.rb_entrance_card:
                        type=1;
                        break;
                    case R.id.rb_app:
                        type=4;
                        break;
                    case R.id.rb_face_open_door:
                        type=5;
                        break;
                    case R.id.rb_password:
                        type=23;
                        break;
                }
                // Changing the filter works like a pull-to-refresh: direction 0, offset 0, an
                // empty list, then a reload with the new type.
                gesturesDirection=0;
                initSearch();
                loadData(type,start);
            }
        });
    }
    private void gesturesOperation() {
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                gesturesDirection=0;
                initSearch();
                loadData(type,start);

            }
        });

        rv_open_door_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A page is asked for only when scrolling has stopped, the last row is visible and
                // the first visible row is not row 0. For example, with 20 rows, last visible
                // index 19 and first visible index 8, start moves to start plus LENGTH. A list
                // short enough to show row 0 never pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1) == adapter.getItemCount()
                        &&firstVisibleItemPosition!=0) {
                    start+=LocalConstants.LENGTH;
                    gesturesDirection=1;
                    loadData(type,start);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //最后一个可见的ITEM
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                //第一个可见的ITEM
                firstVisibleItemPosition=layoutManager.findFirstVisibleItemPosition();

            }
        });

    }
    /**
     * The parameters shadow the fields of the same names, and their values go into the request as
     * type, start and length.
     */
    private void loadData(int type ,int start) {
        showPd();
        String json="{\"communityId\":"+LoginUserManager.getInstance().getCurrentCommunity().getCommunityId()+
                ",\"companyCode\":"+ "\""+LoginUserManager.getInstance().getCurrentCommunity().getCompanyCode()+"\""+
                ",\"areaId\":"+ LoginUserManager.getInstance().getCurrentCommunity().getAreaId()+
                ",\"appBindId\":"+LoginUserManager.getInstance().getCurrentCommunity().getAppBindId()+
                ",\"appuserid\":"+"\""+LoginUserManager.getInstance().getUserId()+"\""+
                ",\"type\":"+ type+","+"\"start\":"+start
                +",\"length\":"+LocalConstants.LENGTH+"}";

        Map<String,String >body= HttpBody.getBody(json);
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getOpenDoorHistory(), HttpHead.getHead(),
                body, new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson= GsonUtil.creatSipmleGson();
                        List<OpenDoorHistoryEntity>openDoorHistoryEntities=gson.fromJson(
                                result,
                                new TypeToken<List<OpenDoorHistoryEntity>>(){}.getType());
                        // A null or empty page means there is no more data for the current filter
                        // and offset.
                        if(openDoorHistoryEntities!=null&&openDoorHistoryEntities.size()>0){
                            entities.addAll(openDoorHistoryEntities);
                            adapter.setEntities(entities);
                            adapter.setOnItemClickListener(new OpenDoorHistoryAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, int recordId, View view) {
                                    IntentActivityUtil.startOpenDoorHistoryInfoActivity(
                                            OpenDoorHistoryActivity.this,recordId);
                                }
                            });
                            // The adapter is attached once. Later pages only call
                            // notifyDataSetChanged.
                            if (rv_open_door_history.getAdapter()==null){
                                rv_open_door_history.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                            swipe_refresh_layout.setRefreshing(false);
                            hidePd();
                        }else {
                            Toast.makeText(OpenDoorHistoryActivity.this,"没有新数据了",Toast.LENGTH_LONG).show();
                            swipe_refresh_layout.setRefreshing(false);
                            // For a refresh or filter change (direction 0), an empty result clears
                            // the rows that were shown. For paging (direction 1), the rows already
                            // loaded stay.
                            if (gesturesDirection!=1){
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
                            OpenDoorHistoryActivity.this.start -= LocalConstants.LENGTH;
                        } else {
                            // A failed refresh shows the list that initSearch emptied, as its
                            // offset says, so a later page is not added to hidden rows.
                            adapter.setEntities(entities);
                            adapter.notifyDataSetChanged();
                        }
                        hidePd();
                    }
                });


    }

    /**
     * 初始化搜索条件
     */
    private void initSearch() {
        // This also runs when a refresh or filter change returns no rows, so the offset and the
        // list always agree with what the adapter shows.
        start=0;
        entities=new ArrayList<>();

    }

}
