package com.jalnotra.news.tab_new.tab.detail.doc;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalnotra.news.R;
import com.jalnotra.news.article.Topic;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.article.detail.ArticleApi;
import com.jalnotra.news.tab_new.tab.NewsDetailActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新闻详情 -- doc
 */

public class NewsDetailDocActivity extends NewsDetailActivity {
    /**
     * The article's title and its body as plain text. The share uses the title as its text and
     * the body as its title.
     */
    private String title,content;

    @Override
    protected boolean isAutoEndEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadNews(getNewsId());
    }

    /**
     * Shows the loading view, then fetches the article by id. On success the fragment is built
     * from the returned topic.
     */
    private void loadNews(String id) {
        showLoading();
        new ArticleApi().fetchArticle(getActivityContext(), id, new ErrorHandlingListener<Topic>() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Topic topic) {
                showNews(topic);
            }
        });
    }

    /**
     * Keeps the title and a plain-text description for sharing before the fragment is shown. The
     * description must be non-null.
     */
    private void showNews(Topic newsItem) {
        title = newsItem.getTitle();
        content = stripHtmlTags(newsItem.getContent());
        showFragment(NewsDetailDocFragment.newInstance(newsItem), R.id.container);
        updateReadTime();
    }

    @Override
    protected String getShareContent() {
        return title;
    }

    @Override
    public String getShareTitle() {
        return content;
    }

    /** * 去掉String格式中的HTML标签 * @param tagText 带html标签的String格式文本 * @return 返回过滤掉所有HTML标签后的纯文本 */
    public static String stripHtmlTags(String tagText) {
        // Removes every "<...>" run with at least one character inside, e.g. "<p>Hi
        // <b>there</b></p>" becomes "Hi there". Entities such as "&amp;" stay, and so does a "<"
        // with no closing ">".
        Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE); // 创建 Pattern 对象
        Matcher matcher = pattern.matcher(tagText); // 创建给定输入模式的匹配器
        return matcher.replaceAll(""); // 将匹配到的模式替换
    }
}
