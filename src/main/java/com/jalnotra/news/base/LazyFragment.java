/*
 * Delays a fragment's loadData until its view exists and the user can see it, then runs it at most
 * once. onActivityCreated and setUserVisibleHint each set one of the two conditions and then try
 * to load, so the load happens on whichever of the two comes last. resetLazyState clears every
 * flag, so the next time both conditions hold, data loads again.
 */
package com.jalnotra.news.base;

import android.os.Bundle;

/**
 * Fragment 懒加载
 */
public abstract class LazyFragment extends LoadingFragment {

    /**
     * 是否已经加载成功
     */
    protected boolean isDataLoaded;
    /**
     * 是否初始化视图
     */
    protected boolean isViewCreated;
    /**
     * 是否对用户可见
     */
    protected boolean isVisibleToUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        // Covers fragments that are already visible when the view is created, such as the first
        // page of a pager.
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The hint can arrive before the view exists. In that case nothing loads until
        // onActivityCreated.
        tryLoad();
    }

    /**
     * 只有可见且视图已创建时才加载
     */
    private boolean tryLoad() {
        return loadIfReady(false);
    }

    /**
     * @return 是否执行了加载
     */
    private boolean loadIfReady(boolean force) {
        // Example: visible=true, viewCreated=true and dataLoaded=false load once and set the flag.
        // A later call with force=false then returns false. Only force=true can reload.
        boolean loaded = isVisibleToUser && isViewCreated
                && (!isDataLoaded || force);
        if (loaded) {
            loadData();
            isDataLoaded = true;
        }
        return loaded;
    }

    /**
     * All three flags go back to false, so a load needs a fresh view and a fresh visible hint.
     */
    protected void resetLazyState() {
        isDataLoaded = false;
        isViewCreated = false;
        isVisibleToUser = false;
    }

    public abstract void loadData();
}
