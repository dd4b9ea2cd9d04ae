/*
 * Shows the user's orders in a pull-to-refresh list, filtered by order status, and lets each row
 * resume payment, buy again or delete the order. Pages of ten orders are fetched by POST with the
 * access token and the selected status; each reply is handled on the UI thread, appended to one
 * shared list, and then applied to the list view by a message to the inner handler. Row buttons
 * start MainActivity for a result, and a result code of 2, or a refresh request after a deletion,
 * reloads the list from page 1. The fragment is built through newInstance, whose "orderType"
 * argument decides whether the status tabs are shown.
 */
package com.quaribex.diling.sdk.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaribex.diling.sdk.DingLingOrderListActivity;
import com.quaribex.diling.sdk.MainActivity;
import com.quaribex.diling.sdk.R;
import com.quaribex.diling.sdk.adapter.abslistview.CommonAdapter;
import com.quaribex.diling.sdk.adapter.abslistview.ViewHolder;
import com.quaribex.diling.sdk.utils.BaseCallback;
import com.quaribex.diling.sdk.utils.OkHttpUtils;
import com.quaribex.diling.sdk.view.listview.XListView;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;
import com.quaribex.diling.sdk.vo.OrderVo;
import com.quaribex.diling.sdk.vo.PayInfoVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Keeps paging and filter state in fields shared by getData, the reply runnables and MainHandler,
 * all of which run on the UI thread.
 */
public class OrderFragment extends DlBaseFragment implements View.OnClickListener, XListView.IXListViewListener {


    /**
     * Message codes for MainHandler; each network outcome is turned into one of these so the views
     * are only updated in handleMessage.
     */
    private static final int MSG_GETORDER_SUCCESS = 101;
    private static final int MSG_GETORDER_FAIL = 102;
    private static final int MSG_ORDERDELETE_FAIL = 103;
    private static final int MSG_ORDERDELETE_SUCCESS = 104;
    private static final int MSG_ZDY_FAIL = 105;

    /**
     * Message code for unlockHandler; receiving it clears isClick and lets onClick accept the next
     * tap.
     */
    protected static final int UNLOCK_CLICK = 1000;
    protected boolean isClick = false;

    private TextView tv_tit;
    private ImageButton ibBack;

    private ImageView iv_no_order;
    private TextView tvDaifukuan;
    private TextView tvYiwancheng;
    private XListView mListView;

    /**
     * The adapter keeps this exact list, so getData must clear and add to it in place; it is only
     * replaced in onCreateView, before the adapter is built.
     */
    private ArrayList<OrderVo> orders = new ArrayList<OrderVo>();
    private OrderAdapter orderAdapter;

    /**
     * Sent as "orderStatus" in each query, and compared with the value captured at request time to
     * spot replies that belong to a filter no longer selected.
     */
    private String selectStatus = "";
    private boolean isRefreshing = false;
    /**
     * Page number sent as pageNum; it starts at 1 and goes up by one for each load-more call.
     */
    private int page = 1;
    private int flag = 0;
    /**
     * True when the last page came back full (ten or more rows), which means another page may
     * exist; MainHandler uses it to turn pull-to-load on or off.
     */
    private boolean needToLoad = true;
    private View contentView;
    private MainHandler mHandler = null;

    private DiLingRegisterVo diLingRegisterVo;
    /**
     * Request code passed to mainInterface.callMsg after a deletion; callMsg below reacts to it by
     * refreshing the list.
     */
    private static final Integer REFRESH_CODE = 106;
    private Integer refresh_code = 0x000000;

