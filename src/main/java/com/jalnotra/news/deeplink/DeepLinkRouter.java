/*
 * Checks a URL opened from a web page against one jalnotra action and, on a match, passes that
 * action's query values to a listener the caller supplies. Each handle method calls match with its
 * own host name, so the same URL can be offered to all four handlers and at most one of them
 * fires. No state is kept between calls.
 */
package com.jalnotra.news.deeplink;

import android.net.Uri;

/**
 * Routes the app links that web pages open. Each handler calls its listener only when the URL is
 * its action:
 * <ul>
 * <li>jalnotra://close</li>
 * <li>jalnotra://paste?code=CODE</li>
 * <li>jalnotra://login?openid=OPENID</li>
 * <li>jalnotra://share?url=PAGE_URL&amp;shareurl=SHARE_URL</li>
 * </ul>
 */
public class DeepLinkRouter {
    private static final String SCHEME = "jalnotra";

    public interface CloseListener {
        void onClose();
    }

    public interface PasteListener {
        void onPasteReceived(String code);
    }

    public interface LoginListener {
        void onOpenIdReceived(String openId);
    }

    public interface ShareListener {
        void onShare(String pageUrl, String shareUrl);
    }

    /**
     * The parsed link when it has the app scheme and the given action, else null.
     */
    private static Uri match(String url, String action) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (SCHEME.equals(uri.getScheme()) && action.equals(uri.getHost())) {
            return uri;
        }
        return null;
    }

    public static void handleClose(String url, CloseListener listener) {
        if (match(url, "close") != null) {
            listener.onClose();
        }
    }

    public static void handlePaste(String url, PasteListener listener) {
        Uri uri = match(url, "paste");
        if (uri != null) {
            // A missing code parameter still calls the listener, with null, rather than skipping
            // the call.
            listener.onPasteReceived(uri.getQueryParameter("code"));
        }
    }

    public static void handleLogin(String url, LoginListener listener) {
        Uri uri = match(url, "login");
        if (uri != null) {
            listener.onOpenIdReceived(uri.getQueryParameter("openid"));
        }
    }

    public static void handleShare(String url, ShareListener listener) {
        Uri uri = match(url, "share");
        if (uri != null) {
            // Each parameter is looked up on its own, and either one may be null when it is
            // absent.
            listener.onShare(uri.getQueryParameter("url"), uri.getQueryParameter("shareurl"));
        }
    }
}
