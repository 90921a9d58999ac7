/*
 * Shows one top-level news tab: a ViewPager of sub-tabs whose list the presenter loads, a login
 * hint, a sign-in button with a countdown, and a red packet button. The NewsChannel comes in
 * through the arguments. Its id keys the RxBus messages this tab answers and marks the video tab,
 * which skips sign-in state, hides the title and shows video tips. TabPresenter does the loading
 * and calls back through the ChannelContract.ChannelView methods, several of which skip the update
 * when the views are not made yet. The bus subscription lives from onCreate to onDestroy.
 */
package com.jalnotra.news.tab_new;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnotra.news.InitApplication;
import com.jalnotra.news.R;
import com.jalnotra.news.deeplink.AdvertLauncher;
import com.jalnotra.news.base.LoadingFragment;
import com.jalnotra.news.base.TabInfo;
import com.jalnotra.news.base.TabPagerAdapter;
import com.jalnotra.news.base.list.BaseListFragment;
import com.jalnotra.news.login.LoginActivity;
import com.jalnotra.news.model.NewsChannel;
import com.jalnotra.news.model.TextValue;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.settings.SignInState;
import com.jalnotra.news.settings.ShareInfo;
import com.jalnotra.news.util.RxBus;
import com.jalnotra.news.widget.counttv.CountTimerTextview;
import com.jalnotra.news.widget.snackbar.SnackbarUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;

public class ChannelTabFragment extends LoadingFragment implements ChannelContract.ChannelView {

    /**
     * Stream from the shared "NewsTabLayout" bus key, kept so onDestroy can unregister it.
     */
    private Observable<String> tabEvents;
    private ViewPager viewPager;
    private View loginTipView;
    private NewsChannel tabData;
    private TabPagerAdapter pagerAdapter;
    private View redPackageView;
    private View netErrorView;
    private String signTip;
    private ImageView signBg;
    private CountTimerTextview signCountdown;
    /**
     * Built with this fragment as its view, so presenter results come back through the callbacks
     * below.
     */
    private TabPresenter presenter = new TabPresenter(this);

    public static ChannelTabFragment newInstance(NewsChannel tabData) {
        ChannelTabFragment newsTabFragment = new ChannelTabFragment();
        Bundle data = new Bundle();
        // Stored as a Serializable under "tab.data" in the arguments, which the framework keeps
        // across re-creation; onCreate reads it back.
        data.putSerializable("tab.data", tabData);
        newsTabFragment.setArguments(data);
        return newsTabFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabData = (NewsChannel) getArguments().getSerializable("tab.data");
        tabEvents = RxBus.getDefault().register("NewsTabLayout");
        // Two of the keys carry this tab's id, so each tab reloads its channel list or refreshes
        // its current page only for its own id; "refresh.login" reaches every tab.
        tabEvents.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (("refresh.channellist.nav_" + tabData.getId()).equals(s)) {
                    presenter.loadChannels((InitApplication) getActivity().getApplication(),tabData);

                } else if ("refresh.login".equals(s)) {
                    updateLoginTip();
                } else if (("refresh.channel.nav_" + tabData.getId()).equals(s)) {
                    refreshCurrentPage();

                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initViews finds the pager before setupPager gives it an adapter and
        // starts the tab load.
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        initViews(view);
        setupPager();
        loadSignInfo();
        showTipDialogs();
        return view;
    }


    private boolean isVideoTab(){

        // The id "video" marks the video tab.
        return tabData.getId().equals("video");
    }

    /**
     * Picks the news or the video tips by tab kind; runs on view creation and each time the
     * fragment is shown again.
     */
    private void showTipDialogs(){
        if (!isVideoTab())
        new AdvertLauncher(this.getContext(),getFragmentManager()).showNewsTips();

        else new AdvertLauncher(this.getContext(),getFragmentManager()).showVideoTips();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            loadSignInfo();
           showTipDialogs();
        }
    }

    private void loadSignInfo() {
        // Sign-in state is loaded only outside the video tab; there the sign views stay hidden as
        // initSignViews left them.
        if (!isVideoTab())
            presenter.loadSignState(getContext());
    }

