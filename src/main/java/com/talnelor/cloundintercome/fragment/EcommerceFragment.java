/*
 * Online mall screen: a WebView with JavaScript on loads LocalConstants.onlineShoppingMallUrl
 * under a fixed title. The back arrow and forwarded back keys step back through the page's history
 * while there is any.
 */
package com.talnelor.cloundintercome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseFragment;
import com.talnelor.cloundintercome.config.LocalConstants;

/**
 * 功能描述：线上商城界面，网页里的返回由本页处理
 */
public class EcommerceFragment extends MyBaseFragment {
    /**
     * None of these views is assigned in this class, so they must be bound before onViewCreated
     * uses them, or the calls there throw NullPointerException.
     */
    ImageView img_back;
    TextView title;
    WebView web_view;

    public static EcommerceFragment getInstance() {
        return new EcommerceFragment();
    }

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_ecommerce;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText("线上商城");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a null event, which onKeyDown never reads. The boolean result is dropped,
                // so nothing more happens here when the page has no history.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        });
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to an external browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(LocalConstants.onlineShoppingMallUrl);
    }

    /**
     * Back goes back in the page while it has somewhere to go.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This is not a framework callback; it runs only when called, from the back arrow here or
        // from a host that forwards keys. Returning false tells that caller the key was not used,
        // so it can apply its own back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view != null && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return false;
    }
}
