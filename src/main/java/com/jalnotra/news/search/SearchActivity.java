/*
 * Search screen with up to eight coloured hot-word chips, a search history list and a tabbed
 * result area. Queries enter through the toolbar SearchView, a chip or a history row. Each submit
 * is saved to CardStore and refreshes the history adapter, and the resulting ACTION_SEARCH intent
 * swaps the hot-word panel for the results. Back reverses that swap before it closes the screen.
 * searchView is only assigned in onCreateOptionsMenu, so the click handlers and onPause that use
 * it depend on the menu having been created.
 */
package com.jalnotra.news.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.jalnotra.news.CardStore;
import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.model.NamedStamp;
import com.jalnotra.news.util.ToastUtil;

import java.util.List;

public class SearchActivity extends ToolbarActivity {

    private LinearLayout hotwordLayout;
    private SearchView searchView;
    private ListView historyList;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FlexboxLayout flexboxLayout;
    private SearchHistoryAdapter historyAdapter;
    private LinearLayout resultLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        // initViews must run first: it creates historyAdapter and resultLayout, which loadHistory
        // and showResults use.
        initViews();
        loadHotWords();
        loadHistory();
        // Handles the intent that launched the screen; later ones come through onNewIntent.
        showResults(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Search intents delivered to this existing instance open the result area without a new
        // activity.
        showResults(intent);
    }

    /**
     * The search intent, sent by the SearchView's submit or by the system, opens the result area.
     */
    private void showResults(Intent intent) {
        // Any other action leaves both panels as they are.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            hotwordLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true, "");
        hotwordLayout = findViewById(R.id.hotword_layout);
        flexboxLayout = findViewById(R.id.flexbox_layout);
        // Row direction with wrapping lets the chips flow onto new lines as the width fills.
        flexboxLayout.setFlexDirection(FlexDirection.ROW);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);

        TextView clearBtn = findViewById(R.id.tv_clear);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClearHistory();
            }
        });

        resultLayout = findViewById(R.id.result_layout);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // Tabs follow whatever pages viewPager holds; no adapter is set in this class.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        historyList = findViewById(R.id.history_list);
        // The resource id is -1 because the adapter inflates its own row layout in getView.
        historyAdapter = new SearchHistoryAdapter(this, -1);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyword = historyAdapter.getItemAt(position).getName();
                searchView.clearFocus();
                // Submitting with true runs onQueryTextSubmit, so tapping a history row adds that
                // keyword to CardStore again.
                searchView.setQuery(keyword, true);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        // Binding the SearchableInfo of this activity makes the SearchView's default submit send
        // ACTION_SEARCH back here.
        SearchableInfo searchableInfo =  searchManager.getSearchableInfo(new ComponentName(this.getApplicationContext(),
                SearchActivity.class));
        searchView.setSearchableInfo(searchableInfo);

        searchView.onActionViewExpanded();      // 自动弹出输入法
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ToastUtil.showShortToast(getActivityContext(), "query:" + query);

                NamedStamp namedStamp = new NamedStamp();
                namedStamp.setName(query);
                namedStamp.setTimestamp(System.currentTimeMillis());

                CardStore.addEntry(namedStamp);
                // The adapter redraws from the list it already holds from loadHistory.
                historyAdapter.notifyDataSetChanged();

                // Returning false leaves the submit to SearchView's default handling, which sends
                // the search intent that showResults reacts to.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    private void loadHotWords() {
        List<String> keywords = CardStore.getDemoLabels();
        // TOTAL caps the chips: the loop breaks after index 7, so 12 labels give 8 chips and 5
        // labels give 5.
        int TOTAL = 8;
        for (int i = 0; i < keywords.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(getActivityContext());
            TextView textView = (TextView) inflater.inflate(R.layout.item_search_sug_text,
                    flexboxLayout, false);

            final String keyword = keywords.get(i);
            // Colours cycle through SuggestionColors by index modulo its length.
            int color = SuggestionColors.colors[i % SuggestionColors.colors.length];

            textView.setText(keyword);
            textView.setBackgroundColor(color);
            textView.setTextColor(Color.WHITE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.clearFocus();
                    searchView.setQuery(keyword, true);
                }
            });
            flexboxLayout.addView(textView);

            if (i == (TOTAL - 1)) {
                break;
            }
        }
    }

    private void loadHistory() {
        List<NamedStamp> historyItems = CardStore.getEntries();
        historyAdapter.setItems(historyItems);
    }

    @Override
    protected void onPause() {
        super.onPause();
        searchView.clearFocus();
    }

    private void confirmClearHistory() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_all_search_history)
                .setPositiveButton(R.string.button_enter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CardStore.clear();
                        // Reloading hands the adapter the list CardStore returns after clearing.
                        loadHistory();

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // While results show, back clears the query without submitting and returns to the hot
        // words; only otherwise does it close the screen.
        if (resultLayout.getVisibility() != View.GONE) {
            searchView.setQuery("", false);
            searchView.clearFocus();
            resultLayout.setVisibility(View.GONE);
            hotwordLayout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }
}
