package com.evdadex.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab fragments: inflates getLayoutId(), binds the views, registers on AppBus, then
 * runs initView() and initData(). The view is unbound and unregistered when it is destroyed.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    protected Activity mActivity;
    protected T mPresenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        AppBus.getInstance().register(this);
        mPresenter = getPresenter();
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        AppBus.getInstance().unregister(this);
    }

    protected abstract int getLayoutId();

    public abstract T getPresenter();

    protected abstract void initView();

    protected abstract void initData();
}
