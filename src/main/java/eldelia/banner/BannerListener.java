/*
 * Callbacks a banner host receives: binding each page's image, clicks on that image, and the index
 * of each newly selected page.
 */
package eldelia.banner;

import android.widget.ImageView;

import eldelia.banner.item.BannerItem;

public interface BannerListener {
    void onItemClick(ImageView imageView, int position, BannerItem item);

    void onItemBind(ImageView imageView, int position, BannerItem item);

    void onPageSelected(int position);
}
