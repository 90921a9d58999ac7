/*
 * Hosts the bottom-tab home screen and serves as the presenter's view. onCreate prepares SDKs and
 * views, then starts reportDevice. Once the device is reported, the activity requests channels and
 * opens any pending news. The loaded list becomes bottom tabs: one per channel, backed by a
 * ChannelTabFragment kept in tabFragments under its key, plus an account tab for the "mycenter"
 * entry. Selecting a tab hides visible fragments before the chosen page is shown in the container,
 * and errors reveal a network-error view whose click restarts the chain.
 */
package com.jalnotra.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.jalnotra.news.ad.AdManager;
import com.jalnotra.news.base.BaseActivity;
import com.jalnotra.news.model.NewsChannel;
import com.jalnotra.news.model.account.DeviceInfo;
import com.jalnotra.news.net.http.RetrofitClient;
import com.jalnotra.news.receiver.MyReceiver;
import com.jalnotra.news.tab_account.AccountFragment;
import com.jalnotra.news.tab_new.ChannelTabFragment;
import com.jalnotra.news.util.RxBus;
import com.jalnotra.news.util.ToastUtil;
import com.jalnotra.news.util.imageload.ImageLoader;
import com.jalnotra.news.widget.bottombar2.BottomBar;
import com.jalnotra.news.widget.bottombar2.OnTabSelectedListener;
import com.jalnotra.news.widget.bottombar2.TabItem;
import com.jalnotra.news.widget.loading.LoadingViewFactory;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements LayoutContract.View {

    private View loadingView;
    private BottomBar bottomBar;
    private TabItem mycenterTab;
    private AccountFragment accountTab;
    private View netErrorView;
    private long lastBackPressTime;
    private Map<String, ChannelTabFragment> tabFragments = new HashMap<>();
    private JPluginPlatformInterface pluginPlatform;
    private AdManager adManager;
    private HomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initSdks and bindViews must precede reportDevice: the user agent and device id are set
        // before any request goes out, and loadingView and netErrorView must exist for the view
        // callbacks.
        initSdks();
        bindViews();
        presenter = new HomePresenter(this, this);
        presenter.reportDevice();
        MyReceiver.setForeground(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyReceiver.setForeground(false);
    }

    private void initSdks() {

        //userAgent
        WebView webView = new WebView(this);
        String userAgent = webView.getSettings().getUserAgentString();
        webView.destroy();
        RetrofitClient.setUserAgent(userAgent);

        // The account-side DeviceInfo takes its id from the util DeviceInfo class of the same
        // name.
        DeviceInfo.getInstance(this).collect().setDeviceId(com.jalnotra.news.util.DeviceInfo.getDeviceId(this));

        //bugly
        Beta.checkUpgrade(false, true);

        if (null == adManager) {
            adManager = new AdManager();
            adManager.init(this);
            adManager.clear();
        }

        pluginPlatform = new JPluginPlatformInterface(getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards lifecycle events to the JPush plugin platform, which exists by now because
        // onCreate created it in initSdks.
        pluginPlatform.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        pluginPlatform.onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10001) {
            pluginPlatform.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private void clearTabs() {
        tabFragments.clear();
    }

    private void setupBottomTabs(List<NewsChannel> layoutInfoList) {
        // A null or empty list returns early and leaves existing tabs and fragments in place.
        if (null == layoutInfoList || layoutInfoList.size() <= 0) {
            return;
        }

        // Only the fragment map is emptied here; tabs already added to bottomBar are not removed.
        clearTabs();

        TabItem tabItem;
        for (NewsChannel layoutInfo : layoutInfoList) {
            ChannelTabFragment tabFragment;

            String tabId = layoutInfo.getKey();
            String iconUrl = layoutInfo.getIconUrl();
            String tabTitle = layoutInfo.getTitle();

            // The key serves as the tab id. "mycenter" marks the account tab, which gets no
            // ChannelTabFragment.
            boolean isAccount = tabId.equals("mycenter");
            if (isAccount) {
                // The account tab gets type 1, the id "R.id.action_account" and -1 for both
                // refresh arguments; mycenterTab remembers it so the listener can match it.
                tabItem = new TabItem(this, "R.id.action_account", 1, R.drawable.bg_default, -1, -1);
                mycenterTab = tabItem;
            } else {
                tabFragment = ChannelTabFragment.newInstance(layoutInfo);
                tabFragments.put(tabId, tabFragment);

                // 频道页签带刷新图标
                tabItem = new TabItem(this, tabId, 0, R.drawable.bg_default, R.drawable.icon_bottom_refresh, R.string.action_refresh);
            }

            bottomBar.addTab(tabItem);

            ImageLoader.getInstance(getActivityContext()).loadWithPlaceholder(iconUrl, tabItem.getIconView(), R.drawable.bg_default);

            tabItem.getTitleView().setText(tabTitle);
        }

        bottomBar.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(TabItem tab, boolean isTabReSelect) {
                // 类型 1 为“我的”页签
                if (tab.getTabType() == 1) {
                    // Only the tab stored as mycenterTab opens the account page, which is
                    // selectTab type 2.
                    if (tab.getTabId().equals(mycenterTab.getTabId())) {
                        selectTab(2, tab.getTabId());
                    }
                } else {
                    selectTab(0, tab.getTabId());

                    // A tap on the channel tab that is already selected (it shows the refresh icon)
                    // posts a refresh event for that channel; switching to it does not.
                    if (isTabReSelect) {
                        RxBus.getDefault().post("NewsTabLayout", "refresh.channel.nav_" + tab.getTabId());
                    }
                }

                return true;
            }
        });

        // Initially shows the channel fragment of the first entry, looked up by its key.
        selectTab(0, layoutInfoList.get(0).getKey());
    }

    private void bindViews() {
        bottomBar = (BottomBar) findViewById(R.id.bottom_navigation);

        netErrorView = findViewById(R.id.net_error_in_main);
        netErrorView.setVisibility(View.GONE);
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                presenter.reportDevice();
            }
        });

        FrameLayout parentView = (FrameLayout) findViewById(R.id.container);
        // Created once and built against the container; showLoading and hideLoading both skip it
        // while it is null.
        if (null == loadingView) {
            loadingView = LoadingViewFactory.create(getActivityContext(), parentView);
        }
    }

    private void selectTab(int tabType, String tabId) {
        hideVisibleTabs();

        switch (tabType) {
            // 选中样式tab，显示的新闻列表页面
            case 0:
                // Unknown ids, including "mycenter", which has no fragment, find nothing, so the
                // container stays empty. This is what happens on the initial selection when the
                // first loaded entry is the account tab.
                ChannelTabFragment selectFragment = tabFragments.get(tabId);
                if (null != selectFragment) {
                    showFragment(selectFragment, R.id.container);
                }
                break;

            // 选中 我的tab
            case 2:
                // The account fragment is created on first selection and reused afterwards.
                if (null == accountTab) {
                    accountTab = AccountFragment.newInstance();
                }

                showFragment(accountTab, R.id.container);
                break;
            default:
                break;
        }
    }

    private void hideVisibleTabs() {
        List<Fragment> hideFragmentList = new ArrayList<>();

        // accountTab is added on every call, whether visible or not and even while still null;
        // channel fragments are added only when visible.
        hideFragmentList.add(accountTab);
        for (String key : tabFragments.keySet()) {
            Fragment fragment = tabFragments.get(key);
            if (fragment.isVisible()) {
                hideFragmentList.add(fragment);
            }
        }

        hideFragments(hideFragmentList);
    }

    public void setCurrentTab(int position) {
        bottomBar.setCurrentItem(position);
    }

    @Override
    public void onDeviceReported() {
        // Pending news opens right away and does not wait for the asynchronous channel load to
        // finish.
        presenter.loadChannels();
        openPendingNews();
    }

    private void openPendingNews() {
        MyReceiver.openPendingNews(getActivityContext());
    }

    @Override
    public void onLayoutLoaded(List<NewsChannel> layoutInfos) {
        setupBottomTabs(layoutInfos);
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showDebugToast(getActivityContext(), msg);
        // The error view stays visible until tapped; the tap hides it and calls reportDevice
        // again, even when the failure came from loadChannels.
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (null != loadingView) {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        long currentBackPressTime = System.currentTimeMillis();
        // Strictly more than 1000 ms counts as a first press. With lastBackPressTime at 5000, a
        // press at 5600 (600 ms) goes home, while one at 6200 (1200 ms) shows the toast and
        // becomes the new reference. The first press after launch always toasts because the field
        // starts at 0.
        boolean intervalExceeded = (currentBackPressTime - lastBackPressTime) > 1000;
        if (intervalExceeded) {
            ToastUtil.showShortToastRes(getActivityContext(), R.string.double_click_quick);
            lastBackPressTime = currentBackPressTime;
        } else { // 1秒内再次按返回键,回到桌面
            // Moves the user to the home screen without finishing this activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }
}
