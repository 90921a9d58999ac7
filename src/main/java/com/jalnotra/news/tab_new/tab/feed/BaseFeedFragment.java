/*
 * Turns presenter output into a news list with ad rows mixed in. fetchData asks the presenter to
 * refresh and sets click handlers that open a detail activity for each content kind. The presenter
 * then calls showData with refresh true when a first page replaces the list and false when rows
 * are appended, and ads are placed after the rows they sit among. Subclasses supply the adapter,
 * origin tag, ad source and ad row kind.
 */
package com.jalnotra.news.tab_new.tab.feed;

import android.content.Intent;

import com.jalnotra.news.R;
import com.jalnotra.news.ad.AdItem;
import com.jalnotra.news.ad.AdManager;
import com.jalnotra.news.base.list.BaseListFragment;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.tab_new.tab.detail.doc.NewsDetailDocActivity;
import com.jalnotra.news.tab_new.tab.na.photo.NewsDetailPhotoActivity;
import com.jalnotra.news.tab_new.tab.na.video.NewsDetailVideoActivity;
import com.jalnotra.news.tab_new.tab.web.NewsWebDetailActivity;
import com.jalnotra.news.util.ToastUtil;
import com.jalnotra.news.widget.newsitem.footer.LoadingFooter;

import java.util.List;

public abstract class BaseFeedFragment extends BaseListFragment<FeedContract.FeedPresenter> implements FeedContract.FeedView {
	/**
	 * Subclasses must return a FeedAdapter from getAdapter, or this cast throws ClassCastException.
	 */
	protected FeedAdapter getFeedAdapter() {return (FeedAdapter) getAdapter();}

	/**
	 * Null by default, so detail screens get a null "detail.origin" unless a subclass overrides
	 * this.
	 */
	protected String getOrigin() {return null;}

	@Override protected void fetchData() {
		presenter.refresh();
		getFeedAdapter().setListener(new ItemClickListener() {
			@Override public void openDoc(NewsItem item) {
				Intent intent = new Intent(getContext(), NewsDetailDocActivity.class);
				intent.putExtra("detail.data", item);
				intent.putExtra("detail.origin", getOrigin());
				startActivity(intent);
			}
			@Override public void openPhoto(NewsItem item) {
				Intent intent = new Intent(getContext(), NewsDetailPhotoActivity.class);
				intent.putExtra("detail.data", item);
				intent.putExtra("detail.origin", getOrigin());
				startActivity(intent);
			}
			@Override public void openVideo(NewsItem item) {
				Intent intent = new Intent(getContext(), NewsDetailVideoActivity.class);
				intent.putExtra("detail.data", item);
				intent.putExtra("detail.origin", getOrigin());
				startActivity(intent);
			}
			@Override public void openWeb(NewsItem item) {
				Intent intent = new Intent(getContext(), NewsWebDetailActivity.class);
				intent.putExtra("detail.data", item);
				intent.putExtra("detail.origin", getOrigin());
				startActivity(intent);
			}
			@Override public void showComingSoon(NewsItem item) {
				ToastUtil.showShortToastRes(getContext(), R.string.func_wait);
			}
		});
	}

	@Override
	public void showData(List<?> allItems, List<?> newItems, boolean refresh) {
		if (refresh) {
			getAdapter().setData(newItems);
			insertAds(-1, refresh, newItems.size());
		} else {
			getAdapter().appendData(newItems);
			insertAds(1, refresh, newItems.size());
			insertAds(2, refresh, newItems.size());
		}
		recyclerView.stopScroll();
	}

	@Override public void addLoadingFooter() {
		getAdapter().addItemAt(getAdapter().getItemCount(), new LoadingFooter());
	}

	/**
	 * On refresh, slots are i + count with i stepping by 4, so ads land at 3, 8, 13 and so on
	 * while below the count read before inserting: 10 rows get ads at 3 and 8, each slot holding
	 * the same ad object. A null ad inserts nothing.
	 */
	private void insertAds(int type, boolean refresh, int newCount) {
		AdItem ad = getAdSource();
		if (ad == null) return;

		int totalCount = getAdapter().getItemCount();
		if (refresh) {
			int count = 0;
			int i = 3;
			while (i + count < totalCount) {
				getFeedAdapter().insertItem(i + count, ad, usesVideoAds());
				i += 4;
				count++;
			}
		} else {
			// Type 1 goes midway through the new block: 40 rows with 10 new gives (30 + 40) / 2 =
			// 35. Type 2 runs after type 1 has added a row, so it lands just before the last row.
			int pos = type == 1 ? (totalCount - newCount + totalCount) / 2
					: totalCount - 1;
			getFeedAdapter().insertItem(pos, ad, usesVideoAds());
		}
	}

	protected boolean usesVideoAds() {
		return false;
	}

	protected AdItem getAdSource() {
		return AdManager.nextAd();
	}
}
