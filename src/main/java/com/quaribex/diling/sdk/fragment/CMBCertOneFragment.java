/*
 * Shows the first identity-verification step: a titled page whose back action closes it and whose
 * next button swaps in the second step through switchContent. The inflated view is cached and
 * reused across onCreateView calls, and an isClick flag, cleared by a message to unlockHandler,
 * drops repeated taps until that message runs.
 */
package com.quaribex.diling.sdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quaribex.diling.sdk.R;
import com.quaribex.diling.sdk.inter.CMBCertListener;

/**
 * 实名认证第一个页面
 */
public class CMBCertOneFragment extends DlBaseFragment implements View.OnClickListener{
    private View contentView;
    private CMBCertListener listener;
    private Button bt_next_one;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement CMBCertListener, or this cast throws ClassCastException.
        listener=((CMBCertListener) context);
    }

    public static CMBCertOneFragment newInstance(){
        CMBCertOneFragment fragment=new CMBCertOneFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned; adding it again while still attached would throw
        // IllegalStateException.
        if(contentView!=null){
            ViewGroup parent=(ViewGroup)contentView.getParent();
            if(parent!=null){
                parent.removeView(contentView);
            }
            return contentView;
        }else{
            super.onCreateView(inflater,container,savedInstanceState);
            contentView=inflater.inflate(R.layout.fragment_cmb_cert_one_layout,container,false);
            initTit(contentView, "实名认证");
            initBack(contentView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            bt_next_one=(Button)contentView.findViewById(R.id.bt_next_one);
            bt_next_one.setOnClickListener(this);
            return contentView;
        }
    }

    @Override
    public void onClick(View v) {
        // The flag is set at once but cleared only when UNLOCK_CLICK is handled on the handler's
        // looper, so a second tap delivered before that message runs is ignored.
        if(!isClick){
            isClick=true;
            int id=v.getId();
            if(id==R.id.bt_next_one){
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                CMBCertTwoFragment twoFragment=CMBCertTwoFragment.newInstance();
                switchContent(twoFragment);
            }else{
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    protected boolean isClick=false;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; its only job is to reopen the click guard.
     */
    protected Handler unlockHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UNLOCK_CLICK:
                    isClick=false;
                    break;
            }
        }
    };
    protected static final int UNLOCK_CLICK=1000;
}
