/*
 * Drives the account tab: a header with avatar, nickname, balance and score, an invite menu label,
 * a banner carousel and links to the account screens. Data arrives in three ways. The
 * AccountManager singleton is read directly by refreshUserInfo. An AccountPresenter reports back
 * through the AccountContract.View2 callbacks. An RxBus channel tagged "AccountTabLayout" tells
 * the tab that a login finished. onResume and onHiddenChanged both recheck login state: logged in
 * reloads the account through the presenter, logged out resets to the guest header. The cached
 * userInfo is kept only to pass to the invite screen.
 */
package com.jalnotra.news.tab_account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.MainActivity;
import com.jalnotra.news.R;
import com.jalnotra.news.advert.Advert;
import com.jalnotra.news.base.LoadingFragment;
import com.jalnotra.news.deeplink.AdvertLauncher;
import com.jalnotra.news.login.LoginActivity;
import com.jalnotra.news.model.ActionInfo;
import com.jalnotra.news.model.UserInfo;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.tab_account.detail.AccountDetailActivity;
import com.jalnotra.news.tab_account.invite.ApprenticeiInvitingActivity;
import com.jalnotra.news.util.AlphaAnimUtil;
import com.jalnotra.news.util.RxBus;
import com.jalnotra.news.util.imageload.ImageLoader;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;

import eldelia.banner.BannerListener;
import eldelia.banner.item.BannerItem;
import eldelia.banner.view.BannerView;

public class AccountFragment extends LoadingFragment implements AccountContract.View2 {

