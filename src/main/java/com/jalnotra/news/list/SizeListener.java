package com.jalnotra.news.list;

/**
 * Listener about size changes
 */
public interface SizeListener {

	/**
	 * The first value counts items or pages, depending on the caller.
	 */
	void onSizeChanged(int itemCountOrPages, int space);

}
