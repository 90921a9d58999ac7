/*
 * Shows and edits the logged-in user's profile, and sends users who are not logged in to the login
 * screen instead. It fetches the user from the server, copies the result into the AccountManager
 * singleton, saves it, and builds a fresh AccountInfoAdapter for the list. Edits in the list reach
 * this activity through two adapter listeners. Profile fields go to updateProfile, and the invite
 * code goes to submitInviteCode. After a successful change, it posts true on the
 * "AccountTabLayout" bus tag. The activity also listens on its own bus tag, so other screens can
 * trigger a refetch.
 */
package com.jalnotra.news.tab_account.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.login.LoginActivity;
import com.jalnotra.news.model.UserInfo;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.logout.LogoutApi;
import com.jalnotra.news.net.user.ProfileUpdater;
import com.jalnotra.news.api.refercode.ReferCodeService;
import com.jalnotra.news.net.service.user.UserService;
import com.jalnotra.news.net.base.BaseResponseListener;
import com.jalnotra.news.util.RxBus;
import com.jalnotra.news.util.ToastUtil;
import com.jalnotra.news.widget.newsitem.item.SettingItem;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class AccountDetailActivity extends ToolbarActivity {

    private RecyclerView recyclerView;
    private AccountInfoAdapter infoAdapter;
    private Observable<Boolean> refreshObservable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A user who is not logged in is sent to login and this screen closes, so no layout, views
        // or bus subscription are set up.
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivityContext());
            finish();
        } else {
            setContentView(R.layout.activity_account_info);
            // BindWechatActivity posts true on this same tag after a successful bind, which makes
            // this screen refetch the account.
            refreshObservable = RxBus.getDefault().register("AccountDetailActivity");
            refreshObservable.subscribe(
                    new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                refreshAccount();
                            }
                        }
                    });
            setupToolbar((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.title_account_info));
            initViews();
            // The first fetch runs after initViews, because bindAccount needs recyclerView to be
            // set.
            refreshAccount();
        }
    }

    /**
     * Each fetch replaces the adapter rather than updating it, so the items are rebuilt from the
     * latest data.
     */
    private void bindAccount(UserInfo account) {
        UserInfo.copyToAccount(account, AccountManager.getInstance());
        AccountManager.getInstance().persist(getActivityContext());
        infoAdapter = new AccountInfoAdapter(this);
        // Both listeners are set before setData, because the adapter captures them when it builds
        // its items.
        infoAdapter.setInviteEditListener(new AccountInfoAdapter.ItemValueListener() {
            @Override
            public void onValueChanged(SettingItem item, String selected) {
                submitInviteCode(item, selected);
            }
        });
        infoAdapter.setEditListener(new AccountInfoAdapter.ItemValueListener() {
            @Override
            public void onValueChanged(SettingItem item, String selected) {
                updateProfile();
            }
        });
        infoAdapter.setData(account);
        recyclerView.setAdapter(infoAdapter);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.account_info_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // The server logout is fired without waiting for its reply; the local session is cleared
        // and the screen closes at once.
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
                AccountManager.getInstance().logout(getActivityContext());
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister("AccountDetailActivity", refreshObservable);
        super.onDestroy();
    }

    /**
     * The server's answer to the logout call is ignored.
     */
    private void logout() {
        new LogoutApi().logout(getActivityContext(), new BaseResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {

            }
        });
    }

    private void refreshAccount() {
        new UserService().fetchUser(getActivityContext(), new ErrorHandlingListener<UserInfo>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(UserInfo data) {
                bindAccount(data);
            }
        });
    }

    /**
     * Does nothing until the first fetch has created the adapter; otherwise it sends the current
     * nickname, gender and age together, even if only one of them changed.
     */
    private void updateProfile() {
        if (infoAdapter != null) {
            final String nickname = infoAdapter.getNickname();
            final String gender = infoAdapter.getGender();
            final String age = infoAdapter.getAge();
            new ProfileUpdater().updateProfile(getActivityContext(), nickname, "null@mailhost.example", gender, age, new BaseResponseListener<Object>() {
                @Override
                public void onSuccess(Object response) {
                    // The local account is changed and saved only after the server accepts the
                    // update, and only then is the account tab told to refresh.
                    AccountManager actManager = AccountManager.getInstance();
                    actManager.setNickName(nickname);
                    actManager.setGender(gender);
                    actManager.setAge(age);
                    actManager.persist(getActivityContext());
                    RxBus.getDefault().post("AccountTabLayout", true);
                }
            });
        }
    }

    /**
     * A loading indicator is shown here, and onFinish hides it once the request has ended.
     */
    private void submitInviteCode(final SettingItem item, final String value) {
        showLoading();
        new ReferCodeService().submitReferCode(getActivityContext(), value, new ErrorHandlingListener<Object>() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Object data) {
                // Only the in-memory account gets the code here; unlike updateProfile, no persist
                // call follows.
                AccountManager.getInstance().setInviteCode(value);
                RxBus.getDefault().post("AccountTabLayout", true);
                ToastUtil.showShortToastRes(getActivityContext(), R.string.bind_success);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Clearing the value makes the invite item editable again, because its click
                // handler opens the input dialog only while the value is empty.
                if (infoAdapter != null) {
                    item.setValue("");
                    infoAdapter.notifyItemChanged(item.getPosition());
                }
            }
        });
    }
}
