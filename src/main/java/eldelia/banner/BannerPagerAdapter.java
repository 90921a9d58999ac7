/*
 * Supplies one full-size ImageView per banner item to a ViewPager. It creates no image content
 * itself: instantiateItem hands each fresh view to the listener's onItemBind to fill, and wires
 * clicks back to onItemClick. The page object the pager tracks is the view itself, which is why
 * isViewFromObject compares identity and destroyItem casts the object back to a View. The item
 * list is held by reference, so the caller's list and this adapter see the same items.
 */
package eldelia.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import eldelia.banner.item.BannerItem;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<BannerItem> items;
    /**
     * Read when each page is instantiated, so a listener set later reaches only pages created
     * after that point.
     */
    private BannerListener listener;

    public BannerPagerAdapter(Context context, List<BannerItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the ImageView itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // position comes from the pager and lies in 0..getCount()-1, so it indexes the list
        // directly.
        final BannerItem item = items.get(position);
        // With no listener the page is left without a bound image or a click handler.
        if (listener != null) {
            listener.onItemBind(imageView, position, item);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(imageView, position, item);
                }
            });
        }
        container.addView(imageView);

        return imageView;
    }

    /**
     * 销毁item
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the ImageView returned by instantiateItem for this position.
        container.removeView((View) object);
    }
}
