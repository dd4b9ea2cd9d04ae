/*
 * Shows a web page in a fragment by POSTing a caller-supplied body to a URL. newInstance stores
 * the URL and body as arguments, and onCreateView reads them back, finds the WebView and calls
 * init. init turns on JavaScript, sends non-HTTP links to other apps and re-sends requests for the
 * exact post URL as a POST with that body through HttpURLConnection. The back key walks the
 * WebView history first and closes the fragment once none is left.
 */
package com.quaribex.diling.sdk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaribex.diling.sdk.R;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewFragment extends DlBaseFragment {
	private View contentView;
    private WebView mWebview;
    /**
     * Set from the fragment arguments in onCreateView; init and the request interceptor both read
     * it, so it must be set before init runs.
     */
    private String postUrl;
    private String urlParam;

    public WebViewFragment() {
    }

    /**
     * postUrl is the page URL and urlParam the POST body. onCreateView reads them back under the
     * same keys, so a key must be changed on both sides together.
     */
    public static WebViewFragment newInstance(String postUrl, String urlParam) {
    	WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("postUrl", postUrl);
        args.putString("urlParam", urlParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_webview, container, false);
		// getArguments() returns null if the fragment was built without newInstance, which would
		// throw here.
		postUrl = getArguments().getString("postUrl");
		urlParam = getArguments().getString("urlParam");

		initTit(contentView,"");
		initBack(contentView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWebview = (WebView) contentView.findViewById(R.id.webview);
		// Must follow the findViewById call, since init uses mWebview right away.
		init();

		return contentView;
	}

    @SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
    public void init() {
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebview.setWebChromeClient(new WebChromeClient());

        mWebview.setWebViewClient(
            new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    // Any scheme other than http or https goes to the system as an ACTION_VIEW
                    // intent; if no app can take it the exception is only printed, and returning
                    // true still keeps the WebView from loading it.
                    if (!url.startsWith("http:")
                        && !url.startsWith("https:")) {
                        try {
                            Intent intent = new Intent(
                                Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // Only a URL exactly equal to postUrl is re-sent; any other URL, even one
                    // differing only by a trailing slash or query, loads the default way.
                    if(url.equals(postUrl)){
                        try {
                            URL mUrl = new URL(url);
                            HttpURLConnection connection = (HttpURLConnection) mUrl
                                    .openConnection();
                            connection.setDoInput(true);
                            connection.setDoOutput(true);
                            connection.setUseCaches(false);
                            connection.setRequestMethod("POST");
                            connection.setRequestProperty("resource", "android");
                            connection.setRequestProperty("client", "clientapp");
                            connection.setRequestProperty("contentType", "application/json");
                            DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                            os.write(urlParam.getBytes());
                            os.flush();
                            // The WebView reads the page from the connection's input stream as
                            // text/html; an error status makes getInputStream throw, which falls
                            // through to the default load.
                            return new WebResourceResponse("text/html", connection.getContentEncoding(), connection.getInputStream());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached for other URLs and when the POST throws, so the WebView loads the
                    // request itself.
                    return super.shouldInterceptRequest(view, url);

                }
            });
        Log.e("==webview==", this.postUrl);
        Log.e("==webparam==", this.urlParam);
        // getBytes() encodes the body with the platform default charset, which is UTF-8 on
        // Android.
        mWebview.postUrl(this.postUrl, this.urlParam.getBytes());
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dispatch = false;

		// Returns true only when the WebView stepped back in its history; the last page calls
		// finish() and, like any other key, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebview.canGoBack()) {
				mWebview.goBack();
				dispatch = true;
			}else {
				finish();
			}
		}
		return dispatch;
	}

}
