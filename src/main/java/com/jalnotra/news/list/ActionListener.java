package com.jalnotra.news.list;

/**
 * Told when a drag of the item starts and when it ends.
 */
public interface ActionListener {

	/**
	 * Called when the drag starts; onDragEnded follows when it ends.
	 */
	void onDragStarted();

	void onDragEnded();
}
