/*
 * Binds a LoadMoreFooter through a minimal BaseRecyclerAdapter under Robolectric. The footer row
 * should show a visible first child and the loading text until setNoMore(true). After that, a
 * rebind should hide the first child and show the no-more-content string.
 */
package com.jalnotra.news.widget.newsitem.footer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.adapter.BaseRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreFooterTest {

    @Test
    public void footerShowsLoadingUntilNoMore() {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter's two abstract hooks are left empty because only the footer row is ever
        // bound.
        BaseRecyclerAdapter<Object> adapter = new BaseRecyclerAdapter<Object>() {
            @Override
            protected void fillData(Object data, boolean append) {
            }

            @Override
            protected void onPreBind(int position) {
            }
        };
        LoadMoreFooter footer = new LoadMoreFooter();
        adapter.addItem(footer);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(context), adapter.getItemViewType(0));
        ViewGroup row = (ViewGroup) holder.itemView;

        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, row.getChildAt(0).getVisibility());
        assertEquals("正在加载...", ((TextView) row.getChildAt(1)).getText().toString());

        footer.setNoMore(true);
        // The change appears only after a rebind; the same holder is reused, so the checks read
        // the updated row.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, row.getChildAt(0).getVisibility());
        assertEquals(context.getString(R.string.no_more_content), ((TextView) row.getChildAt(1)).getText().toString());
    }
}
