/*
 * Lets login fragments set the toolbar title and show the back button.
 */
package com.jalnotra.news.login.base;

import android.support.annotation.StringRes;

interface TitleHost {
    void setToolbarTitle(@StringRes int id);

    void showBackButton();
}
