/*
 * Shows the signed-in user's invite code and three ways to share their invite link, then lists the
 * friends they brought in with each one's coin contribution. The user comes from the launching
 * intent's "detail.data" extra or, when that is absent, from UserService. Either way it reaches
 * showInviteInfo, which sets up the buttons and only then calls loadContributions, so the friend
 * list is requested after the invite info is on screen. The QR button hands the share link to
 * QRCodeShareActivity, which reads it back under the same "qrshare.data" key.
 */
package com.jalnotra.news.tab_account.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.login.LoginActivity;
import com.jalnotra.news.model.FriendInfo;
import com.jalnotra.news.model.UserInfo;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.friend.FriendListApi;
import com.jalnotra.news.net.service.user.UserService;
import com.jalnotra.news.util.ClipboardUtil;
import com.jalnotra.news.util.imageload.ImageLoader;
import com.jalnotra.news.util.share.ShareDialog;

import java.util.List;

public class ApprenticeiInvitingActivity extends ToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A visitor who is not logged in is sent to the login screen and this activity closes; the
        // return keeps the layout from being inflated in a finishing activity.
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivityContext());
            finish();
            return;
        }

        setContentView(R.layout.activity_apprenticeinviting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, true, getString(R.string.title_apprentice_inviting));

        // Callers that already hold the user pass it here to skip the network fetch; without the
        // extra, getSerializableExtra gives null and the user is fetched instead.
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("detail.data");
        if (userInfo == null) {
            loadInviteInfo();

        } else {
            showInviteInfo(userInfo);
        }
    }

    /*
     * 获取开门迎徒需要的相关信息，如邀请码、邀请链接
     */
    private void loadInviteInfo() {
        new UserService().fetchUser(getActivityContext(), new ErrorHandlingListener<UserInfo>(){

            // Nothing to do when the request finishes.
            @Override
            public void onFinish() {
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // A failed fetch leaves nothing to show, so after the base listener has handled
                // the error the activity closes.
                finish();
            }
            @Override
            public void onSuccess(UserInfo userInfo) {
                showInviteInfo(userInfo);
            }
        });
    }

    private void showInviteInfo(final UserInfo userInfo) {
        // For an invite code of ABC123 the button reads the localized my_invite_code label, a
        // colon, then ABC123.
        String invite_code = getString(R.string.my_invite_code) + ":" + userInfo.getInviteCode();
        final String shared_title = userInfo.getShareTitle();
        final String shared_url = userInfo.getShareUrl();
        Button button = findViewById(R.id.invite_code);
        button.setText(invite_code);

        button = findViewById(R.id.invite_share_pic);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivityContext(), QRCodeShareActivity.class);
                intent.putExtra("qrshare.data", shared_url);
                startActivity(intent);
            }
        });
        button = findViewById(R.id.invite_share_url);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog dialog = new ShareDialog(getActivityContext());
                // The app's launcher icon, as a resource URI string, serves as the share image;
                // the third argument is passed as an empty string.
                String shared_icon = ImageLoader.getResourceUri(getActivityContext(), R.mipmap.ic_launcher).toString();
                dialog.share(shared_icon, shared_title, "", shared_url);
            }
        });
        button = findViewById(R.id.invite_share_text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the share link, not the invite code, to the clipboard, with the msg_copy
                // string as the confirmation text.
                ClipboardUtil.copyText(getActivityContext(), shared_url, getString(R.string.msg_copy));
            }
        });
        loadContributions();
    }

    private void loadContributions() {
        new FriendListApi().fetchFriends(this, new ErrorHandlingListener<List<FriendInfo>>() {

            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(List<FriendInfo> friendInfoList) {
                showContributions(friendInfoList);
            }
        });
    }

    private void showContributions(List<FriendInfo> friendInfoList) {
        TextView notdata = findViewById(R.id.friends_contribution_notdata);
        // An empty list only reveals the no-data text and leaves the RecyclerView without an
        // adapter; each non-empty result installs a new layout manager and a new adapter.
        if (friendInfoList.size() == 0) {
            notdata.setVisibility(View.VISIBLE);
        }
        else {
            notdata.setVisibility(View.GONE);
            // 生成数据列表
            RecyclerView rv = findViewById(R.id.friends_contribution_rv);
            rv.setLayoutManager(new LinearLayoutManager(getActivityContext()));
            ContributionAdapter adapter = new ContributionAdapter(friendInfoList);
            rv.setAdapter(adapter);
        }
    }
}
