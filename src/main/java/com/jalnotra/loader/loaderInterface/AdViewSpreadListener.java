/*
 * Ad callbacks for load result, display, click, user close, close, prepare-close, and a custom
 * notification carrying an id and type.
 */
package com.jalnotra.loader.loaderInterface;

public interface AdViewSpreadListener {
	 void onAdReceived();
	 void onAdFailedReceived(String error);
	 void onAdDisplayed();
	 void onAdClicked();
	 void onAdClosedByUser();
	 void onAdClosed();
	 void onAdSpreadPrepareClosed();
	 void onAdNotifyCustomCallback(int uuid,int type);
}
