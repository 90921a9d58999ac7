/*
 * Publishes app files to other apps through content URIs, using FileProvider's behaviour
 * unchanged.
 */
package com.jalnotra.news.base;

import android.support.v4.content.FileProvider;

public class AppProvider extends FileProvider {

}
