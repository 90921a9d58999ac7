/*
 * Holds one native ad's text and image fields as a serializable value. It also keeps the
 * AdViewNativeManager that fetched the ad, so impressions and clicks can be reported back through
 * it. Its creation time is stamped so callers can ask whether the ad has aged past a limit given
 * in seconds.
 */
package ad.nativeads;

import com.jalnotra.loader.AdViewNativeManager;

import java.io.Serializable;

public class NativeAdBean implements Serializable {
    private String id;
    private String title;
    private String desc;
    private String descExtra;
    private String iconSrc;
    private String imgSrc;
    /**
     * Set when the object is constructed, not when it is queued; isExpired measures from this
     * moment.
     */
    private long createdAt = System.currentTimeMillis();
    private AdViewNativeManager nativeManager;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescExtra(String descExtra) {
        this.descExtra = descExtra;
    }

    public String getIconSrc() {
        return iconSrc;
    }

    public void setIconSrc(String iconSrc) {
        this.iconSrc = iconSrc;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public AdViewNativeManager getNativeManager() {
        return nativeManager;
    }

    public void setNativeManager(AdViewNativeManager nativeManager) {
        this.nativeManager = nativeManager;
    }

    /**
     * 判断广告对象是否过期
     *
     * @param second 过期秒数
     * @return 是否已经过期
     */
    public boolean isExpired(int second) {
        long time = System.currentTimeMillis();
        // Integer division drops the fraction, so with second = 10 an ad 10.9 s old gives 10 and
        // is not expired, while at 11.0 s it gives 11 and is.
        return (time - createdAt) / 1000 > second;
    }

    @Override
    public String toString() {
        // Leaves out createdAt and the manager.
        return "AdviewAdBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", desc_extra='" + descExtra + '\'' +
                ", iconsrc='" + iconSrc + '\'' +
                ", imgsrc='" + imgSrc + '\'' +
                '}';
    }
}
