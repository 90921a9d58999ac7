package news.debug.comments;

import android.os.Bundle;

import java.util.List;

import com.jalnotra.news.base.adapter.BaseRecyclerAdapter;
import com.jalnotra.news.base.list.BaseListFragment;

public class CommentsFragment extends BaseListFragment<CommentsContract.Presenter> implements CommentsContract.View {
    private CommentsListAdapter adapter = new CommentsListAdapter();

    /**
     * Only creates the fragment. Nothing loads until onActivityCreated.
     */
    public static CommentsFragment newInstance() {
        return new CommentsFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every new fragment fetches once its activity exists; fetchData below restarts at page 1.
        loadData();
    }

    @Override
    public void showLoadMore() {

    }

    /**
     * The position id picks which comment thread this presenter fetches.
     */
    @Override
    public void setPresenter(CommentsContract.Presenter presenter) {
        // A null presenter means a fresh one has to be created
        if (presenter == null)
            this.presenter = new CommentsPresenter(this, getContext(), "DG0GUB6P0001899N");
    }

    /**
     * Example: page 1 with 20 comments gives 20 and 20, so the list is replaced. Page 2 with 20
     * more gives 40 and 20, so only the new 20 are appended.
     */
    @Override
    public void showData(List<?> data, List<?> incrementalData, boolean clear) {
        // Equal sizes mean the first page: replace everything, otherwise append the new page
        if (data.size() == incrementalData.size())
            adapter.setData((List<Comment>) data);
        else
            adapter.appendData((List<Comment>) incrementalData);
        // Stops any fling so the list does not keep moving over rows that just changed.
        recyclerView.stopScroll();
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void fetchData() {
        // refresh resets the presenter to page 1, so this always reloads from the start.
        this.presenter.refresh();
    }
}
