/*
 * Screen that shows the debug comments list: it inflates a layout with a toolbar titled by
 * default_debug_text and places a CommentsFragment in its container view, with swipe-back enabled.
 */
package news.debug.comments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;

public class CommentsActivity extends ToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.default_debug_text));

        showFragment(CommentsFragment.newInstance(), R.id.container);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
