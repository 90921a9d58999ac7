/*
 * Walks SearchActivity through a whole search session. The system search intent shows results,
 * Back returns to the hot word chips, and chips and history rows submit words into CardStore. The
 * clear button empties the history after a confirm dialog. Each later search arrives through
 * newIntent on the same controller, and each Back is followed by a looper idle so the history list
 * lays out its rows before they are counted.
 */
package com.jalnotra.news.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnotra.news.CardStore;
import com.jalnotra.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchStoresQueriesShowsResultsAndClearsHistory() {
        Application app = RuntimeEnvironment.getApplication();
        Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName())
                .putExtra(SearchManager.QUERY, "新闻");
        // Resolving the ACTION_SEARCH intent through the package manager fails unless the manifest
        // declares an activity for it; the copy is then made explicit with that component.
        Intent resolved = new Intent(search).setComponent(
                app.getPackageManager().resolveActivity(search, 0).getComponentInfo().getComponentName());
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, resolved).setup();
        SearchActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The system's search intent shows the results; Back shows the hot words again.
        View hotwords = activity.findViewById(R.id.hotword_layout);
        View results = activity.findViewById(R.id.result_layout);
        assertEquals(View.VISIBLE, results.getVisibility());
        // With results showing, Back only swaps the panels back and does not finish the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, hotwords.getVisibility());
        assertFalse(activity.isFinishing());

        ViewGroup chips = activity.findViewById(R.id.flexbox_layout);
        // Eight hot word chips are expected, and neighbouring chips must have different background
        // colours.
        assertEquals(8, chips.getChildCount());
        assertNotEquals(((ColorDrawable) chips.getChildAt(0).getBackground()).getColor(),
                ((ColorDrawable) chips.getChildAt(1).getBackground()).getColor());

        // A chip submits its word, which goes into the history; the SearchView's submit then
        // reaches this singleTop screen as a new search intent.
        chips.getChildAt(1).performClick();
        // The second chip's word is "33333", and it is the first entry CardStore holds after the
        // tap.
        assertEquals("33333", CardStore.getEntries().get(0).getName());
        controller.newIntent(search);
        assertEquals(View.VISIBLE, results.getVisibility());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ListView history = activity.findViewById(R.id.history_list);
        // getChildCount counts laid-out rows, which is why the looper is idled after Back before
        // counting.
        assertEquals(1, history.getChildCount());

        // Each further search shows in the history too.
        chips.getChildAt(2).performClick();
        controller.newIntent(search);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, history.getChildCount());

        // A history row submits its word again, and it stays one entry.
        shadowOf(history).performItemClick(0);
        // The row's word is already stored, so submitting it again leaves the count at the two
        // entries from the chips.
        assertEquals(2, CardStore.getEntries().size());

        activity.findViewById(R.id.tv_clear).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The clear goes through the confirm dialog's positive button.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter's count is checked, which reflects the cleared data directly rather than the
        // rows laid out.
        assertEquals(0, history.getAdapter().getCount());
    }
}
