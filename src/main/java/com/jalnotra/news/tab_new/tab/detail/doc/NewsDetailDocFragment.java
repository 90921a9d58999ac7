/*
 * Shows one article's full text. The article comes in through the fragment arguments and onCreate
 * reads it back. onCreateView then inflates the layout, binds the title, source, time and HTML
 * body, and fills the related-news list. The body is rendered by Html.fromHtml, with
 * HtmlImageGetter loading inline images and NewsDetailTagHandler handling extra tags. Taps on
 * related items open the detail screen that matches each item's kind.
 */
package com.jalnotra.news.tab_new.tab.detail.doc;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.LoadingFragment;
import com.jalnotra.news.article.Topic;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.tab_new.tab.feed.ItemClickListener;
import com.jalnotra.news.tab_new.tab.feed.MixedFeedAdapter;
import com.jalnotra.news.tab_new.tab.detail.doc.html.HtmlImageGetter;
import com.jalnotra.news.tab_new.tab.na.photo.NewsDetailPhotoActivity;
import com.jalnotra.news.tab_new.tab.na.video.NewsDetailVideoActivity;
import com.jalnotra.news.tab_new.tab.web.NewsWebDetailActivity;
import com.jalnotra.news.util.DateUtil;
import com.jalnotra.news.util.ToastUtil;

public class NewsDetailDocFragment extends LoadingFragment {
    private Topic newsItem;

    /**
     * Stores the Topic in the arguments bundle under "news.data" rather than in a field, so it
     * comes back when the system recreates the fragment.
     */
    public static NewsDetailDocFragment newInstance(Topic newsItem) {
        NewsDetailDocFragment fragment = new NewsDetailDocFragment();
        Bundle args = new Bundle();
        args.putSerializable("news.data", newsItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the Topic back under the same key newInstance used. Every binding step in
        // onCreateView depends on it being set here first.
        newsItem = (Topic) getArguments().getSerializable("news.data");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newsdetail_doc, null);

        bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        TextView title = (TextView) view.findViewById(R.id.newsdetaildoc_title);
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            title.setLetterSpacing(0.05f);
        }
        title.setText(newsItem.getTitle());

        TextView source = (TextView) view.findViewById(R.id.newsdetaildoc_source);
        source.setText(newsItem.getSource());

        TextView time = (TextView) view.findViewById(R.id.newsdetaildoc_time);
        // Formats the article time as month-day and 24-hour clock, for example "03-07 14:05".
        time.setText(DateUtil.formatDate(newsItem.getTime(), "MM-dd HH:mm"));

        TextView content = (TextView) view.findViewById(R.id.newsdetaildoc_content);
        // Html does not know the <size> tag, so it passes the tag's opening and closing to
        // NewsDetailTagHandler. Wrapping the whole body in it lets the size handling cover all of
        // the text.
        setHtmlText(content, "<size>" + newsItem.getContent() + "</size>");
        // LinkMovementMethod lets links in the parsed HTML respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        setupRelated(view);
    }

    private void setHtmlText(TextView view, String content) {
        // A new HtmlImageGetter is made on each call. Its constructor clears image loads still
        // held by an earlier getter on the same TextView.
        view.setText(Html.fromHtml(content, new HtmlImageGetter(view, getContext()), new NewsDetailTagHandler(getContext())));
    }

    private void setupRelated(View view) {
        RecyclerView related = (RecyclerView) view.findViewById(R.id.nd_rl_rv);

        // Vertical scrolling is switched off so the related list never scrolls by itself.
        related.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        MixedFeedAdapter adapter = new MixedFeedAdapter();
        adapter.setData(newsItem.getRelated());
        // Each open callback starts the detail activity for that item's kind. It passes the item
        // under "detail.data" and the fixed value 2 under "detail.pos". showComingSoon only shows
        // a toast.
        adapter.setListener(new ItemClickListener() {
            @Override
            public void openDoc(NewsItem item) {
                Intent intent = new Intent(getContext(), NewsDetailDocActivity.class);
                intent.putExtra("detail.data", item);
                intent.putExtra("detail.pos", 2);
                startActivity(intent);
            }

            @Override
            public void openPhoto(NewsItem item) {
                Intent intent = new Intent(getContext(), NewsDetailPhotoActivity.class);
                intent.putExtra("detail.data", item);
                intent.putExtra("detail.pos", 2);
                startActivity(intent);
            }

            @Override
            public void openVideo(NewsItem item) {
                Intent intent = new Intent(getContext(), NewsDetailVideoActivity.class);
                intent.putExtra("detail.data", item);
                intent.putExtra("detail.pos", 2);
                startActivity(intent);
            }

            @Override
            public void openWeb(NewsItem item) {
                Intent intent = new Intent(getContext(), NewsWebDetailActivity.class);
                intent.putExtra("detail.data", item);
                intent.putExtra("detail.pos", 2);
                startActivity(intent);
            }

            @Override
            public void showComingSoon(NewsItem item) {
                ToastUtil.showShortToastRes(getContext(), R.string.func_wait);
            }
        });
        related.setAdapter(adapter);
    }
}
