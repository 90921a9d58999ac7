/*
 * A banner widget that pages through BannerItems in a ViewPager, shows the current item's title
 * and a dot indicator over it, and advances a page on a timer. Pages are added first and a content
 * layer second, so the custom layer and then the title and indicator draw above the images.
 * setBanners fills the shared item list and builds a new adapter; each page change flows through
 * onPageSelected into updatePage, which notifies the listener and refreshes title and dots. A
 * java.util.Timer ticks off the UI thread and posts each step to a Handler, and it is cancelled
 * and recreated on rate changes and window attach and detach.
 */
package eldelia.banner.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import eldelia.banner.BannerListener;
import eldelia.banner.BannerPagerAdapter;
import eldelia.banner.item.BannerItem;

public class BannerView extends FrameLayout {
    private ViewPager viewPager;
    private PageIndicatorView indicator;
    private TextView titleView;
    private FrameLayout overlayLayout;
    private FrameLayout customLayer;
    private FrameLayout contentLayer;

    private BannerListener listener;

    /**
     * The same list instance is handed to every adapter and returned by getBannerList, so all
     * three see the same items.
     */
    private List<BannerItem> items = new ArrayList<>();
    private BannerPagerAdapter adapter;
    /**
     * Replaced by each startAutoScroll call; a cancelled Timer cannot schedule again, so
     * restarting needs a new one.
     */
    private Timer timer;

    // Configurations
    private int rateTime = 5000;
    /**
     * These defaults are read once during init; apart from rateTime, later changes go through the
     * setters that touch the views directly.
     */
    private int indicatorGravity = Gravity.BOTTOM | Gravity.RIGHT;
    /**
     * ARGB black with alpha 0x50, a translucent strip behind the title.
     */
    private int titleBackgroundColor = 0x50000000;
    private boolean titleVisible = true;
    private boolean indicatorVisible = true;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Title and indicator must exist before initLayers adds them, and the pager is added before
     * the content layer so it sits underneath.
     */
    private void init(Context context) {
        initViewPager(context);

        initIndicator(context);

        initTitle(context);

        addView(viewPager);

        initLayers(context);

        // Starts with the 5000 ms default; setRateTime reschedules it.
        startAutoScroll();
    }

    private void initLayers(Context context) {
        // One params object is shared by all three layers; each fills the whole banner.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        customLayer = new FrameLayout(context);
        customLayer.setLayoutParams(params);

        overlayLayout = new FrameLayout(context);
        overlayLayout.setLayoutParams(params);

        contentLayer = new FrameLayout(context);
        contentLayer.setLayoutParams(params);

        overlayLayout.addView(titleView);
        overlayLayout.addView(indicator);
        contentLayer.addView(customLayer);
        contentLayer.addView(overlayLayout);
        addView(contentLayer);
    }

