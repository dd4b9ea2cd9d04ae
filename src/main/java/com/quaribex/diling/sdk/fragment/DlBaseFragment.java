/*
 * Base for the SDK's pages. onAttach takes the host as MainInterface and copies its register
 * object and access token; onCreateView makes the handler the helpers post to. Subclasses call
 * initTit and initBack on their layout, show one progress or warning dialog at a time through
 * pDialog and report errors as toasts with netWorkError. They move between pages with
 * switchContent and finish, which delegate to the host.
 */
package com.quaribex.diling.sdk.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.quaribex.diling.sdk.R;
import com.quaribex.diling.sdk.inter.MainInterface;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;

/**
 * Base of the SDK's pages. The hosting activity (a MainInterface) keeps the page stack; the page
 * gets it, the signed-in register object and its token when it is attached.
 */
public class DlBaseFragment extends Fragment {
    protected MainInterface mainInterface;
    protected DiLingRegisterVo diLingRegisterVo;
    protected String accessToken;
    protected TextView tv_head;
    protected Context mainContent;
    /**
     * Created in onCreateView, so showProcess, closeProcess and netWorkError need the view to have
     * been created first.
     */
    protected Handler mHandler;
    /**
     * One slot shared by the progress and warning dialogs, so these helpers show only one of them
     * at a time.
     */
    private SweetAlertDialog pDialog;
    /**
     * Only an UNLOCK_CLICK message to unlockHandler clears this flag; nothing here sets it.
     */
    protected boolean isClick=false;
    protected static final int UNLOCK_CLICK=1000;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Handler() with no looper binds to the looper of the calling thread.
        mHandler = new Handler();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * 初始化标题
     *
     */
    protected void initTit(View v, String title) {
        // The layout passed in must contain R.id.tv_tit, and for initBack also
        // R.id.ib_dingling_back.
        tv_head = (TextView) v.findViewById(R.id.tv_tit);
        tv_head.setText(title);
    }

    /**
     * 初始化返回按钮
     *
     */
    protected void initBack(View v, View.OnClickListener listener) {
        View ib_back = v.findViewById(R.id.ib_dingling_back);
        // With no listener, back closes the whole hosting activity, while finish() pops only this
        // page.
        if (listener != null) {
            ib_back.setOnClickListener(listener);
        } else {
            ib_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();

                }
            });
        }
    }


    public void showProcess() {
        showProcess("提交中");
    }

    public void showProcess(final String msg) {
        // Does nothing while a dialog is already showing, so a second call keeps the first title.
        if (pDialog==null||(!pDialog.isShowing())) {
            // Off the main thread the dialog is built in a posted runnable, so isShowing can still
            // be false right after this returns.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pDialog = new SweetAlertDialog(mainContent);
                        pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        pDialog.setTitleText(msg);
                        pDialog.setCancelable(false);
                        pDialog.show();
                    }
                });
            } else {
                pDialog = new SweetAlertDialog(mainContent);
                pDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(msg);
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }

    }

    public void closeProcess() {
        // The dismissal is posted to mHandler, so it runs on that thread even when called from a
        // network callback.
        if (pDialog != null && pDialog.isShowing()){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                }
            });
        }
    }

    public SweetAlertDialog alertWarning(String message) {
        // While any dialog in this slot is showing, this returns that dialog and shows no new
        // warning.
        if (pDialog == null || !pDialog.isShowing()) {
            pDialog = new SweetAlertDialog(mainContent);
            pDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText(message);
            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    pDialog.dismiss();
                }
            });
            if (!pDialog.isShowing()) {
                pDialog.show();
            }
        }
        return pDialog;
    }
    public void onFragmentStart(){
    }
    @Override
    public void onAttach(Context context) {
        // Stored before the MainInterface check, so the dialogs also work in a host that is not a
        // MainInterface.
        mainContent = context;
        if (context instanceof MainInterface) {
            mainInterface = (MainInterface) context;
            diLingRegisterVo = mainInterface.getDiLingRegisterVo();
            // Both values stay null when the host has no register object.
            accessToken = diLingRegisterVo == null ? null : diLingRegisterVo.getAccessToken();
        }
        super.onAttach(context);
    }

    public void netWorkError(final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The page may have detached by the time this runs; the message is then dropped.
                if(getActivity()!=null){
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Bound to the main looper, so the flag is cleared on the main thread whichever thread sends
     * the message.
     */
    protected Handler unlockHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UNLOCK_CLICK:
                    isClick=false;
                    break;
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public DiLingRegisterVo getRegisterVo() {
        return diLingRegisterVo;
    }

    /**
     * Back closes this page; other keys are not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true reports the Back key as consumed; false leaves any other key to the
        // caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * A message from the host; pages that listen override it.
     */
    public void callMsg(Integer code, String msg) {
    }

    public void finish() {
        // Requires a MainInterface host; otherwise mainInterface is null.
        mainInterface.finishContent();
    }

    /**
     * Opens the page on top of this one; callable from any thread.
     */
    public void switchContent(final DlBaseFragment fragment) {
        // Posts through a new main-looper handler instead of mHandler, so it also works from
        // worker threads and before onCreateView.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mainInterface.openContent(fragment);
            }
        });
    }
}
