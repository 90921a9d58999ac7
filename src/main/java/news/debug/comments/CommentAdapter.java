/*
 * Renders a single Comment as one row of the news list using the item_comments layout. The base
 * adapter asks for the layout id and for a holder through newViewHolder; bindViewHolder then fills
 * the holder. The avatar is loaded by URL, the time is formatted as a date string, and the replies
 * are wrapped in a FloorCommentList and handed to the row's FloorView with a factory and
 * background before init is called.
 */
package news.debug.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.adapter.BaseNewsAdapter;
import com.jalnotra.news.util.DateUtil;
import com.jalnotra.news.util.imageload.ImageLoader;
import com.jalnotra.news.widget.floorview.FloorComment;
import com.jalnotra.news.widget.floorview.FloorCommentFactory;
import com.jalnotra.news.widget.floorview.FloorCommentList;
import com.jalnotra.news.widget.floorview.FloorView;

import java.util.List;

public class CommentAdapter extends BaseNewsAdapter {

    /**
     * Each instance carries one comment; CommentsListAdapter creates one per comment in a page.
     */
    public CommentAdapter(Comment comment) {
        setData(comment);
    }

    /**
     * Separate from newViewHolder so a subclass can return its own holder type.
     */
    protected CommentViewHolder createViewHolder(View v) {
        return new CommentViewHolder(v);
    }

    @Override
    protected RecyclerView.ViewHolder newViewHolder(View v) {
        return createViewHolder(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_comments;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindComment((CommentViewHolder) holder, position);
    }

    public void bindComment(CommentViewHolder holder, int position) {
        // The stored data must be a Comment, or this cast fails; the position argument plays no
        // part in what is shown.
        Comment comment = (Comment) getData();
        ImageLoader.getInstance(holder.avatarView.getContext()).load(comment.getAvatarUrl(), holder.avatarView);
        holder.usernameView.setText(comment.getUsername());
        holder.deviceNameView.setText(comment.getDeviceName());
        // Time is passed as a long, and the pattern yields text like 2000-01-31 08:05:09.
        holder.timeView.setText(DateUtil.formatDate(comment.getTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.contentView.setText(comment.getContent());

        List<FloorComment> replies = comment.getReplies();
        // The floor view is set up again on every bind, since a recycled row may have shown
        // another comment's replies.
        if (replies != null) {
            FloorCommentList commentList = new FloorCommentList(replies);
            // 设置楼层评论数据
            holder.floorView.setComments(commentList);
            // 设置楼层视图的工厂
            holder.floorView.setFactory(new FloorCommentFactory());
            // 设置楼层的背景
            holder.floorView.setBoundDrawer(holder.floorView.getContext().getResources().getDrawable(R.drawable.bg_comment));
            holder.floorView.init();
        }
    }

    /**
     * Looks up every child view once, when the row is created, so binding does no view searches.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView usernameView;
        private TextView deviceNameView;
        private TextView timeView;
        private TextView contentView;
        private FloorView floorView;

        public CommentViewHolder(View view) {
            super(view);

            avatarView = view.findViewById(R.id.comments_avatar);
            usernameView = view.findViewById(R.id.comments_username);
            deviceNameView = view.findViewById(R.id.comments_devicename);
            timeView = view.findViewById(R.id.comments_time);
            contentView = view.findViewById(R.id.comments_content);
            floorView = view.findViewById(R.id.comments_floor);
        }
    }
}
