/*
 * Callbacks for SDK initialization success or failure and for numeric status updates.
 */
package com.jalnotra.loader.loaderInterface;

public interface InitSDKInterface {
	public void initSuccessed();
	public void initFailed(String error);
	public void updateStatus(int status);
}