    private void initViewPager(Context context) {
        // An empty adapter is set up front so getCount works before any banners are set.
        BannerPagerAdapter emptyAdapter = new BannerPagerAdapter(context, new ArrayList<BannerItem>());
        viewPager = new ViewPager(context);
        viewPager.setLayoutParams(new ViewPager.LayoutParams());
        viewPager.setAdapter(emptyAdapter);
        // Only onPageSelected adds behaviour; the other overrides just call through.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The count is read from whichever adapter is current, so after setBanners it
                // matches the new item list.
                updatePage(position, viewPager.getAdapter().getCount());
            }
        });
    }

    private void initIndicator(Context context) {
        indicator = new PageIndicatorView(context);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = indicatorGravity;
        indicator.setLayoutParams(indicatorParams);
        // Margins are set on the params object already attached to the indicator, so they still
        // take effect at layout.
        indicatorParams.setMargins(10, 10, 10, 10);
        if (indicatorVisible)
            indicator.setVisibility(VISIBLE);
        else
            indicator.setVisibility(GONE);
    }

    private void initTitle(Context context) {
        titleView = new TextView(context);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.BOTTOM;
        titleView.setLayoutParams(textParams);
        titleView.setTextSize(18);
        titleView.setBackgroundColor(titleBackgroundColor);
        titleView.setTextColor(Color.WHITE);
        if (titleVisible)
            titleView.setVisibility(View.VISIBLE);
        else
            titleView.setVisibility(View.GONE);
    }

    private void startAutoScroll() {
        // Created on the constructing thread, which for a view is the UI thread, so posted work
        // can touch the pager; the TimerTask itself runs on the Timer's own thread.
        final Handler handler = new Handler();
        timer = new Timer();
        // The first tick comes after rateTime ms and then every rateTime ms; with the 5000
        // default, the first advance is at 5 s.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Switch pages on the UI thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToNext();
                    }
                });
            }
        }, rateTime, rateTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the timer, so attaching starts it again.
        timer.cancel();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
    }

    /**
     * Wraps to the start: with 3 pages, index 2 equals last 2 and goes to 0, while index 0 goes to
     * 1.
     */
    private void scrollToNext() {
        int currentIndex = viewPager.getCurrentItem();
        int last = viewPager.getAdapter().getCount() - 1;
        if (currentIndex == last) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(currentIndex + 1);
        }
    }

    /**
     * The listener is told even when there are no items; title and dots change only when items
     * exist, and pageIndex must be a valid index into items.
     */
    private void updatePage(int pageIndex, int pageCount) {
        if (listener != null)
            listener.onPageSelected(pageIndex);

        if (items.size() == 0)
            return;

        titleView.setText(items.get(pageIndex).getTitle());
        indicator.setSelectedCircle(pageIndex);
        // A count of 0 is ignored by the indicator, which keeps its previous count.
        indicator.setCircleCount(pageCount);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleTextSize(float size) {
        titleView.setTextSize(size);
    }

    public PageIndicatorView getIndicatorView() {
        return indicator;
    }

    /**
     * Changes the existing params in place without requesting a layout, so the new gravity applies
     * at the next layout pass.
     */
    public void setIndicatorGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        params.gravity = gravity;
    }

    /**
     * Neither color setter invalidates the indicator, so the change shows on its next redraw.
     */
    public void setIndicatorColor(int color) {
        indicator.setCircleColor(color);
    }

    public void setIndicatorBackgroundColor(int color) {
        indicator.setCircleBackgroundColor(color);
    }

    /**
     * Cancelling first leaves only one timer running, and the new period starts with a full delay.
     */
    public void setRateTime(int rateTime) {
        this.rateTime = rateTime;
        timer.cancel();
        startAutoScroll();
    }

    /**
     * Before the first setBanners there is no adapter; the stored listener is passed to the
     * adapter setBanners builds.
     */
    public void setBannerEventListener(BannerListener listener) {
        this.listener = listener;
        if (this.adapter != null)
            this.adapter.setListener(this.listener);
    }

    public List<BannerItem> getBannerList() {
        return items;
    }

    /**
     * With clearFirst false, the new items are appended: 2 existing plus 3 new gives 5 pages. A
     * new adapter is set on every call.
     */
    public void setBanners(List<BannerItem> items, boolean clearFirst) {
        if (clearFirst)
            this.items.clear();
        this.items.addAll(items);
        // Runs before the new adapter is set, so the title and dots show item 0 right away; with 2
        // items appended to 3, the dot count becomes 5.
        this.updatePage(0, this.items.size());
        this.adapter = new BannerPagerAdapter(getContext(), this.items);
        this.adapter.setListener(listener);
        this.viewPager.setAdapter(this.adapter);
        this.refreshIndicator();
    }

    /**
     * Any earlier custom view is removed first, so at most one is shown, above the pages and below
     * the title and dots.
     */
    public void setCustomLayer(View customView) {
        customLayer.removeAllViews();
        customLayer.addView(customView);
    }

    /**
     * requestLayout makes onMeasure run again, so the width follows the new circle count.
     */
    private void refreshIndicator() {
        indicator.invalidate();
        indicator.requestLayout();
    }
}
