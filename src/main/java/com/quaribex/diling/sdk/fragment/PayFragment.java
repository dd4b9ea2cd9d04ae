/*
 * Confirm-payment page built from its arguments: order text, amount and optional pay info. Tapping
 * pay asks the service for an H5 payment address and opens it in MainActivity as INDEX_WEB for a
 * result. When that returns, the page asks for the order status and opens the success page if the
 * order is paid, or shows a toast if not.
 */
package com.quaribex.diling.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaribex.diling.sdk.DlContrast;
import com.quaribex.diling.sdk.MainActivity;
import com.quaribex.diling.sdk.R;
import com.quaribex.diling.sdk.utils.BaseCallback;
import com.quaribex.diling.sdk.utils.OkHttpUtils;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;
import com.quaribex.diling.sdk.vo.PayInfoVo;

import java.io.IOException;

import okhttp3.Call;

/**
 * 支付页面：下单后进入，支付在H5页面（INDEX_WEB）完成，返回本页时查询支付结果
 */
public class PayFragment extends DlBaseFragment {
    private static final int PAY_PAGE = 3;
    private PayInfoVo payInfoVo;
    private String orderInfo;

    /**
     * Everything is passed as arguments, so it survives re-creation; payInfoVo must be Parcelable.
     */
    public static PayFragment newInstance(PayInfoVo payInfoVo, DiLingRegisterVo registerVo, String orderInfo, String payInfo) {
        PayFragment fragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("payInfoVo", payInfoVo);
        bundle.putString("orderInfo", orderInfo);
        bundle.putString("payInfo", payInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_pay, container, false);
        // The fields are filled here, so pay and checkPaid can run only once the view has been
        // built.
        payInfoVo = getArguments().getParcelable("payInfoVo");
        orderInfo = getArguments().getString("orderInfo");
        initTit(contentView, "确认支付");
        // Back pops only this page from the host's stack, unlike the default, which closes the
        // activity.
        initBack(contentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) contentView.findViewById(R.id.tv_pay_order)).setText(orderInfo);
        ((TextView) contentView.findViewById(R.id.tv_pay_amount)).setText("¥" + payInfoVo.getAmount());
        String payInfo = getArguments().getString("payInfo");
        ((TextView) contentView.findViewById(R.id.tv_pay_info)).setText(payInfo == null ? "" : payInfo);
        contentView.findViewById(R.id.bt_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        return contentView;
    }

    /**
     * Asks for the H5 pay page of the order and opens it.
     */
    private void pay() {
        // Each callback below closes this dialog first, on both the response path and the failure
        // path.
        showProcess();
        JSONObject body = new JSONObject();
        body.put("orderId", payInfoVo.getOrderId());
        // The token goes in the query string and the order id in a JSON body such as {"orderId":
        // id}.
        OkHttpUtils.postBody(DlContrast.api_pay_h5 + "?accessToken=" + accessToken, body.toJSONString(), new BaseCallback() {
            @Override
            public void onResponse(Call call, JSONObject response) throws IOException {
                closeProcess();
                // Only status 200 opens the pay page; any other status toasts the service's own
                // message.
                if (200 == response.getInteger("status")) {
                    JSONObject data = response.getJSONObject("data");
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra(DlContrast.INDEX_TYPE, "INDEX_WEB");
                    intent.putExtra("postUrl", data.getString("postUrl"));
                    intent.putExtra("urlParam", data.getString("urlParam"));
                    // Started from the fragment, so the result comes back to this page's
                    // onActivityResult with PAY_PAGE.
                    startActivityForResult(intent, PAY_PAGE);
                } else {
                    netWorkError(response.getString("message"));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                closeProcess();
                netWorkError("支付请求失败");
            }
        });
    }

    /**
     * Back from the pay page: a paid order goes on to the success page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so leaving the pay page without paying still triggers a
        // status check.
        if (requestCode == PAY_PAGE) {
            checkPaid();
        }
    }

    private void checkPaid() {
        JSONObject body = new JSONObject();
        body.put("orderId", payInfoVo.getOrderId());
        OkHttpUtils.postBody(DlContrast.api_order_status + "?accessToken=" + accessToken, body.toJSONString(), new BaseCallback() {
            @Override
            public void onResponse(Call call, JSONObject response) throws IOException {
                JSONObject data = response.getJSONObject("data");
                // Paid only when status is 200, data exists and payStatus is the string "1";
                // anything else gives the unpaid toast.
                if (200 == response.getInteger("status") && data != null && "1".equals(data.getString("payStatus"))) {
                    // switchContent posts to the main looper, so it can be called from this
                    // callback on any thread.
                    switchContent(SuccessFragment.newInstance(orderInfo, getRegisterVo()));
                } else {
                    netWorkError("订单未支付");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed query leaves the page open, so the user can tap pay again or go back.
                netWorkError("支付结果查询失败");
            }
        });
    }
}
