/*
 * Tests the channel editor started from the news tab: its grid lists the channels, and in edit
 * mode taps move them and a long press drags one. Finishing the edit saves the order for this
 * device and rebuilds the news tabs, and a newly started home screen shows the saved order. cells
 * and cell read the grid through each row's R.id.tv text, so only laid-out rows count. The editor
 * test restores the backend in a finally block, since the saved order would change what later
 * tests see.
 */
package com.jalnotra.news.tab_new;

import static com.jalnotra.news.tab_new.NewsTabTest.idle;
import static com.jalnotra.news.tab_new.NewsTabTest.openMain;
import static com.jalnotra.news.tab_new.NewsTabTest.tab;
import static com.jalnotra.news.tab_new.NewsTabTest.tabTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.news.MainActivity;
import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsChannelActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Returns the texts in child order, which is screen order only while no move animation is
     * still running.
     */
    static List<String> cells(RecyclerView grid) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tv = grid.getChildAt(i).findViewById(R.id.tv);
            if (tv != null) texts.add(((TextView) tv).getText().toString());
        }
        return texts;
    }

    /**
     * A missing channel fails the test at once with its name instead of giving a null later.
     */
    static TextView cell(RecyclerView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tv = grid.getChildAt(i).findViewById(R.id.tv);
            if (tv != null && text.equals(((TextView) tv).getText().toString())) return (TextView) tv;
        }
        throw new AssertionError("no cell " + text);
    }


    /** Job 6: edit, move and drag channels; finishing saves the order and rebuilds the tabs. */
    @Test
    public void editSavesOrderAndRebuildsTabs() {
        // The server keeps an order per device: this device has an id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The device id is set before the home screen starts, since the order is saved against it.
        MainActivity main = openMain();
        tab(main, "news").getView().findViewById(R.id.add_channel_iv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsChannelActivity.class.getName(), intent.getComponent().getClassName());
        NewsChannelActivity editor = Robolectric.buildActivity(NewsChannelActivity.class, intent).setup().get();
        RecyclerView grid = editor.findViewById(R.id.recycler_view);
        // Lets the grid lay out its rows before cells() reads them.
        idle(100);
        try {
            assertEquals(Arrays.asList("recommend", "society", "local", "special", "tech"), cells(grid));
            TextView edit = editor.findViewById(R.id.tv_btn_edit);
            edit.performClick();
            assertEquals("完成", edit.getText().toString());
            // The first channel stays fixed: in edit mode its cell is turned off so it cannot be
            // moved.
            assertFalse(cell(grid, "recommend").isEnabled());
            cell(grid, "special").performClick();
            idle(500);
            cell(grid, "tech").performClick();
            // This tap comes before tech's move is shown 360 ms after its tap, so it tests a tap
            // that lands on a moved list not yet on screen.
            cell(grid, "special").performClick(); // before tech's move is shown (360 ms later)
            idle(500);
            // The adapter's data is checked instead of the screen, since it is what the move has
            // to keep right.
            assertEquals("special", ((ChannelAdapter) grid.getAdapter()).getMyChannels().get(4).getName());
            cell(grid, "special").performClick();
            idle(500);
            assertEquals(Arrays.asList("recommend", "society", "local", "tech", "special"), cells(grid));

            // A long press on "local" drags it onto "society".
            long down = SystemClock.uptimeMillis();
            TextView local = cell(grid, "local");
            View from = (View) local.getParent(), to = (View) cell(grid, "society").getParent();
            // The drag starts at the centre of local's cell, the parent that holds the text view.
            float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
            // Twelve steps of a tenth of the gap between the two cells carry the pointer 1.2 times
            // that gap, so it ends past society's left edge.
            float step = (to.getLeft() - from.getLeft()) / 10f;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            // The long press starts the drag; the down event before it gives the grid the start
            // point of the gesture.
            local.performLongClick();
            for (int i = 1; i <= 12; i++) {
                grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                        x + step * i, y, 0));
                // 20 ms between moves gives the grid time to swap cells as the pointer crosses
                // them.
                idle(20);
            }
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                    x + step * 12, y, 0));
            idle(500);
            assertEquals(Arrays.asList("recommend", "local", "society", "tech", "special"), cells(grid));

            edit.performClick();
            assertEquals("编辑", edit.getText().toString());
            // The tabs are rebuilt after the save comes back, so the test waits for four titles
            // with local second.
            TestBackend.waitUntil(() -> tabTitles(tab(main, "news")).size() == 4
                    && tabTitles(tab(main, "news")).get(1).equals("本地"));
            assertEquals(Arrays.asList("推荐", "本地", "社会", "科技"), tabTitles(tab(main, "news")));

            // The server keeps the order for this device: the next start shows it.
            MainActivity next = openMain();
            assertEquals(Arrays.asList("推荐", "本地", "社会", "科技"), tabTitles(tab(next, "news")));
        } finally {
            // Restarting puts back the default order even if an assert fails, so later tests start
            // from it.
            TestBackend.restart();
        }
    }

    @Test
    public void withoutNavIdToastsAndCloses() {
        // Built with no intent, the editor has no nav id, toasts an error and finishes.
        NewsChannelActivity editor = Robolectric.buildActivity(NewsChannelActivity.class).setup().get();
        assertEquals("频道信息有误", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }
}
