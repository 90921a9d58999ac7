/*
 * Test helpers that repeat what the app itself does at the start of a reading flow: fetching a
 * feed page with the app's own loaders to get real NewsItem objects, building the intent a row tap
 * builds, signing in through LoginActivity, adding installed apps, and finding views by exact
 * text. Fetches are asynchronous: a listener fills a list, and find polls TestBackend.waitUntil
 * until that list has items before it picks one by content id. requests filters the server's
 * request log by path, which the detail tests use to check the reports the app sent.
 */
package com.jalnotra.news.tab_new.tab;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.api.adsource.AdSourceApi;
import com.jalnotra.news.feed.api.list.NewsListLoader;
import com.jalnotra.news.feed.list.NewsListFetcher;
import com.jalnotra.news.login.LoginActivity;
import com.jalnotra.news.model.NewsChannel;
import com.jalnotra.news.model.RankedItem;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.net.base.BaseResponseListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The reading jobs' starts: feed items as the app loads them, the intent a row click builds, login. */
public final class Reading {

    private Reading() {
    }

    /** A channel list item ("news/list/{topic}"), as MixedFragment's rows hold it. */
    public static NewsItem item(String topic, String contentId) {
        final List<NewsItem> page = new ArrayList<>();
        // Only page 1 is fetched; collect fills the list when the response arrives, and find waits
        // on it.
        new NewsListFetcher().fetchNewsList(app(), topic, "news/list/" + topic, 1, collect(page));
        return find(page, contentId);
    }

    /** A content-union item of the "local" tab, loaded as DocFragment does with its dmb settings. */
    public static NewsItem unionItem(String id) {
        // fetchAdSources sets the extra params on this RankedItem; the empty onSuccess ignores the
        // result because the wait polls getExtraParams instead, and page 1 of "local" is then
        // loaded with those params.
        final RankedItem local = new RankedItem();
        local.setName("local");
        NewsChannel channel = new NewsChannel();
        channel.setItems(new ArrayList<>(Collections.singletonList(local)));
        new AdSourceApi().fetchAdSources(app(), Collections.singletonList(channel), new BaseResponseListener<List<NewsChannel>>() {
            @Override
            public void onSuccess(List<NewsChannel> channels) {
            }
        });
        TestBackend.waitUntil(() -> local.getExtraParams() != null);
        final List<NewsItem> page = new ArrayList<>();
        new NewsListLoader().loadNewsList(app(), 1, local.getExtraParams(), "local", collect(page));
        return find(page, id);
    }

    /** What BaseFeedFragment starts for a row click (origin "baidu" from DocFragment, else null). */
    public static Intent open(Class<?> detail, NewsItem item, String origin) {
        // A null origin is still put as an extra, and getStringExtra reads it back as null.
        return new Intent(app(), detail).putExtra("detail.data", item).putExtra("detail.origin", origin);
    }

    /** Signs in through the login screen's account form. */
    public static void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account form must be shown, and the looper idled, before its fields exist to fill.
        login.showAccountLogin("");
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login_by_account_sure).performClick();
        // The wait ends only once the login screen is finishing, which these tests take as a
        // completed sign-in.
        TestBackend.waitUntil(login::isFinishing);
    }

    public static void install(String... packages) {
        for (String pkg : packages) {
            // Each package gets a minimal PackageInfo whose ApplicationInfo carries the same
            // package name.
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
    }

    /** The first view under root showing exactly this text, or null. */
    public static TextView text(View root, String text) {
        // Depth-first and exact: the first TextView whose whole text equals the given text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The system WebView the app's X5 web view runs on without an X5 core (X5 WebView.getView());
     * Robolectric shadows it, and its client is the X5 adapter that calls the app's client.
     */
    public static android.webkit.WebView page(View root) {
        // The X5 view is unwrapped with getView and returned as it is, without searching its
        // children.
        if (root instanceof com.tencent.smtt.sdk.WebView) {
            return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) root).getView();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.webkit.WebView found = page(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The requests the backend stand-in received for a path, e.g. "news/operate/open". */
    public static List<String> requests(String path) {
        List<String> found = new ArrayList<>();
        for (String r : com.jalnotra.news.stub.backend.BackendServer.requests()) {
            // A substring match on "/" plus the path, so a longer path that begins with the same
            // text also matches.
            if (r.contains("/" + path)) found.add(r);
        }
        return found;
    }

    private static BaseResponseListener<List<NewsItem>> collect(final List<NewsItem> page) {
        return new BaseResponseListener<List<NewsItem>>() {
            @Override
            public void onSuccess(List<NewsItem> items) {
                page.addAll(items);
            }
        };
    }

    private static NewsItem find(List<NewsItem> page, String id) {
        // Waits for the page to be delivered, then searches only that page; a missing id fails
        // with an AssertionError.
        TestBackend.waitUntil(() -> !page.isEmpty());
        for (NewsItem item : page) {
            if (id.equals(item.getContentId())) return item;
        }
        throw new AssertionError(id + " not in the list");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
