/*
 * Data for one banner page: an image URL or drawable resource, a link, target and title, plus an
 * arbitrary typed detail object carried for the listener's use. Callers fill it through setters
 * and read it back in BannerListener callbacks.
 */
package eldelia.banner.item;

import android.support.annotation.DrawableRes;

/**
 * DETAIL is the type of the caller-defined payload returned by getDetail; the banner code never
 * reads it.
 */
public class BannerItem<DETAIL> {
    private String imageUrl;
    private String target;
    private String link;
    /**
     * DEFAULT_RES means no drawable resource is set.
     */
    @DrawableRes
    private int drawableRes = DEFAULT_RES;
    private DETAIL detail;
    private String title;

    /**
     * Also the initial value of drawableRes, so an item created without a resource reports -1.
     */
    public static int DEFAULT_RES = -1;

    public int getDrawableRes() {
        return drawableRes;
    }

    public DETAIL getDetail() {
        return detail;
    }

    public void setDetail(DETAIL detail) {
        this.detail = detail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
