/*
 * Listener callbacks for an ad's load result, display, close and click.
 */
package com.jalnotra.loader.loaderInterface;

public interface AdViewInstlListener {
	  void onAdReceived();
	  void onAdFailedReceived(String error);
	  void onAdDisplayed();
	  void onAdClosed();
	  void onAdClicked();
}
