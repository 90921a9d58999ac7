// Stand-in for the ad SDK's listener interface, which no registry serves. The app's loader
// implements it with a dynamic proxy and dispatches by method name; the second argument carries
// the payload (the native ads, or a failure message).
package com.jalnotra.interfaces;

import java.util.HashMap;
import java.util.List;

public interface OnAdListener {
    /** ads is the list of native ad maps; null for banner and interstitial ads. */
    void onReceivedAd(Object ad, List<HashMap> ads);

    void onConnectFailed(Object ad, String message);

    void onDisplayed(Object ad);

    void onAdClicked(Object ad);

    void onAdClose(Object ad);
}
