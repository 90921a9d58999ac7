/*
 * Lets the user sort a navigation section's channels into their own channels and the rest in a
 * four-column drag-and-drop grid, then stores the result. The channels are the per-section
 * RankedItem list held by the application object and looked up by the "nav.id" extra. loadChannels
 * splits that list into ChannelAdapter by its selected flag. When editing ends, saveChannelOrder
 * sends the chosen names to TopicsApi, writes the selection and ranks back onto those same
 * RankedItem objects, and posts an RxBus event so the tab layout reloads the section.
 */
package com.jalnotra.news.tab_new;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import com.jalnotra.news.InitApplication;
import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.model.ChannelItem;
import com.jalnotra.news.model.RankedItem;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.topics.TopicsApi;
import com.jalnotra.news.util.RxBus;
import com.jalnotra.news.util.ToastUtil;
import com.jalnotra.news.widget.itemdrag.ItemDragCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsChannelActivity extends ToolbarActivity {
    private RecyclerView recyclerView;
    private ChannelAdapter channelAdapter;
    private String navId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_channel);

        navId = getIntent().getStringExtra("nav.id");
        // Without a section id there is no channel list to look up, so the screen shows an error
        // toast and closes; initViews must run before loadChannels, which uses the recyclerView it
        // assigns.
        if (TextUtils.isEmpty(navId)) {
            ToastUtil.showShortToastRes(getActivityContext(), R.string.error_nav);
            finish();
        } else {
            initViews();
            loadChannels();
        }
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, true, getString(R.string.title_item_drag));

        recyclerView = findViewById(R.id.recycler_view);
    }

    private void loadChannels() {
        List<ChannelItem> myChannels = new ArrayList<>();
        List<ChannelItem> otherChannels = new ArrayList<>();
        List<RankedItem> dataList = ((InitApplication)getApplication()).getDataList(navId);
        // Both lists keep the order of the stored list; only the selected flag decides which list
        // an item joins, and the stored rank is not consulted here.
        for (RankedItem item: dataList) {
            String name = item.getName();
            String category = item.getCategory();
            boolean editable = item.isEditable();
            ChannelItem channelItem = new ChannelItem(name, category, editable);
            if (item.isSelected()) {
                myChannels.add(channelItem);
            } else {
                otherChannels.add(channelItem);
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        ItemDragCallback callback = new ItemDragCallback();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        channelAdapter = new ChannelAdapter(this, itemTouchHelper, myChannels, otherChannels);

        // The lookup reads channelAdapter whenever the grid lays out, so the adapter is created
        // before the lookup and before being set on the view.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = channelAdapter.getItemViewType(position);
                // channel items take one cell, every other row spans the full width
                return (type == 1 || type == 3) ? 1 : 4;
            }
        });

        recyclerView.setAdapter(channelAdapter);

        channelAdapter.setEditListener(new ChannelAdapter.OnChannelActionListener() {
            @Override
            public void onChannelClick(View v, int position) {
            }

            @Override
            public void onEditFinished() {
                saveChannelOrder();
            }
        });
    }

    public void saveChannelOrder() {
        List<ChannelItem> myChannels = channelAdapter.getMyChannels();
        List<ChannelItem> otherChannels = channelAdapter.getOtherChannels();
        // 保存我的栏目
        Map<String, Integer> myState = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so keySet lists names in their on-screen order and
        // each value is the item's index: channels A, B, C give A=0, B=1, C=2. A repeated name
        // keeps its first slot but takes the later index.
        for (int index = 0; index < myChannels.size(); index++) {
            ChannelItem item = myChannels.get(index);
            myState.put(item.getName(), index);
        }
        // 保存其它栏目
        Map<String, Integer> otherState = new LinkedHashMap<>();
        for (int index = 0; index < otherChannels.size(); index++) {
            ChannelItem item = otherChannels.get(index);
            otherState.put(item.getName(), index);
        }

        String userid = AccountManager.getInstance().getId();
        // Only the names of my channels go to the server; the local update below runs right after
        // the request is sent, without waiting for its reply.
        new TopicsApi().fetchTopics(getActivityContext(), userid, navId, myState.keySet(), new ErrorHandlingListener<List<String>>() {

            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(List<String> topicList) {
            }

        });
        updateChannelStates(myState, otherState);
    }

    private void updateChannelStates(Map<String, Integer> myState, Map<String, Integer> otherState) {
        List<RankedItem> dataList = ((InitApplication)getApplication()).getDataList(navId);
        for (RankedItem item: dataList) {
            String name = item.getName();
            // Items whose name is in myState become selected, with their new index as rank; every
            // other item is unselected and keeps its old rank.
            if (myState.containsKey(name)) {
                item.setSelected(true);
                int rank = myState.get(name);
                item.setRank(rank);
            } else {
                item.setSelected(false);
            }
        }

        // The event carries the section id, so for navId 5 the string refresh.channellist.nav_5 is
        // sent to the NewsTabLayout tag.
        RxBus.getDefault().post("NewsTabLayout", "refresh.channellist.nav_" + navId);
    }

}
