/*
 * Callbacks an ad uses to report that it was shown and to open it from the tapped view.
 */
package com.jalnotra.news.ad;

import android.view.View;

public interface AdListener {

    void onTrack();

    void onOpen(View view);

}
