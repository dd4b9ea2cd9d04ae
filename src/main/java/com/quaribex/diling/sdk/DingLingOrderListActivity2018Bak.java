/*
 * Shows the signed-in user's paged order list, filtered by a status tab, and lets the user pay,
 * buy again or delete an order. onCreate wires the list and tabs and triggers a refresh; getData
 * posts the query with the current filter and appends parsed rows to the shared orders list.
 * Results come back as messages to MainHandler, which resets isRefreshing, updates the list view
 * and rolls back the page number on a failed load-more. The pay, buy-again and delete actions
 * built in OrderAdapter either open MainActivity for a result or call the delete endpoint and
 * refresh on success.
 */
package com.quaribex.diling.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaribex.diling.sdk.adapter.abslistview.CommonAdapter;
import com.quaribex.diling.sdk.adapter.abslistview.ViewHolder;
import com.quaribex.diling.sdk.utils.BaseCallback;
import com.quaribex.diling.sdk.utils.OkHttpUtils;
import com.quaribex.diling.sdk.view.listview.XListView;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;
import com.quaribex.diling.sdk.vo.OrderVo;
import com.quaribex.diling.sdk.vo.PayInfoVo;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 订单列表
 */
public class DingLingOrderListActivity2018Bak extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView mListView;
    /**
     * 1-based page last requested. getData moves it before the request and MainHandler moves it
     * back if a load-more fails.
     */
    private int page = 1;
    /**
     * Backing list for OrderAdapter. After onCreate it is only changed in place (clear, addAll),
     * never reassigned, so the adapter and this activity keep seeing the same rows.
     */
    private ArrayList<OrderVo> orders = new ArrayList<>();
    private OrderAdapter orderAdapter;
    /**
     * Message codes handled by MainHandler. Network callbacks send these so that list and widget
     * updates happen in handleMessage.
     */
    private static final int MSG_GETORDER_SUCCESS = 101;
    private static final int MSG_GETORDER_FAIL = 102; //获取列表数据失败
    private static final int MSG_ORDERDELETE_FAIL = 103;//删除数据失败
    private static final int MSG_ORDERDELETE_SUCCESS = 104;//删除数据成功
    private static final int MSG_ZDY_FAIL=105;//显示自定义提示
    private ImageButton ibBack;

    private DiLingRegisterVo diLingRegisterVo;
    /**
     * True while a list request is in flight. getData returns early while it is set, and only
     * MainHandler, the filter-change path and getData's catch block clear it.
     */
    private boolean isRefreshing = false;
    private String selectStatus = "";//0是全部订单，支付状态，1待支付，2待发货，3待收货，4交易成功，5交易关闭，6退款中
    private TextView tvDaifukuan;
    private TextView tvYiwancheng;
    private TextView tv_tit;
    /**
     * Last rflag passed to getData (0 refresh, other values load-more). MainHandler uses msg.arg1
     * rather than this field.
     */
    private int flag = 0;
    private ImageView iv_no_order;//暂无订单
    // 是否需要加载更多
    private boolean needToLoad = true;


    /**
     * 异步消息处理
     */
    private MainHandler mHandler = null;

    /**
     * Setup order matters: the handler must exist before autoRefresh starts a request whose
     * callbacks post to it, and the adapter is built on the fresh orders list before it is
     * attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingling_order_list_layout);
        PgyCrashManager.register(this);
        // Supplies the access token for every request. onCreate does not check for a missing
        // extra.
        diLingRegisterVo = this.getIntent().getParcelableExtra(DlContrast.RegisterVo);
        // Created on the thread running onCreate, so its messages and posted Runnables run on that
        // thread's looper.
        mHandler = new MainHandler(DingLingOrderListActivity2018Bak.this);
        tv_tit=(TextView)findViewById(R.id.tv_tit);
        tv_tit.setText("订单");
        ibBack = (ImageButton) findViewById(R.id.ib_dingling_back);
        ibBack.setOnClickListener(this);
        iv_no_order = (ImageView) findViewById(R.id.iv_no_order);
        tvDaifukuan = (TextView) this.findViewById(R.id.tv_dingling_daifukuan);
        tvDaifukuan.setOnClickListener(this);
        tvYiwancheng = (TextView) findViewById(R.id.tv_dingling_yiwancheng);
        findViewById(R.id.tv_head_right).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_head_right).setOnClickListener(this);
        tvYiwancheng.setOnClickListener(this);
        // Opens on the "1" tab, highlighted to match. autoRefresh below loads it through the
        // onRefresh path.
        selectStatus = "1";
        tvDaifukuan.setTextColor(ContextCompat.getColor(DingLingOrderListActivity2018Bak.this, R.color.c_4894d0));


        orders = new ArrayList<>();
        orderAdapter = new OrderAdapter(DingLingOrderListActivity2018Bak.this, orders);
        mListView = (XListView) findViewById(R.id.xlv_dingling_order);

        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a first page of 10 rows arrives and MainHandler turns it on.
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setAdapter(orderAdapter);
        mListView.autoRefresh();
    }

    /**
     * 获取订单列表
     *
     * @param rflag 0为刷新，其他为加载下一页
     */
    private void getData(final int rflag) {
        // Sends a refresh (rflag 0) or next-page request and hands the outcome to mHandler. Only
        // one request runs at a time; a second call while busy sends UNLOCK_CLICK and returns.
        this.flag = rflag;
        try {
            if (isRefreshing) {// 当前不允许刷新
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                return;
            } else {
                isRefreshing = true;
            }

            // Refresh empties the list at once so old rows vanish before the response arrives;
            // load-more advances the page first, e.g. 2 to 3, and a failure later moves it back to
            // 2.
            if (rflag == 0) {
                page = 1;
                orders.clear();
                orderAdapter.notifyDataSetChanged();
            } else {
                page += 1;
            }

            // Token, page number and a fixed page size of 10 go in the query string; the status
            // filter goes in the JSON body.
            String url = DlContrast.api_order_list_query;
            url += "?accessToken=" + diLingRegisterVo.getAccessToken();
            url = url + "&&pageNum=" + page + "&&pageSize=" + 10;


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderStatus", selectStatus);
            // Captures the filter this request was made for, so a response can be matched against
            // the filter that is current when it arrives.
            final String status = selectStatus;
            //0是全部订单，支付状态，1待支付，2待发货，3待收货，4交易成功，5交易关闭，6退款中

            OkHttpUtils.postBody(url, jsonObject.toJSONString(), new BaseCallback() {
                @Override
                public void onResponse(Call call, JSONObject data) throws IOException {
                    // If the tab changed while the request was running, the rows belong to the old
                    // filter. They are dropped and a fresh page-1 load runs on the handler thread.
                    if (!status.equals(selectStatus)) {
                        // 已切换筛选，丢弃旧结果并按新筛选重新加载
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Must be cleared before getData(0), or the busy check would make
                                // the reload return at once.
                                isRefreshing = false;
                                getData(0);
                            }
                        });
                        return;
                    }
                    // A missing "data" object or "rows" array counts as a failed load, with rflag
                    // passed on so a load-more failure rolls back the page.
                    JSONObject body = data.getJSONObject("data");
                    JSONArray jsonArray = body == null ? null : body.getJSONArray("rows");
                    if (jsonArray == null) {
                        mHandler.obtainMessage(MSG_GETORDER_FAIL, rflag, 0).sendToTarget();
                        return;
                    }
                    // An empty rows array leaves vos empty, so nothing is appended and needToLoad
                    // becomes false.
                    List<OrderVo> vos=new ArrayList<>();
                    if(jsonArray.size()!=0){
                        vos = JSONArray.parseArray(jsonArray.toJSONString(), OrderVo.class);
                    }
                    if (vos == null || vos.size() != 0) {
                        orders.addAll(vos);
                    }


                    // 如果返回结果小于10，则无更多内容
                    if (vos == null || vos.size() < 10) {
                        // Fewer than 10 rows means this was the last page, e.g. 7 rows turns
                        // load-more off. Exactly 10 keeps it on even if the next page turns out
                        // empty.
                        needToLoad = false;
                    } else {
                        needToLoad = true;
                    }

                    // The rows are already in orders here; the handler only refreshes the view and
                    // the list controls.
                    mHandler.obtainMessage(MSG_GETORDER_SUCCESS).sendToTarget();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure reports the same rflag, so the handler can undo the page
                    // increment for a load-more.
                    mHandler.obtainMessage(MSG_GETORDER_FAIL, rflag, 0).sendToTarget();
                }
            });

        } catch (Exception e) {
            // Clears the busy flag here because no callback will arrive to clear it when building
            // or sending the request throws.
            isRefreshing = false;
            mHandler.obtainMessage(MSG_GETORDER_FAIL, rflag, 0, orders).sendToTarget();
        }
    }

    @Override
    public void onRefresh() {
        // Also resets needToLoad so a pull-to-refresh after the last page can page again. getData
        // sets page to 1 again for rflag 0.
        page = 1;
        needToLoad = true;
        getData(0);

    }

    /**
     * Runs when the list reaches its end while load-more is on. rflag 1 makes getData request page
     * + 1 and append.
     */
    @Override
    public void onLoadMore() {
        // 页码在getData中递增
        getData(1);
    }

    /**
     * 设置控件背景
     *
     * @param v
     */
    @SuppressWarnings("deprecation")
    public static void setBackground(Context context, View v, int backgroundRid) {
        // A resource id of 0 yields a null drawable, which clears the view's background.
        Drawable drawable = getDrawable(context, backgroundRid);
        // View.setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    private static Drawable getDrawable(Context context, int resourceId) {
        Drawable drawable = null;
        if (resourceId == 0)
            return drawable;
        // Context.getDrawable exists from API 21; earlier versions go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getDrawable(resourceId);
        } else {
            drawable = context.getResources().getDrawable(resourceId);
        }
        return drawable;
    }

    /**
     * 点击事件
     *
     * @param view
     */

    @Override
    public void onClick(View view) {
        // Handles a click only while isClick is false and sets it true first. Every branch then
        // sends UNLOCK_CLICK to unlockHandler.
        if (!isClick) {
            isClick=true;
            if (view.getId() == R.id.ib_dingling_back) {
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                finish();
            } else if (view.getId() == R.id.tv_dingling_daifukuan) {
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                // Each tab sets selectStatus before autoRefresh, so the refresh queries the new
                // filter and any in-flight request for the old one is dropped and re-run.
                selectStatus = "1";
                tvDaifukuan.setTextColor(ContextCompat.getColor(DingLingOrderListActivity2018Bak.this, R.color.c_4894d0));
                tvYiwancheng.setTextColor(ContextCompat.getColor(DingLingOrderListActivity2018Bak.this, android.R.color.black));
                mListView.autoRefresh();
            } else if (view.getId() == R.id.tv_dingling_yiwancheng) {
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                selectStatus = "2";
                tvDaifukuan.setTextColor(ContextCompat.getColor(DingLingOrderListActivity2018Bak.this, android.R.color.black));
                tvYiwancheng.setTextColor(ContextCompat.getColor(DingLingOrderListActivity2018Bak.this, R.color.c_4894d0));
                mListView.autoRefresh();
            } else if (view.getId() == R.id.tv_head_right) {
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                // The header button sets filter "0" and un-highlights both tabs.
                selectStatus = "0";
                tvDaifukuan.setTextColor(ContextCompat.getColor(DingLingOrderListActivity2018Bak.this, android.R.color.black));
                tvYiwancheng.setTextColor(ContextCompat.getColor(DingLingOrderListActivity2018Bak.this, android.R.color.black));
                mListView.autoRefresh();
            } else {
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("==requestCode==", requestCode+"");
        Log.e("==resultCode==", resultCode+"");
        // Request code 1 comes from OrderClick (buy again) and 2 from the pay button. In either
        // case result code 2 reloads the list from page 1; other results leave it unchanged.
        if (requestCode == 1 && resultCode == 2) {//充值完成跳转
            mListView.autoRefresh();
        } else if (requestCode == 2 && resultCode == 2) {//支付完成
            mListView.autoRefresh();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * listView的适配器
     */

    private class OrderAdapter extends CommonAdapter<OrderVo> {
        /**
         * Inflates adapter_dingling_order_list_item for each row from the shared orders list.
         */
        public OrderAdapter(Context context, List<OrderVo> datas) {
            super(context, R.layout.adapter_dingling_order_list_item, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final OrderVo item, int position) {
            ImageView iv = holder.getView(R.id.iv_order_img);
            // Sets the type label and icon for the three business-category codes listed. Other
            // codes leave both widgets unchanged.
            if ("30100".equals(item.getBizCatg())) {
                holder.setText(R.id.tv_order_type, "话费充值");
                iv.setImageResource(R.drawable.ic_huafei);
            } else if ("30200".equals(item.getBizCatg())) {
                holder.setText(R.id.tv_order_type, "流量充值");
                iv.setImageResource(R.drawable.ic_liuliang);
            } else if ("30300".equals(item.getBizCatg())) {
                holder.setText(R.id.tv_order_type, "Q币充值");
                iv.setImageResource(R.drawable.ic_qbi);
            }

            TextView tvStatus = holder.getView(R.id.tv_order_status);
            TextView tv_order_pay = holder.getView(R.id.tv_order_pay);
            // Status "1" gets a red badge and a pay button; statuses 2 to 6 get a gray badge and a
            // buy-again button. Any other status leaves the badge and button unchanged.
            if ("1".equals(item.getOrderStatus())) {
                setBackground(DingLingOrderListActivity2018Bak.this, tvStatus, R.drawable.shape_red_5hudu);
                tvStatus.setText("待支付");
                tv_order_pay.setText("立刻支付");

                tv_order_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the payment request from the row's order id, amount and remark
                        // for MainActivity's pay screen.
                        PayInfoVo payInfoVo = new PayInfoVo();
                        payInfoVo.setOrderId(item.getOrderId());
                        payInfoVo.setAmount(item.getAmount());
                        payInfoVo.setRemark(item.getRemark());

                        // MainActivity opens in INDEX_PAY mode with the order and the same
                        // register data. The text extras carry the goods name and the amount with
                        // a 元 suffix.
                        Intent intent = new Intent(DingLingOrderListActivity2018Bak.this, MainActivity.class);
                        intent.putExtra("payInfoVo", payInfoVo);
                        intent.putExtra(DlContrast.RegisterVo, diLingRegisterVo);
                        intent.putExtra(DlContrast.INDEX_TYPE, DlContrast.INDEX_PAY);

                        //商品信息
                        String orderInfo = item.getGoodsName();
                        intent.putExtra("orderInfo", orderInfo);
                        //支付信息
                        String payInfo = item.getAmount() + "元";
                        intent.putExtra("payInfo", payInfo);

                        // Request code 2 lets onActivityResult reload the list when payment
                        // returns result code 2.
                        startActivityForResult(intent, 2);
                    }
                });
            } else if ("2".equals(item.getOrderStatus())) {
                setBackground(DingLingOrderListActivity2018Bak.this, tvStatus, R.drawable.shape_gray_5hudu);
                tvStatus.setText("待发货");
                tv_order_pay.setText("再次购买");
                // Buy again passes the row's remark as the default phone and its business category
                // as the default type.
                tv_order_pay.setOnClickListener(new OrderClick(item.getRemark(), item.getBizCatg()));
            } else if ("3".equals(item.getOrderStatus())) {
                setBackground(DingLingOrderListActivity2018Bak.this, tvStatus, R.drawable.shape_gray_5hudu);
                tvStatus.setText("待收货");
                tv_order_pay.setText("再次购买");
                tv_order_pay.setOnClickListener(new OrderClick(item.getRemark(), item.getBizCatg()));
            } else if ("4".equals(item.getOrderStatus())) {
                setBackground(DingLingOrderListActivity2018Bak.this, tvStatus, R.drawable.shape_gray_5hudu);
                tvStatus.setText("交易成功");
                tv_order_pay.setText("再次购买");
                tv_order_pay.setOnClickListener(new OrderClick(item.getRemark(), item.getBizCatg()));
            } else if ("5".equals(item.getOrderStatus())) {
                setBackground(DingLingOrderListActivity2018Bak.this, tvStatus, R.drawable.shape_gray_5hudu);
                tvStatus.setText("交易关闭");
                tv_order_pay.setText("再次购买");
                tv_order_pay.setOnClickListener(new OrderClick(item.getRemark(), item.getBizCatg()));
            } else if ("6".equals(item.getOrderStatus())) {
                setBackground(DingLingOrderListActivity2018Bak.this, tvStatus, R.drawable.shape_gray_5hudu);
                tvStatus.setText("退款中");
                tv_order_pay.setText("再次购买");
                tv_order_pay.setOnClickListener(new OrderClick(item.getRemark(), item.getBizCatg()));
            }


            holder.setText(R.id.tv_order_no, "订单号：" + item.getOrderCode());
            ImageButton ibDelete = holder.getView(R.id.ib_delete);
            // Delete asks for confirmation first. Only the confirm button sends the request.
            ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SweetAlertDialog(DingLingOrderListActivity2018Bak.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("警告")
                            .setContentText("确定删除该订单吗？")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Closes the dialog before starting the request, and show() is
                                    // called before the network call.
                                    sDialog.cancel();
                                    try {
                                        show();
                                        String url = DlContrast.api_order_delete;
                                        url += "?accessToken=" + diLingRegisterVo.getAccessToken();
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("orderId", item.getOrderId());

                                        OkHttpUtils.postBody(url, jsonObject.toJSONString(), new BaseCallback() {
                                            @Override
                                            public void onResponse(Call call, final JSONObject data) throws IOException {

                                                // Posted so the progress dismissal and the status
                                                // check run on the handler's thread.
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissProgress();
                                                        String status = data.getString("status");
                                                        // A status of "200" deletes the row and triggers a
                                                        // refresh; any other status shows the server's
                                                        // "message" text through MSG_ZDY_FAIL.
                                                        if ("200".equals(status)) {
                                                            mHandler.sendEmptyMessage(MSG_ORDERDELETE_SUCCESS);
                                                        } else {
                                                            // The text goes in the Bundle under "msg", which is
                                                            // the key MainHandler reads for MSG_ZDY_FAIL.
                                                            Message m = new Message();
                                                            m.what = MSG_ZDY_FAIL;
                                                            Bundle bb = new Bundle();
                                                            bb.putString("msg", data.getString("message"));
                                                            m.setData(bb);
                                                            mHandler.sendMessage(m);
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                dismissProgress();
                                                mHandler.sendEmptyMessage(MSG_ORDERDELETE_FAIL);
                                            }
                                        });

                                    } catch (Exception e) {
                                        mHandler.sendEmptyMessage(MSG_ORDERDELETE_FAIL);
                                    }

                                }
                            })

                            .show();
                }
            });


            // Concatenating with "" shows a null remark or goods name as the text "null" instead
            // of passing null to setText.
            holder.setText(R.id.tv_order_remark, item.getRemark() + "");
            holder.setText(R.id.tv_order_good_name, item.getGoodsName() + "");
            holder.setText(R.id.tv_order_price, "¥" + item.getAmount());
            holder.setText(R.id.tv_order_date, item.getCreateDate());

        }
    }

    /**
     * 再次购买点击事件
     */

    private class OrderClick implements View.OnClickListener {
        /**
         * Prefill values for the recharge screen; the adapter passes the row's remark and business
         * category.
         */
        private String deflutPhone;
        private String deflutType;

        public OrderClick(String deflutPhone, String deflutType) {
            this.deflutPhone = deflutPhone;
            this.deflutType = deflutType;
        }

        @Override
        public void onClick(View v) {
            // Opens MainActivity in INDEX_RECHARGE mode with the prefill extras. Request code 1
            // lets onActivityResult reload the list on result code 2.
            Intent mIntent = new Intent(DingLingOrderListActivity2018Bak.this, MainActivity.class);
            mIntent.putExtra(DlContrast.INDEX_TYPE, DlContrast.INDEX_RECHARGE);
            mIntent.putExtra(DlContrast.RegisterVo, diLingRegisterVo);
            mIntent.putExtra(DlContrast.DEFULT_PHONE, deflutPhone);
            mIntent.putExtra(DlContrast.DEFULT_TYPE, deflutType);
            startActivityForResult(mIntent, 1);
        }
    }

    /**
     * 处理异步请求结果并更新界面
     */
    class MainHandler extends Handler {
        /**
         * The activity whose fields the handler updates. It is set once, in the constructor.
         */
        private DingLingOrderListActivity2018Bak activity;

        public MainHandler(DingLingOrderListActivity2018Bak activity) {
            if (this.activity == null) {
                this.activity = activity;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final DingLingOrderListActivity2018Bak at = activity;
            if (at != null) {
                switch (msg.what) {
                    // The list must stop both spinners because either a refresh or a load-more may
                    // have sent this, and load-more is turned on only when the last page was full.
                    case MSG_GETORDER_SUCCESS:
                        at.isRefreshing = false;
                        // The empty-state image shows only when no rows are loaded at all, e.g.
                        // after a refresh returns zero rows.
                        if (orders.size() == 0) {
                            iv_no_order.setVisibility(View.VISIBLE);
                        } else {
                            iv_no_order.setVisibility(View.GONE);
                        }
                        at.orderAdapter.notifyDataSetChanged();

                        at.mListView.stopRefresh();
                        at.mListView.stopLoadMore();
                        if (needToLoad) {
                            at.mListView.setPullLoadEnable(true);
                        } else {
                            at.mListView.setPullLoadEnable(false);
                        }
                        break;
                    case MSG_GETORDER_FAIL:
                        at.isRefreshing = false;
                        // arg1为失败请求的rflag：加载下一页失败时页码回退
                        if (msg.arg1 != 0) {
                            // Undoes getData's increment, e.g. page 3 goes back to 2, so the next
                            // load-more asks for the same page again. A refresh failure keeps page
                            // 1.
                            at.page--;
                        }
                        Toast.makeText(at, "获取数据失败", Toast.LENGTH_LONG).show();
                        if (at.mListView != null) {
                            at.mListView.stopRefresh();
                            at.mListView.stopLoadMore();
                            // Load-more is turned back on after any failure, so the user can retry
                            // from the bottom of the list.
                            at.mListView.setPullLoadEnable(true);
                        }
                        break;
                    case MSG_ORDERDELETE_FAIL:
                        Toast.makeText(at, "删除订单失败", Toast.LENGTH_LONG).show();
                        break;
                    case MSG_ORDERDELETE_SUCCESS:
                        Toast.makeText(at, "删除订单成功", Toast.LENGTH_LONG).show();
                        // The list reloads from page 1 rather than removing a single row from
                        // orders.
                        at.mListView.autoRefresh();
                        break;
                    case MSG_ZDY_FAIL:
                        // Shows the server-supplied message that the delete callback put in the
                        // Bundle under "msg".
                        Toast.makeText(at, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
