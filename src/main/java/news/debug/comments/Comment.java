/*
 * Holds one comment as shown in the comments list: author, avatar, device, time and text, plus its
 * replies. The FloorComment getters expose the fields the floor view displays, and the reply list
 * holds nested FloorComment items in the order addReply received them.
 */
package news.debug.comments;

import java.util.ArrayList;
import java.util.List;

import com.jalnotra.news.widget.floorview.FloorComment;

public class Comment implements FloorComment {
    private String userId;
    private String avatarUrl;
    private String deviceName;
    private long time;
    private String username;
    private String content;
    private int floorLevel;
    /**
     * Starts empty rather than null, so getReplies always returns a list, possibly empty.
     */
    private List<FloorComment> replies = new ArrayList<>();

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public void setFloorLevel(int floorLevel) {
        this.floorLevel = floorLevel;
    }

    /**
     * Appends in call order, so replies keep the order they were added.
     */
    public void addReply(FloorComment reply) {
        this.replies.add(reply);
    }
    /**
     * Returns the live list, not a copy, so callers who add to it change this comment.
     */
    public List<FloorComment> getReplies() {
        return this.replies;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getUsername() {
        return username;
    }


}
