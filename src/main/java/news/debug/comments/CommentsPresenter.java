/*
 * Loads comment pages for one fixed positionId through CommentsService and passes them to the
 * view. page starts at 1 and advances only after a non-empty result. refresh resets it to 1, so
 * the next successful load clears the accumulated list first.
 */
package news.debug.comments;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.jalnotra.news.api.comments.CommentsService;
import com.jalnotra.news.net.ErrorHandlingListener;

public class CommentsPresenter implements CommentsContract.Presenter {

    private Context context;
    private CommentsContract.View view;
    private String positionId;
    private int page = 1;
    /**
     * Every comment loaded since the last page-1 result; showComments sends it together with the
     * newest page.
     */
    protected List<Comment> comments = new ArrayList<>();

    public CommentsPresenter(CommentsContract.View view, Context context, String positionId) {
        this.view = view;
        this.context = context;
        this.positionId = positionId;
    }

    public void nextPage() {
        this.page++;
    }

    @Override
    public void loadMore() {
        new CommentsService().fetchComments(context, this.positionId, this.page, new ErrorHandlingListener<List<Comment>>() {
            @Override
            public void onFinish() {
                view.setPresenter(null);
            }

            @Override
            public void onSuccess(List<Comment> data) {
                // An empty page leaves page unchanged and reports that there is no more data.
                if (data.size() > 0) {
                    if (page == 1)
                        comments.clear();
                    comments.addAll(data);
                    showComments(data);
                    nextPage();
                } else
                    showEmpty();
            }
        });
    }

    @Override
    public void refresh() {
        page = 1;
        loadMore();
    }

    /**
     * Sends the full list and the new page together: on page 1 with 10 results both have 10 items,
     * and the fragment replaces its data; on page 2 the full list has 20 items and the new page
     * 10, so the fragment appends the 10.
     */
    public void showComments(List<?> data) {
        view.showData(comments, data, false);
    }

    public void showEmpty() {
        view.showNoMore();
    }
}
