/*
 * Native ad callbacks for received sub-view maps, load failure, and loaded-size download progress.
 */
package com.jalnotra.loader.loaderInterface;

import java.util.HashMap;
import java.util.List;

public interface AdViewNativeListener {
	 void onNativeAdReceived(List<HashMap> subViewMap);
	 void onNativeAdReceiveFailed(String error);
	 void onDownloadStatusChange(int loadedSize);
}