    private ImageView avatarView;
    private TextView nameView;
    private TextView coinView;
    private TextView scoreView;
    private TextView inviteView;
    /**
     * The presenter reports back through showAccount, showInviteLabel and showBanners.
     */
    private AccountContract.Presenter presenter = new AccountPresenter(this);
    /**
     * Held so onDestroy can unregister the same observable under the same tag.
     */
    private Observable<Boolean> loginSubscription;
    /**
     * Set only by showAccount and cleared on logout. It can still be null when the invite screen
     * is opened before the presenter has answered.
     */
    private UserInfo userInfo;
    private BannerView bannerView;

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tag must match the one used in onDestroy. Only a true value triggers a refresh;
        // false is ignored.
        loginSubscription = RxBus.getDefault().register("AccountTabLayout");
        loginSubscription.subscribe(new Consumer<Boolean>() {
            @Override public void accept(Boolean isLoginSuccess) throws Exception {
                if (isLoginSuccess) {
                    refreshUserInfo();
                    showInviteLabel();
                }
            }
        });
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account, container, false);

        // Views must be bound before refreshUserInfo and showInviteLabel write to them.
        initViews(root);
        refreshUserInfo();
        showInviteLabel();
        presenter.loadBanners(getContext());
        // The coin tips are asked for again each time the tab becomes visible in onHiddenChanged.
        new AdvertLauncher(getContext(), getFragmentManager()).showCoinTips();
        return root;
    }

    /**
     * Tab switching with show/hide does not call onResume, so this repeats the login check for
     * that case.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
            if (isLoggedIn) {
                presenter.loadAccount(getContext());
            } else {
                // Drops cached UserInfo after logout so the invite screen gets no stale data, and
                // shows the guest header.
                userInfo = null;
                refreshUserInfo();
            }
            new AdvertLauncher(getContext(), getFragmentManager()).showCoinTips();
        }
    }

    /**
     * Covers returning from another activity, such as login or account detail, where
     * onHiddenChanged is not called.
     */
    @Override public void onResume() {
        super.onResume();
        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        if (isLoggedIn) {
            presenter.loadAccount(getContext());
        } else {
            userInfo = null;
            refreshUserInfo();
        }
    }

    private void initViews(View root) {
        inviteView = (TextView) root.findViewById(R.id.tv_mission_invite);
        bannerView = (BannerView) root.findViewById(R.id.click_banner);

        avatarView = (ImageView) root.findViewById(R.id.iv_account_avatar);
        nameView = (TextView) root.findViewById(R.id.tv_account_name);
        scoreView = (TextView) root.findViewById(R.id.tv_account_score);
        coinView = (TextView) root.findViewById(R.id.tv_account_coin);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), AccountDetailActivity.class);
                startActivity(intent);
            }
        });

        // Starts hidden; showBanners fades it in only when there is at least one banner.
        bannerView.setVisibility(View.GONE);
        bannerView.setIndicatorColor(Color.RED);
        bannerView.setIndicatorBackgroundColor(Color.WHITE);
        bannerView.setIndicatorGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bannerView.setBannerEventListener(new BannerListener() {
            @Override public void onItemClick(ImageView imageView, int i, BannerItem bannerItem) {
                // The banner detail must be an ActionInfo or this cast throws. The presenter is
                // expected to build items that way.
                ActionInfo detail = (ActionInfo) bannerItem.getDetail();
                detail.open(getContext());
            }

            @Override public void onPageSelected(int i) {

            }

            @Override public void onItemBind(ImageView imageView, int i, BannerItem bannerItem) {
                // Only items still on the default drawable load their image from the image URL.
                // Others keep their own drawable.
                if (BannerItem.DEFAULT_RES == bannerItem.getDrawableRes()) {
                    ImageLoader.getInstance(getContext()).load(bannerItem.getImageUrl(), imageView);
                }
            }
        });

        root.findViewById(R.id.click_settings).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                startActivity(intent);
            }
        });

        View.OnClickListener onFeedBackClick = new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        };
        root.findViewById(R.id.click_feedback).setOnClickListener(onFeedBackClick);
        initMenuClicks(root);
        bindInviteClick(root);
    }

    /**
     * Each entry starts its activity without a login check here. The cash and income screens check
     * login themselves and redirect.
     */
    private void initMenuClicks(View root) {
        root.findViewById(R.id.click_exchaenge_cash).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), ExchaengeCashActivity.class);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.click_income_details).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), IncomeDetailsActivity.class);
                startActivity(intent);
            }
        });
        root.findViewById(R.id.click_game_lobby).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), GameLobbyActivity.class);
                startActivity(intent);
            }
        });

        root.findViewById(R.id.click_common_question).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), CommonQuestionActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads everything from AccountManager rather than from the presenter's UserInfo, so it can be
     * called before any network reply. An empty avatar URL falls back to a bundled drawable URI.
     * The balance is shown with two decimals in the default locale, so 3.5 becomes "3.50". Logged
     * out, all three fields show "--".
     */
    private void refreshUserInfo() {
        AccountManager am = AccountManager.getInstance();
        if (am.isLoggedIn()) {
            String link = am.getAvatarUrl();
            String uriString = TextUtils.isEmpty(link) ? ImageLoader.getResourceUri(getContext(),
                    R.drawable.icon_default_user_avatar).toString() : link;
            ImageLoader.getInstance(getContext()).load(uriString, avatarView);
            nameView.setText(am.getNickName());
            coinView.setText(String.format("%.2f", am.getBalance()));
            scoreView.setText("" + am.getScore());

        } else {
            String guestUrl = ImageLoader.getResourceUri(getContext(),
                    R.drawable.icon_default_guest_avatar).toString();
            ImageLoader.getInstance(getContext()).load(guestUrl, avatarView);
            nameView.setText("--");
            coinView.setText("--");
            scoreView.setText("--");
        }
    }

    /**
     * Unregisters before super so the bus stops delivering to this fragment before it is torn
     * down.
     */
    @Override public void onDestroy() {
        RxBus.getDefault().unregister("AccountTabLayout", loginSubscription);
        super.onDestroy();
    }

    /**
     * Only click_invite is wired to onMenuClick. Its id picks the invite branch.
     */
    private void bindInviteClick(View root) {
        View.OnClickListener menuClickListener = new View.OnClickListener() {

            @Override public void onClick(View v) {
                onMenuClick(v);
            }
        };

        root.findViewById(R.id.click_invite).setOnClickListener(menuClickListener);
    }

    /**
     * Logged-out users always go to login, whatever view was tapped. Logged-in users go by view
     * id. The invite branch passes the cached userInfo under "detail.data". Any other id casts the
     * host to MainActivity, so the host must be one, and switches to tab 0.
     */
    private void onMenuClick(View v) {
        AccountManager am = AccountManager.getInstance();
        boolean loggedIn = am.isLoggedIn();
        if (!loggedIn) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.click_invite:
                intent = new Intent(getContext(), ApprenticeiInvitingActivity.class);
                intent.putExtra("detail.data", userInfo);
                startActivity(intent);
                break;
            default:
                MainActivity ma = (MainActivity) getActivity();
                ma.setCurrentTab(0);
        }

    }

    /**
     * Refreshes the header from AccountManager and only then stores the given UserInfo, which is
     * used only as the invite screen extra.
     */
    @Override public void showAccount(UserInfo userInfo) {
        refreshUserInfo();
        this.userInfo = userInfo;
    }

    @Override public void showInviteLabel() {
        Advert.Buttons button = Advert.buttons;
        // With no invite button cached, the presenter is asked to load it. Otherwise the label is
        // the title, then "赚", then the reward and its unit label.
        if (button == null) {
            presenter.loadTasks(getContext());
        } else {
            String title = getString(R.string.title_apprentice_inviting);
            inviteView.setText(title + "赚" + button.getInviteFriendReward() + getString(button.getInviteFriendUnit().getTextRes()));
        }
    }

    @Override
    public void showBanners(List<BannerItem> banners, int rateTime) {
        // Does nothing when the list or the view is null. An empty list hides the carousel. A
        // non-empty one sets the page interval from rateTime before the items are bound and faded
        // in.
        if (null != banners && null != bannerView) {
            if (banners.size() > 0) {
                bannerView.setRateTime(rateTime);
                bannerView.setBanners(banners, true);
                AlphaAnimUtil.fadeIn(bannerView);
            } else {
                bannerView.setVisibility(View.GONE);
            }
        }
    }
}
