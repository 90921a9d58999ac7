package com.jalnotra.news.list;

/**
 * Callbacks for done and cancel actions.
 */
public interface ActionListener {

	/**
	 * Called when the action completes; onCancel covers the abandoned case.
	 */
	void onDone();

	void onCancel();
}
