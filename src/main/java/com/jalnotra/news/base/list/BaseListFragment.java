/*
 * Lazy-loading list fragment built on a pull-to-refresh RecyclerView. Pull-down and the
 * network-error view both call the presenter's refresh. Pull-up calls loadMore only after
 * showLoadMore has added the footer, and showNoMore turns that off. The presenter reports back
 * through the ListContractView callbacks. isRefreshing is shared between scrollToTopAndRefresh and
 * showRefreshTip. An RxBus subscription, registered in onCreate and unregistered in onDestroy
 * under the same key, redraws the adapter on any event.
 */
package com.jalnotra.news.base.list;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalnotra.news.R;
import com.jalnotra.news.base.LazyFragment;
import com.jalnotra.news.base.adapter.BaseRecyclerAdapter;
import com.jalnotra.news.util.RxBus;
import com.jalnotra.news.util.ToastUtil;
import com.jalnotra.news.widget.loading.LoadingViewFactory;
import com.jalnotra.news.widget.newsitem.footer.LoadMoreFooter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public abstract class BaseListFragment<P extends ListPresenter> extends LazyFragment implements ListContractView<P> {

    PullToRefreshRecyclerView refreshLayout;
    protected RecyclerView recyclerView;
    protected P presenter;
    protected Observable<Integer> eventObservable;

    /**
     * One footer instance is reused for the life of the fragment. It is moved to the end and
     * switched between load-more and no-more states.
     */
    private LoadMoreFooter loadMoreFooter = new LoadMoreFooter();

    /**
     * 是否有load more
     */
    private boolean hasLoadMoreFooter = false;
    /**
     * 是否正在执行 scrollToTopAndRefresh 触发的刷新
     */
    private boolean isRefreshing = false;

    private View loadingView;
    private View networkErrorView;

    protected void onPreInit() {
        // do nothing
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreInit();
        // Passes whatever onPreInit left in the presenter field to the subclass. It is null unless
        // onPreInit assigned it.
        setPresenter(presenter);

        eventObservable = RxBus.getDefault().register("BaseListFragment");
        // The event's value is ignored. Any event only redraws the current adapter, if there is
        // one.
        eventObservable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer event) throws Exception {
                BaseRecyclerAdapter adapter = getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        initViews(root);
        // Built only once. Later view recreations keep the first loadingView instead of making a
        // new one.
        if (loadingView == null) {
            FrameLayout fLContainer = (FrameLayout) root.findViewById(R.id.pull_refresh_continer);
            loadingView = LoadingViewFactory.create(getContext(), fLContainer);
        }
        return root;
    }

    /*Fragment 懒加载*/
    @Override
    public void loadData() {
        fetchData();
    }

    protected void initViews(View root) {
        networkErrorView = root.findViewById(R.id.net_error_in_list);
        networkErrorView.setVisibility(View.GONE);
        // Hides the error view, shows the loading view and refreshes. loadingView is assigned
        // after initViews returns but before any click can happen.
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkErrorView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                refresh();
            }
        });

        // refreshLayout
        refreshLayout = (PullToRefreshRecyclerView) root.findViewById(R.id.pull_refresh_rv);
        // Pull-down refreshes; pull-up runs load-more through onPullUpToRefresh, only while the
        // footer flag is set.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);

        // 清空顶部和底部加载布局的提示文字
        ILoadingLayout startLabels = refreshLayout.getLoadingLayoutProxy(true, false);
        ILoadingLayout endLabels = refreshLayout.getLoadingLayoutProxy(false, true);

        // Null labels clear the text on both the header and footer loading layouts.
        startLabels.setPullLabel(null);
        startLabels.setRefreshingLabel(null);
        startLabels.setReleaseLabel(null);

        endLabels .setPullLabel(null);
        endLabels.setRefreshingLabel(null);
        endLabels.setReleaseLabel(null);

        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                BaseListFragment.this.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Without the footer flag, a pull-up does nothing.
                if (hasLoadMoreFooter) {
                    BaseListFragment.this.loadMore();
                }
            }
        });
        recyclerView = refreshLayout.getRefreshableView();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // getAdapter is called while the view is built, so subclasses must have their adapter
        // ready by then.
        recyclerView.setAdapter(getAdapter());
    }

    public void scrollToTopAndRefresh() {

        // Skipped while an earlier scroll-triggered refresh has not reported back through
        // showRefreshTip, or while refreshLayout.isRefreshing() is true.
        if (recyclerView != null && refreshLayout != null && !isRefreshing && !refreshLayout.isRefreshing()) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
            // refreshLayout.setRefreshing() runs 125 ms after the jump to the top, on the thread that created
            // this Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing();
                    }
                }
            }, 125);
            // Set at once rather than in the delayed task, so a second call made within the 125 ms
            // is ignored.
            isRefreshing = true;
        }
    }
    /**
     * 显示“成功为您推荐xx条新内容”
     */
    @Override
    public void showRefreshTip(String update) {
        // Clears the flag set by scrollToTopAndRefresh, so the next scroll-triggered refresh can
        // run.
        isRefreshing = false;
        // The first successful refresh also hides the initial loading view.
        loadingView.setVisibility(View.INVISIBLE);
        refreshLayout.setHeadTip(buildRefreshTip(update));
        refreshLayout.onRefreshComplete();
    }

    protected String buildRefreshTip(String update) {
        // A null count gives a null tip. "12" becomes "成功为您推荐12条新内容".
        if (update == null) return null;
        return String.format("成功为您推荐%s条新内容", update);
    }

    @Override
    public void showNetError() {
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadMore() {
        // With no items, no footer is added and pull-up stays off.
        if(getAdapter().getItemCount() == 0) return;
        // Removes and re-adds the shared footer, then rebuilds view types and redraws the last
        // position where the footer now sits.
        getAdapter().removeItem(loadMoreFooter);
        getAdapter().addItem(loadMoreFooter);
        getAdapter().resetViewTypes();
        getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1);
        hasLoadMoreFooter = true;
        loadMoreFooter.setNoMore(false);
    }

    @Override
    public void showNoMore() {
        // Clearing the flag stops further pull-ups from calling loadMore. The footer is redrawn in
        // its no-more state and a toast is shown.
        hasLoadMoreFooter = false;
        loadMoreFooter.setNoMore(true);
        getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1);
        ToastUtil.showShortToastRes(getContext(), com.jalnotra.news.R.string.no_more_content);
    }

    public void refresh() {
        presenter.refresh();
    }

    private void loadMore() {
        presenter.loadMore();
    }

    abstract protected void fetchData();

    abstract protected BaseRecyclerAdapter getAdapter();

    @Override
    public void onDestroy() {
        // Uses the same key and observable as the registration in onCreate.
        RxBus.getDefault().unregister("BaseListFragment", eventObservable);
        super.onDestroy();
    }
}