    /*
     * orderType: "ORDER_TYPE_ALL" 显示全部订单，其他显示待付款/已完成切换
     */
    public static OrderFragment newInstance(String orderType) {
        // The order type goes into the arguments, not a field, so it survives the fragment being
        // recreated; onCreateView reads it back.
        OrderFragment orderFragment = new OrderFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("orderType", orderType);
        orderFragment.setArguments(mBundle);
        return orderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // When the view already exists, it is detached from its old parent and returned as is,
        // because a view can have only one parent. The early return also keeps the loaded orders,
        // the page and the handler, so no new request starts.
        if (contentView != null) {
            ViewGroup p = (ViewGroup) contentView.getParent();
            if (p != null) {
                p.removeView(contentView);
            }
            return contentView;
        }

        contentView = inflater.inflate(R.layout.fragment_dingling_order_list_layout, container, false);

        // Reads the registration data once; its access token is added to every query and delete
        // URL.
        diLingRegisterVo = getRegisterVo();
        // Created here on the UI thread, so Runnables posted to it from network callbacks run on
        // the UI thread.
        mHandler = new MainHandler();

        tv_tit = (TextView) contentView.findViewById(R.id.tv_tit);
        ibBack = (ImageButton) contentView.findViewById(R.id.ib_dingling_back);
        ibBack.setOnClickListener(this);

        iv_no_order = (ImageView) contentView.findViewById(R.id.iv_no_order);
        tvDaifukuan = (TextView) contentView.findViewById(R.id.tv_dingling_daifukuan);
        tvDaifukuan.setOnClickListener(this);
        tvYiwancheng = (TextView) contentView.findViewById(R.id.tv_dingling_yiwancheng);
        tvYiwancheng.setOnClickListener(this);
        //0全部 1待付款 2已完成
        selectStatus = "1";
        // With "ORDER_TYPE_ALL", the filter is 0 and the tab bar and header button are hidden. Any
        // other value keeps the filter at 1 and shows the header button, which opens an all-orders
        // instance.
        if ("ORDER_TYPE_ALL".equals(getArguments().getString("orderType"))) {

            selectStatus = "0";
            contentView.findViewById(R.id.ll_dingling_select_bar).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_head_right).setVisibility(View.GONE);
            tv_tit.setText("全部订单");
        } else {
            contentView.findViewById(R.id.tv_head_right).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.tv_head_right).setOnClickListener(this);
            tv_tit.setText("订单");
        }
        // The first tab is highlighted to match the starting filter of 1; in all-orders mode the
        // bar is hidden, so the colour has no effect.
        tvDaifukuan.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_4894d0));
        orders = new ArrayList<OrderVo>();
        orderAdapter = new OrderAdapter(getActivity(), orders);
        mListView = (XListView) contentView.findViewById(R.id.xlv_dingling_order);
        mListView.setPullRefreshEnable(true);
        // Pull-to-load stays off until a reply shows a full page, so a short first page never
        // offers a load-more.
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(true);
        // The list reports pull-to-refresh and load-more to this fragment through onRefresh and
        // onLoadMore.
        mListView.setXListViewListener(this);
        mListView.setAdapter(orderAdapter);
        // Asks the list to refresh right away, so the first page is requested as soon as the view
        // is built.
        mListView.autoRefresh();

        return contentView;
    }

    /**
     * rflag 0 reloads from page 1 and empties the list; any other value fetches the next page.
     * While a request is still in flight, the call is dropped, so only one query runs at a time; a
     * reply for a filter that is no longer selected is dropped instead and page 1 of the new one loads.
     */
    private void getData(final int rflag) {
        // Records the mode of the latest call. The reply handling uses the captured rflag instead
        // of this field.
        flag = rflag;
        try {
            // isRefreshing is cleared only by the handler's success and failure cases, a reply for
            // an old filter, or the catch below. It must be released on every path or no later load can start.
            if (isRefreshing) {
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
            } else {
                isRefreshing = true;
                // A reload empties the list and tells the adapter at once, so old rows vanish
                // before the new page arrives.
                if (rflag == 0) {
                    page = 1;
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                } else {
                    page++;
                }
                // The query string carries the access token, the page number and a fixed page size
                // of 10; the status filter goes in the JSON body.
                String url = "https://api.order-service.example/order/v1/query";
                url = url + "?accessToken=" + diLingRegisterVo.getAccessToken();
                url = url + "&&pageNum=" + page + "&&pageSize=10";
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderStatus", selectStatus);
                // Captures the filter at request time. For example, if the user switches from "1"
                // to "2" while page 1 of "1" is loading, the reply's "1" no longer matches and is
                // thrown away.
                final String status = selectStatus;
                OkHttpUtils.postBody(url, jsonObject.toJSONString(), new BaseCallback() {
                    @Override
                    public void onResponse(Call call, final JSONObject data) throws IOException {
                        // The callback may not run on the UI thread, so all work on orders and the
                        // flags is posted to mHandler to keep it on one thread with the adapter.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!status.equals(selectStatus)) {
                                    isRefreshing = false;
                                    getData(0);
                                    return;
                                }
                                // A reply with no "data" object or no "rows" array is treated like
                                // a network failure, so isRefreshing is cleared and a failed
                                // load-more gives back its page.
                                JSONObject body = data.getJSONObject("data");
                                JSONArray jsonArray = body == null ? null : body.getJSONArray("rows");
                                if (jsonArray == null) {
                                    mHandler.obtainMessage(MSG_GETORDER_FAIL, rflag, 0).sendToTarget();
                                    return;
                                }
                                List<OrderVo> vos = new ArrayList<OrderVo>();
                                // An empty array is not parsed; vos stays an empty list, nothing
                                // is appended, and needToLoad becomes false.
                                if (jsonArray.size() != 0) {
                                    vos = JSONArray.parseArray(jsonArray.toJSONString(), OrderVo.class);
                                }
                                if (vos != null && vos.size() == 0) {
                                    //没数据了
                                } else {
                                    orders.addAll(vos);
                                }
                                // A page of exactly 10 rows enables another load even if the
                                // server has no more. The next call then returns 0 rows and turns
                                // pull-to-load off.
                                if (vos != null && vos.size() >= 10) {
                                    needToLoad = true;
                                } else {
                                    needToLoad = false;
                                }
                                // The rows are already in orders; the UI refresh is left to
                                // MainHandler so success and failure share one place that resets
                                // the list's spinners.
                                mHandler.obtainMessage(MSG_GETORDER_SUCCESS).sendToTarget();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Passes the original rflag in arg1 so the handler can undo the page
                        // increment.
                        mHandler.obtainMessage(MSG_GETORDER_FAIL, rflag, 0).sendToTarget();
                    }
                });
            }
        } catch (Exception e) {
            isRefreshing = false;
            // A throw while building the request, such as diLingRegisterVo being null, releases
            // the lock here and reports a failure for rflag.
            mHandler.obtainMessage(MSG_GETORDER_FAIL, rflag, 0, orders).sendToTarget();
        }
    }

    @Override
    public void onRefresh() {
        // Sets the page and more-data flag again even though getData(0) also sets the page.
        // needToLoad is assumed true until the reply proves otherwise.
        page = 1;
        needToLoad = true;
        getData(0);
    }

    @Override
    public void onLoadMore() {
        // getData advances the page itself
        getData(1);
    }

    private class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderFragment fragment = OrderFragment.this;
            if (fragment != null) {

                switch (msg.what) {
                    case MSG_GETORDER_SUCCESS:
                        // Releases the lock taken in getData, so the next refresh or load-more can
                        // start.
                        isRefreshing = false;
                        // The placeholder image shows only when the list is empty after the reply
                        // has been merged, for example after a reload that returned no rows.
                        if (orders.size() == 0) {
                            iv_no_order.setVisibility(View.VISIBLE);
                        } else {
                            iv_no_order.setVisibility(View.GONE);
                        }
                        // The adapter is told about the change only after the rows have been added
                        // on this thread, so the list never draws a half-updated state.
                        fragment.orderAdapter.notifyDataSetChanged();
                        // Both spinners are stopped because the success code does not say whether
                        // it ended a refresh or a load-more.
                        fragment.mListView.stopRefresh();
                        fragment.mListView.stopLoadMore();
                        if (fragment.needToLoad) {
                            fragment.mListView.setPullLoadEnable(true);
                        } else {
                            fragment.mListView.setPullLoadEnable(false);
                        }
                        break;
                    // Covers network errors, replies without rows and exceptions thrown in
                    // getData.
                    case MSG_GETORDER_FAIL:
                        isRefreshing = false;
                        // arg1 is the failed call's rflag: a failed load-more gives its page back.
                        if (msg.arg1 != 0) {
                            page--;
                        }
                        Toast.makeText(mainContent, "获取数据失败", Toast.LENGTH_LONG).show();
                        if (fragment.mListView != null) {
                            fragment.mListView.stopRefresh();
                            fragment.mListView.stopLoadMore();
                            // After any failure pull-to-load is turned on whatever needToLoad
                            // says, so the user can pull again to retry.
                            fragment.mListView.setPullLoadEnable(true);
                        }
                        break;
                    case MSG_ORDERDELETE_FAIL:
                        Toast.makeText(mainContent, "删除订单失败", Toast.LENGTH_LONG).show();
                        break;
                    case MSG_ORDERDELETE_SUCCESS:
                        Toast.makeText(mainContent, "删除订单成功", Toast.LENGTH_LONG).show();
                        // Asks the host to refresh; this fragment's own callMsg reacts to
                        // REFRESH_CODE with autoRefresh, which reloads page 1 without the deleted
                        // order.
                        mainInterface.callMsg(REFRESH_CODE, null);
                        break;
                    case MSG_ZDY_FAIL:
                        // Shows the server's "message" text, which the delete reply handler put in
                        // the message's Bundle.
                        Toast.makeText(mainContent, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Uses setBackground on API 16 and later, and the deprecated setBackgroundDrawable below that.
     */
    public static void setBackground(Context context, View view, int id) {
        Drawable drawable = getDrawable(context, id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 获取drawable资源
     */
    private static Drawable getDrawable(Context context, int id) {
        // An id of 0 returns null, so setBackground then clears the view's background.
        Drawable homeDrawable = null;
        if (id != 0) {
            // Context.getDrawable exists only from API 21, so older devices go through Resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                homeDrawable = context.getDrawable(id);
            } else {
                homeDrawable = context.getResources().getDrawable(id);
            }
        }
        return homeDrawable;
    }

    private class OrderAdapter extends CommonAdapter<OrderVo> {

        public OrderAdapter(Context context, List<OrderVo> datas) {
            super(context, R.layout.adapter_dingling_order_list_item, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final OrderVo item, int position) {

            ImageView iv = holder.getView(R.id.iv_order_img);
            // Three category codes each set a type label and icon. Any other code sets neither, so
            // the row keeps whatever the holder already showed.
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

            //继续支付的订单
            if ("1".equals(item.getOrderStatus())) {
                setBackground(getActivity(), tvStatus, R.drawable.shape_red_5hudu);
                tvStatus.setText("待支付");
                tv_order_pay.setText("继续支付");

                // The click builds a PayInfoVo from the bound item, so the payment screen gets
                // this row's order id, amount and remark.
                tv_order_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayInfoVo payInfoVo = new PayInfoVo();
                        payInfoVo.setOrderId(item.getOrderId());
                        payInfoVo.setAmount(item.getAmount());
                        payInfoVo.setRemark(item.getRemark());

                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("payInfoVo", payInfoVo);
                        intent.putExtra("registerVo", diLingRegisterVo);
                        intent.putExtra("INDEX_TYPE", "INDEX_PAY");
                        String orderInfo = item.getGoodsName();
                        intent.putExtra("orderInfo", orderInfo);
                        // Adds the currency suffix to the amount, so an amount of 30 is passed as
                        // "30元".
                        intent.putExtra("payInfo", item.getAmount() + "元");
                        // Started with request code 2; onActivityResult refreshes when this
                        // request returns result code 2.
                        getActivity().startActivityForResult(intent, 2);
                    }
                });
            }//再次购买的订单
            else if ("2".equals(item.getOrderStatus())) {
                setBackground(getActivity(), tvStatus, R.drawable.shape_gray_5hudu);
                tvStatus.setText("待发货");
                tv_order_pay.setText("再次购买");
                // Buy again passes the order's remark and category to OrderClick, which prefills
                // the recharge screen.
                tv_order_pay.setOnClickListener(new OrderClick(item.getRemark(), item.getBizCatg()));
            } else if ("3".equals(item.getOrderStatus())) {
                setBackground(getActivity(), tvStatus, R.drawable.shape_gray_5hudu);
                tvStatus.setText("待收货");
                tv_order_pay.setText("再次购买");
                tv_order_pay.setOnClickListener(new OrderClick(item.getRemark(), item.getBizCatg()));
            } else if ("4".equals(item.getOrderStatus())) {
                setBackground(getActivity(), tvStatus, R.drawable.shape_gray_5hudu);
                tvStatus.setText("交易成功");
                tv_order_pay.setText("再次购买");
                tv_order_pay.setOnClickListener(new OrderClick(item.getRemark(), item.getBizCatg()));
            } else if ("5".equals(item.getOrderStatus())) {
                setBackground(getActivity(), tvStatus, R.drawable.shape_gray_5hudu);
                tvStatus.setText("交易关闭");
                tv_order_pay.setText("再次购买");
                tv_order_pay.setOnClickListener(new OrderClick(item.getRemark(), item.getBizCatg()));
            } else if ("6".equals(item.getOrderStatus())) {
                setBackground(getActivity(), tvStatus, R.drawable.shape_gray_5hudu);
                tvStatus.setText("退款中");
                tv_order_pay.setText("再次购买");
                tv_order_pay.setOnClickListener(new OrderClick(item.getRemark(), item.getBizCatg()));
            }
            holder.setText(R.id.tv_order_no, "订单号：" + item.getOrderCode());


            // Delete first asks for confirmation; only the confirm button sends the delete
            // request.
            ImageButton ibDelete = holder.getView(R.id.ib_delete);
            ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SweetAlertDialog sw = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("警告").setContentText("确定删除该订单吗？").setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The dialog is closed before the request, so a second confirm
                                    // cannot come from the same dialog.
                                    sDialog.cancel();
                                    try {
                                        ((DingLingOrderListActivity)getActivity()).show();
                                        String url = "https://api.order-service.example/order/v1/delete";
                                        url = url + "?accessToken=" + diLingRegisterVo.getAccessToken();
                                        JSONObject jsonObject = new JSONObject();
                                        // Only the order id is sent in the body; the access token
                                        // goes in the query string, the same as for list queries.
                                        jsonObject.put("orderId", item.getOrderId());
                                        OkHttpUtils.postBody(url, jsonObject.toJSONString(), new BaseCallback() {
                                            @Override
                                            public void onResponse(Call call, final JSONObject data) throws IOException {
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ((DingLingOrderListActivity)getActivity()).dismissProgress();
                                                        // Success is judged by the string "200" in the
                                                        // reply's "status" field. Any other value, or a
                                                        // missing one, shows the server's "message" as a
                                                        // toast.
                                                        String status = data.getString("status");
                                                        if ("200".equals(status)) {
                                                            mHandler.sendEmptyMessage(MSG_ORDERDELETE_SUCCESS);
                                                        } else {
                                                            Message msg = new Message();
                                                            msg.what = MSG_ZDY_FAIL;
                                                            Bundle b = new Bundle();
                                                            b.putString("msg", data.getString("message"));
                                                            msg.setData(b);
                                                            mHandler.sendMessage(msg);
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                ((DingLingOrderListActivity)getActivity()).dismissProgress();
                                                mHandler.sendEmptyMessage(MSG_ORDERDELETE_FAIL);
                                            }
                                        });
                                    } catch (Exception e) {
                                        mHandler.sendEmptyMessage(MSG_ORDERDELETE_FAIL);
                                    }
                                }
                            });
                    sw.show();
                }
            });

            holder.setText(R.id.tv_order_remark, "" + item.getRemark());
            holder.setText(R.id.tv_order_good_name, "" + item.getGoodsName());
            // The amount is shown after a yuan sign, so 30 becomes "¥30".
            holder.setText(R.id.tv_order_price, "¥" + item.getAmount());
            holder.setText(R.id.tv_order_date, item.getCreateDate());


        }
    }

    /**
     * Holds the remark and category of one finished order and opens the recharge screen prefilled
     * with them.
     */
    private class OrderClick implements View.OnClickListener {

        private String deflutPhone;
        private String deflutType;

        public OrderClick(String deflutPhone, String deflutType) {
            this.deflutPhone = deflutPhone;
            this.deflutType = deflutType;
        }

        @Override
        public void onClick(View v) {
            //再次购买
            Intent mIntent = new Intent(getActivity(), MainActivity.class);
            mIntent.putExtra("INDEX_TYPE", "INDEX_RECHARGE");
            mIntent.putExtra("registerVo", diLingRegisterVo);
            mIntent.putExtra("DEFULT_PHONE", deflutPhone);
            mIntent.putExtra("DEFULT_TYPE", deflutType);
            // Request code 1; a result code of 2 from that screen refreshes the list in
            // onActivityResult.
            getActivity().startActivityForResult(mIntent, 1);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive while isClick is set are ignored. Each branch queues the unlock message
        // at once, so only taps handled before that message is processed are dropped.
        if (!isClick) {
            isClick = true;
            if (v.getId() == R.id.ib_dingling_back) {
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                finish();
            } else if (v.getId() == R.id.tv_dingling_daifukuan) {
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                selectStatus = "1";
                tvDaifukuan.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_4894d0));
                tvYiwancheng.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
                // Changing the filter only sets selectStatus and asks for a refresh. If a load is
                // still running, that refresh is dropped and the stale reply starts the reload.
                mListView.autoRefresh();
            } else if (v.getId() == R.id.tv_dingling_yiwancheng) {
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                selectStatus = "2";
                tvDaifukuan.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
                tvYiwancheng.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_4894d0));
                mListView.autoRefresh();
            } else if (v.getId() == R.id.tv_head_right) {
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                OrderFragment orderFragment = OrderFragment.newInstance("ORDER_TYPE_ALL");
                // Opens a new instance in all-orders mode through the host instead of changing the
                // filter here.
                mainInterface.openContent(orderFragment);
            } else {
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
            }
        }

    }

    //防止点击过快
    protected Handler unlockHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only UNLOCK_CLICK clears the flag; other message codes are ignored.
            if (msg.what == UNLOCK_CLICK) {
                isClick = false;
            }
        }
    };

    @Override
    public void callMsg(Integer code, String msg) {
        // REFRESH_CODE, sent after a successful deletion, reloads page 1; every code is still
        // passed on to the base class.
        if (code == REFRESH_CODE) {
            mListView.autoRefresh();
        }
        super.callMsg(code, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("==requestCode==",requestCode+"");
        Log.e("==resultCode==",resultCode+"");
        // Request 1 (buy again) and request 2 (continue payment) both reload the list when the
        // started screen returns result code 2, which is the code SuccessFragment's back button
        // sets.
        if(requestCode==1 && resultCode==2){
            mListView.autoRefresh();
        }else if(requestCode==2 && resultCode==2){
            mListView.autoRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
