/*
 * Wraps xUtils HTTP calls behind two families of overloads: query_Map sends key/value headers and
 * body parameters (GET by default), and query_Json sends a raw JSON body (POST by default). Each
 * family funnels into one full method that checks connectivity, builds RequestParams, fires the
 * request asynchronously and unwraps the server envelope before calling the HttpCallbackCustom. A
 * successful envelope hands the caller only the inner payload string, and a failed one hands over
 * the server's error message, optionally shown as a toast. The single shared helper keeps the
 * Context most recently passed to getInstance and uses it for toasts, dialogs and navigation.
 */
package com.talnelor.cloundintercome.net;

import android.content.Context;
import android.widget.Toast;

import com.example.mylibrary.utils.AlertDialogFactory;
import com.example.mylibrary.utils.DeviceHelper;
import com.example.mylibrary.utils.DialogSureCallback;
import com.example.mylibrary.utils.SToastUtil;
import com.example.mylibrary.utils.StringUtil;
import com.google.gson.Gson;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.config.ResponseCode;
import com.talnelor.cloundintercome.entity.JsonBaseResponseEntity;
import com.talnelor.cloundintercome.entity.response.ResponseUtilEntity;
import com.talnelor.cloundintercome.util.HttpErrorUtil;
import com.talnelor.cloundintercome.util.IntentActivityUtil;
import com.talnelor.cloundintercome.util.JsonResponseUtil;

import java.util.Iterator;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpHelperCustom {
    private Context mContext;
    private static HttpHelperCustom helper;

    private HttpHelperCustom(Context context) {
        mContext = context;
    }

    /**
     * Not synchronized. Each call replaces mContext, so responses still pending from earlier
     * requests show their toasts and dialogs against the newest Context, not the one in use when
     * they were sent.
     */
    public static HttpHelperCustom getInstance(Context context) {
        if (helper == null) {
            helper = new HttpHelperCustom(context);
        }
        helper.mContext = context;
        return helper;
    }


    /**
     * Shortest form: GET, a toast on server failure, no extra headers.
     */
    public void query_Map(String url, Map<String, String> body, final HttpCallbackCustom callback) {
        query_Map(true, HttpMethod.GET, url, null, body, callback);
    }

    public void query_Map(boolean showToast, String url, Map<String, String> body, final HttpCallbackCustom callback) {
        query_Map(showToast, HttpMethod.GET, url, null, body, callback);
    }

    public void query_Map(HttpMethod method, String url, Map<String, String> head, Map<String, String> body, final HttpCallbackCustom callback) {
        query_Map(true, method, url, head, body, callback);
    }

    public void query_Map(final boolean showToast, HttpMethod method, String url, Map<String, String> head, Map<String, String> body, final HttpCallbackCustom callback) {
        // With no network, a short toast is shown and onFailed receives the network_noConnected
        // string synchronously, before any request is made.
        if (!DeviceHelper.isOpenNetwork()) {
            Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            callback.onFailed(mContext.getString(R.string.network_noConnected));
            return;
        }
        RequestParams params = new RequestParams(url);
        if (head != null && !head.isEmpty()) {
            Iterator<Map.Entry<String, String>> entries = head.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                params.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (body != null && !body.isEmpty()) {
            Iterator<Map.Entry<String, String>> entries = body.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }

        // The request runs asynchronously, and the caller's callback is answered later from the
        // methods below, not from this call.
        x.http().request(method, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // The body is parsed into ResponseUtilEntity. Gson returns null for an empty body,
                // and in that case neither callback method is called.
                ResponseUtilEntity responseUtilEntity = gson.fromJson(response, ResponseUtilEntity.class);
                if (responseUtilEntity != null) {
                    // A message of "kicked_offline" or "session_timeout" ends the session: the
                    // user gets a forced-offline dialog whose confirm button opens the login
                    // screen, and the caller's callback is not invoked at all.
                    if ("kicked_offline".equals(responseUtilEntity.getMessage()) || "session_timeout".equals(responseUtilEntity.getMessage())) {
                        AlertDialogFactory.creatAlertDialog(mContext,
                                "下线通知",
                                "您的帐号在另一地点登录，您被迫下线。如果这不是您本人操作，那么您的密码很可能已经泄漏。建议您修改密码。",
                                new DialogSureCallback() {
                                    @Override
                                    public void sure() {
                                        IntentActivityUtil.startLoginActivity(mContext);
                                    }
                                }
                        );
                    } else {
                        if (responseUtilEntity.isSuccess()) {
                            // Only the business payload from getBusObject reaches the caller, not
                            // the whole envelope.
                            callback.onSuccess(responseUtilEntity.getBusObject());
                        } else {
                            //请求失败
                            if (showToast)
                                SToastUtil.toast(mContext, responseUtilEntity.getErrorMessage());
                            callback.onFailed(responseUtilEntity.getErrorMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors always toast, whatever showToast says, then pass the exception
                // message, which may be null, to onFailed.
                SToastUtil.toast(mContext, "加载失败");
                callback.onFailed(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 传递Json格式的数据去请求服务器
     *
     * @param url
     * @param body
     * @param callback
     */
    public void query_Json(String url, String body, final HttpCallbackCustom callback) {
        query_Json(true, HttpMethod.POST, url, null, body, callback);
    }

    public void query_Json(HttpMethod method, String url, String body, final HttpCallbackCustom callback) {
        query_Json(true, method, url, null, body, callback);
    }

    public void query_Json(boolean showToast, String url, String body, final HttpCallbackCustom callback) {
        query_Json(showToast, HttpMethod.POST, url, null, body, callback);
    }

    /**
     * 请求服务器
     *
     * @param method
     * @param url
     * @param body
     * @param callback
     */
    public void query_Json(boolean showToast, HttpMethod method, String url, String body, final HttpCallbackCustom callback) {
        query_Json(showToast, method, url, null, body, callback);
    }

    /**
     * Kept private; every public overload passes a null head, so no custom headers are sent on
     * JSON requests.
     */
    private void query_Json(final boolean showToast, HttpMethod method, String url, Map<String, String> head, String body, final HttpCallbackCustom callback) {
        if (!DeviceHelper.isOpenNetwork()) {
            Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            callback.onFailed(mContext.getString(R.string.network_noConnected));
            return;
        }
        RequestParams params = new RequestParams(url);
        if (head != null && !head.isEmpty()) {
            Iterator<Map.Entry<String, String>> entries = head.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                params.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // An empty or null body is not set as content, so the request goes out with no JSON body.
        if (!StringUtil.isEmpty(body)) {
            params.setAsJsonContent(true);
            params.setBodyContent(body);
        }

        x.http().request(method, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {

                // Success means the parsed code equals ResponseCode.NETWORKSUCCESS, and then only
                // the data string goes to the caller. Any other code routes the server message to
                // onFailed.
                JsonBaseResponseEntity jsonBaseResponseEntity = JsonResponseUtil.paresJsonResponse(response);
                if (jsonBaseResponseEntity.getCode() == ResponseCode.NETWORKSUCCESS) {
                    //请求成功
                    callback.onSuccess(jsonBaseResponseEntity.getData());
                } else {
                    //请求失败
                    if (showToast)
                        SToastUtil.toast(mContext, jsonBaseResponseEntity.getMessage());
                    callback.onFailed(jsonBaseResponseEntity.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // HttpErrorUtil tells the user; the caller's onFailed gets the exception message.
                HttpErrorUtil.parseError(ex, mContext);
                callback.onFailed(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
