/*
 * Shows the verified identity from the host's register object: name, ID number, address and
 * validity date. Its done button closes the whole hosting activity, not just this page.
 */
package com.quaribex.diling.sdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaribex.diling.sdk.R;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;

/**
 * 实名认证第三步：显示认证通过的身份信息
 */
public class CMBCertThreeFragment extends DlBaseFragment {

    public static CMBCertThreeFragment newInstance() {
        return new CMBCertThreeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The base call creates mHandler, which the inherited dialog and toast helpers post to.
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_cmb_cert_three_layout, container, false);
        initTit(contentView, "认证成功");
        // A null listener makes back finish the activity, the same as the done button.
        initBack(contentView, null);
        // The host activity must implement MainInterface, because onAttach sets mainInterface only
        // in that case.
        DiLingRegisterVo vo = mainInterface.getDiLingRegisterVo();
        ((TextView) contentView.findViewById(R.id.tv_cert_name)).setText("姓名：" + vo.getName());
        ((TextView) contentView.findViewById(R.id.tv_cert_id_card)).setText("身份证号：" + vo.getIdCardNo());
        ((TextView) contentView.findViewById(R.id.tv_cert_address)).setText("地址：" + vo.getCtlAddress());
        ((TextView) contentView.findViewById(R.id.tv_cert_valid_date)).setText("有效期：" + vo.getValidDate());
        contentView.findViewById(R.id.bt_cert_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return contentView;
    }
}