    private void initViews(View view) {
        loginTipView = view.findViewById(R.id.login_tip);
        view.findViewById(R.id.close_login_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginTipView.setVisibility(View.GONE);
            }
        });
        view.findViewById(R.id.login_tip_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(getContext());
            }
        });
        updateLoginTip();
        ImageView addIV = (ImageView) view.findViewById(R.id.add_channel_iv);
        addIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsChannelActivity.class);

                intent.putExtra("nav.id",tabData.getId());
                startActivity(intent);
            }
        });
        viewPager = (ViewPager) view.findViewById(R.id.news_viewpage);
        TabLayout newsTabLayout = (TabLayout) view.findViewById(R.id.news_tablayout);
        newsTabLayout.setupWithViewPager(viewPager);
         viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(newsTabLayout));
        // Keeps up to five pages on each side of the current one alive, so nearby sub-tabs are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(5);
        netErrorView = view.findViewById(R.id.net_error_in_foot);
        netErrorView.setVisibility(View.GONE);
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error bar hides it and asks the presenter for the tab list again;
                // onError shows it again.
                netErrorView.setVisibility(View.GONE);
                   presenter.loadUserOrder(getContext(),tabData);
            }
        });

        if (isVideoTab())
            view.findViewById(R.id.news_title).setVisibility(View.GONE);



       initSignViews(view);
    }

    private void initSignViews(View view) {
        redPackageView = view.findViewById(R.id.news_redpackage);
        signBg = (ImageView) view.findViewById(R.id.sign_bg);
        signCountdown = (CountTimerTextview) view.findViewById(R.id.sign_tv);
        // All sign-in and red packet views start hidden; showSignInfo and setRedPacketVisible
        // reveal them.
        redPackageView.setVisibility(View.GONE);
        signBg.setVisibility(View.GONE);
        signCountdown.setVisibility(View.GONE);
        signBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the countdown is done a tap signs in; before that it shows the tip saved by
                // showSignInfo.
                if (signCountdown.isFinished()) {
                    presenter.signIn(getContext());
                } else {
                    showSignTip(signTip);
                }
            }
        });
        signCountdown.setCallback(new CountTimerTextview.Callback() {
            @Override
            public void onFinish() {
                // On finish the icon turns to its ready image and the counter hides, so the next
                // tap signs in.
                signBg.setImageResource(R.drawable.icon_sign_ready);
                signCountdown.setVisibility(View.GONE);
            }
        });

        redPackageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRedPacket(getContext());
            }
        });
    }

    private void refreshCurrentPage() {
        if (viewPager != null && pagerAdapter != null && pagerAdapter.getCount() > 0) {
            // List pages refresh; a "webview" sub-tab is a ChannelWebFragment and has no list.
            // The outer guard covers a missing view and an empty tab list.
            Object fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof BaseListFragment) {
                ((BaseListFragment) fragment).scrollToTopAndRefresh();
            }
        }
    }

    private void updateLoginTip() {
        // Runs from initViews and on the "refresh.login" bus message.
        if (AccountManager.getInstance().isLoggedIn()) {
            loginTipView.setVisibility(View.GONE);
        } else {
            loginTipView.setVisibility(View.VISIBLE);
        }
    }

    private void setupPager() {
        // The adapter starts with no tabs and is set before loadUserOrder, so showTabs has an
        // adapter to fill.
        pagerAdapter = new TabPagerAdapter(getContext(), getChildFragmentManager(), null);
        viewPager.setAdapter(pagerAdapter);
        presenter.loadUserOrder(getContext(),tabData);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onError() {
        if (netErrorView!=null)
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTabs(List<TabInfo> tabInfoList) {
        if (pagerAdapter != null) {
            pagerAdapter.setTabs(tabInfoList);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the subscription made in onCreate before the fragment goes away.
        RxBus.getDefault().unregister("NewsTabLayout", tabEvents);
        super.onDestroy();
    }

    @Override
    public void showSignInfo(SignInState signInfo) {
        if (signCountdown != null && signBg != null) {
            // With usable sign-in info, the countdown starts from its value and the tip is kept
            // for taps before it ends; otherwise all sign views hide and the countdown stops.
            if (signInfo != null && signInfo.isAvailable()) {//有签到信息
                signCountdown.setVisibility(View.VISIBLE);
                signBg.setVisibility(View.VISIBLE);
                signBg.setImageResource(R.drawable.icon_sign);
                signCountdown.start(signInfo.getCountdown(), 3600);
                signCountdown.setTag(signInfo.getTip());
                signTip = signInfo.getTip();
            } else {
                signCountdown.setVisibility(View.GONE);
                signBg.setVisibility(View.GONE);
                signCountdown.stop();
            }
        }
    }

    @Override
    public void setRedPacketVisible(boolean show) {
        if (redPackageView != null)
            redPackageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSignResult(SignInState signInfo) {

        // Success shows the reward in a snackbar; failure shows the returned tip in a dialog.
        if (signInfo.isSuccess()) {
            SnackbarUtil.show(getActivity(), getView(), new TextValue("" + signInfo.getReward()));
        } else {
            showSignTip(signInfo.getTip());
        }
    }

    @Override
    public void showRedPacket(ShareInfo shareInfo) {
        RedPackageDialog.newInstance(shareInfo).show(getFragmentManager(),"redpack_tip");
    }

    private void showSignTip(String tip){
        SignTipDialog.newInstance(tip).show(getFragmentManager(),"sign_tip");
    }



}
