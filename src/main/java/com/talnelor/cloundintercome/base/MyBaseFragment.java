/*
 * Base fragment that inflates getLayoutId's layout without attaching it and binds its views with
 * ButterKnife. It unbinds them when the view is destroyed. Progress and toast calls reach the
 * hosting activity only when that activity is a MyBaseActivity.
 */
package com.talnelor.cloundintercome.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId and binds its views before the subclasses' onViewCreated; unbinds them in
 * onDestroyView. Progress and toasts go through the hosting MyBaseActivity.
 */
public abstract class MyBaseFragment extends Fragment {
    private Unbinder unbinder;

    protected abstract int getLayoutId(@Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(savedInstanceState), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the Unbinder makes a repeated onDestroyView do nothing.
            unbinder = null;
        }
    }

    public void showPd() {
        // While detached, getActivity() is null, so the instanceof check fails and the call does
        // nothing.
        if (getActivity() instanceof MyBaseActivity) {
            ((MyBaseActivity) getActivity()).showPd();
        }
    }

    public void hidePd() {
        if (getActivity() instanceof MyBaseActivity) {
            ((MyBaseActivity) getActivity()).hidePd();
        }
    }

    public void showToast(String msg) {
        if (getActivity() instanceof MyBaseActivity) {
            ((MyBaseActivity) getActivity()).showToast(msg);
        }
    }
}
