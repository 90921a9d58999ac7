package com.jalnotra.news.list;

/**
 * Told when a dragged item moves from one position to another
 */
public interface SizeListener {

	/**
	 * Both values are adapter positions.
	 */
	void onItemMoved(int from, int to);

}
