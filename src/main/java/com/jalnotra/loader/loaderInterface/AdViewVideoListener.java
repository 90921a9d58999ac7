/*
 * Video ad callbacks for the received URL, readiness, playback start, playback errors, finish and
 * close.
 */
package com.jalnotra.loader.loaderInterface;

public interface AdViewVideoListener{
	void onReceivedVideo(String videoUrl);
	void onFailedReceivedVideo(String error);
	void onVideoStartPlayed();
	void onPlayedError(String error);
	void onVideoClosed();
	void onVideoFinished();
	void onVideoReady();
}
