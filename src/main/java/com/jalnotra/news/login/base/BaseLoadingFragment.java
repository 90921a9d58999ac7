/*
 * Base for login-flow screens that fixes the order of setup: onAttach captures the activity as
 * TitleHost, onCreate builds the progress dialog and calls initPresenters, and onCreateView
 * inflates through createView and then calls bindViews. Subclasses supply the layout, title and
 * menu choice, and call showLoading and hideLoading around long requests.
 */
package com.jalnotra.news.login.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.news.util.DialogUtil;

public abstract class BaseLoadingFragment extends Fragment implements TitleHost {
    private TitleHost titleHost;

    /**
     * Created in onCreate and null before then; showLoading and hideLoading do nothing while it is
     * null.
     */
    private Dialog loadingDialog;

    protected void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // needsOptionsMenu is read only here, once, so a different answer later has no effect.
        setHasOptionsMenu(needsOptionsMenu());
        loadingDialog = DialogUtil.createProgressDialog(getContext());
        initPresenters();
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog so it is not left showing after the fragment is destroyed.
        hideLoading();
        super.onDestroy();
    }

    @Nullable
    @Override
    @Deprecated
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Every screen sets its toolbar title from getTitleRes when its menu is created.
        titleHost.setToolbarTitle(getTitleRes());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        titleHost = (TitleHost) activity;
    }

    @Override
    public void setToolbarTitle(@StringRes int id) {
        titleHost.setToolbarTitle(id);
    }

    @Override
    public void showBackButton() {
        titleHost.showBackButton();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    protected abstract void bindViews(View rootView);
    protected abstract boolean needsOptionsMenu();
    protected abstract int getTitleRes();
    protected abstract void initPresenters();
}
