/*
 * Hosts the game lobby web page in a toolbar activity. Unlike the other pages here, its URL is
 * built from the news base URL rather than the site URL. It needs no login check in the activity
 * itself, but the page gets device and access tokens appended.
 */
package com.jalnotra.news.tab_account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.base.webview.BaseWebFragment;
import com.jalnotra.news.base.webview.KyWebView;
import com.jalnotra.news.net.http.ApiUrls;

public class GameLobbyActivity extends ToolbarActivity {

    /**
     * Kept as a field though it is only used in onCreate.
     */
    private GameLobbyFragment gameFragment;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true,
                getString(R.string.title_game_lobby));

        gameFragment = GameLobbyFragment.newInstance();
        showFragment(gameFragment, R.id.container);
    }

    public static class GameLobbyFragment extends BaseWebFragment {

        public static GameLobbyFragment newInstance() {
            return new GameLobbyFragment();
        }

        @Override protected String getUrl() {
            // Built from the news API base, not the site base, so the two must stay configured
            // separately.
            return ApiUrls.getNewsBaseUrl() + "news/config/gamecenter";
        }

        /**
         * The access and device tokens are appended here, as on the withdraw and income pages, and
         * unlike the questions page.
         */
        @Override protected boolean appendsDeviceToken() {
            return true;
        }

        /**
         * Pairs with the device token above; both return true.
         */
        @Override protected boolean appendsAccessToken() {
            return true;
        }

        @Override protected boolean shouldOverrideUrlLoading(KyWebView webView, String url) {
            return false;
        }

    }

}
