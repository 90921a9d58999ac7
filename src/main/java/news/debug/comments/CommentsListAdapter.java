/*
 * Turns each page of Comments into list items, adding one CommentAdapter per comment in list
 * order.
 */
package news.debug.comments;

import java.util.List;

import com.jalnotra.news.base.adapter.BaseRecyclerAdapter;

public class CommentsListAdapter extends BaseRecyclerAdapter<List<Comment>> {
    @Override
    protected void onPreBind(int position) {
    }

    @Override
    protected void fillData(List<Comment> data, boolean refresh) {
        for (Comment comment : data) {
            addItem(new CommentAdapter(comment));
        }
    }
}
