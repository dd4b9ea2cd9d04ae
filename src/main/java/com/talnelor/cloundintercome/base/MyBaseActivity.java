/*
 * Base for screens. onCreate sets the subclass's layout, binds the ButterKnife views into it, then
 * calls init, so init can use the bound fields. One progress dialog is made on first use and
 * reused by showPd and hidePd, and onDestroy dismisses it. Permission results go to both the
 * framework and EasyPermissions.
 */
package com.talnelor.cloundintercome.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Sets the layout, binds the views, then hands on to init. Gives a progress dialog, toasts and
 * forwards permission results to EasyPermissions.
 */
public abstract class MyBaseActivity extends AppCompatActivity {
    /**
     * The tag is the runtime class's simple name, so each subclass logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId(@Nullable Bundle savedInstanceState);

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(savedInstanceState));
        // Binding needs the content view set just above, and init runs after it so it never sees
        // unbound view fields.
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    public void showPd() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        // Showing a dialog on a finishing activity can fail for lack of a valid window, so it is
        // skipped then.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hidePd() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions is given this activity, so a subclass that implements its callbacks
        // receives the outcome.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window.
        hidePd();
        super.onDestroy();
    }
}
