/*
 * Shows a payment-success screen with the order description in brackets. Its back button and any
 * key both close it, and only the back button first sets result code 2 on the host activity.
 */
package com.quaribex.diling.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaribex.diling.sdk.R;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;

public class SuccessFragment extends DlBaseFragment {

    private View contentView;


    private String orderInfo;
    private TextView tv_order_info;

    /**
     * registerVo is stored in the arguments but never read; only orderInfo is used
     * to build the view.
     */
    public static SuccessFragment newInstance(String orderInfo, DiLingRegisterVo registerVo) {
        // The registration data goes into the arguments along with orderInfo; onCreateView reads
        // only orderInfo.
        SuccessFragment successFragment = new SuccessFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("registerVo", registerVo);
        mBundle.putString("orderInfo", orderInfo);
        successFragment.setArguments(mBundle);
        return successFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        contentView = inflater.inflate(R.layout.fragment_success, container, false);

        orderInfo=getArguments().getString("orderInfo");
        tv_order_info=(TextView)contentView.findViewById(R.id.tv_order_info);
        // Wraps the description in brackets, so "Top-up 30" is shown as "(Top-up 30)"; a missing
        // argument is shown as "(null)".
        tv_order_info.setText("("+orderInfo+")");

        initTit(contentView, "支付成功");
        initBack(contentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 2 is the value that OrderFragment's onActivityResult checks before
                // reloading its list.
                getActivity().setResult(2, new Intent());
                finish();
            }
        });

        return contentView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key reported here closes the screen without setting a result code, unlike the
        // title-bar back button.
        finish();
        return false;
    }
}
