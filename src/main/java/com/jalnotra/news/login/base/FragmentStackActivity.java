/*
 * Hosts the login flow's fragments on a hand-kept stack, showing the top one and hiding the rest
 * instead of replacing them. pushFragment hides the current top, adds the new fragment if needed
 * and shows it. Back and the toolbar home button both pop, showing the fragment below or finishing
 * the activity when none is left. It also sets up the toolbar whenever content is set, and serves
 * title and back-button calls from fragments through TitleHost.
 */
package com.jalnotra.news.login.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.login.validate.InputMethodHelper;

import java.util.Stack;

/**
 * 用于管理 Fragment 堆栈的基类，使用 add / hide / show 方式实现一个简单的 Fragment
 * 堆栈。当 Fragment 在堆栈上移动的时候，将不会重新创建已创建的 Fragment 实例。
 */
public class FragmentStackActivity extends AppCompatActivity implements TitleHost {
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * The top of the stack is the visible fragment; entries below stay added to the fragment
     * manager but hidden.
     */
    private Stack<Fragment> fragmentStack = new Stack<Fragment>();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // setContentView must run before any title or back-button call, since the toolbar fields
        // are only set here.
        initToolbar();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

    @Override
    public void setToolbarTitle(int titleId) {
        // The toolbar's own title is cleared so only the separate title TextView shows text.
        toolbar.setTitle("");
        toolbarTitle.setText(titleId);
    }

    @Override
    public void showBackButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 点击当前界面，隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodHelper.hideKeyboard(FragmentStackActivity.this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            navigateBack();
        }
        // Home still falls through to the super call after navigateBack has run.
        return super.onOptionsItemSelected(item);
    }

    protected void navigateBack() {
        popFragment();
    }

    protected void popAllFragments() {
        // Hides every fragment without finishing; the stack ends empty, so the next back press
        // finishes the activity.
        while (!fragmentStack.empty()) {
            hideFragment(fragmentStack.pop());
        }
    }

    private void popFragment() {
        // With the stack [A, B], back pops B, shows A and hides B; with [A] it pops A and finishes
        // without hiding it; with an empty stack it just finishes.
        if(fragmentStack.size() == 0) {
            finish();
            return;
        }

        Fragment fragment = fragmentStack.pop();
        if (fragmentStack.size() == 0) {
            finish();
        } else {
            showFragment(fragmentStack.get(fragmentStack.size() - 1));
            hideFragment(fragment);
        }
    }

    protected void pushFragment(Fragment fragment, int layoutId, String tag) {
        // A fragment that is already added is only shown again, not re-added; pushing one already
        // on the stack gives it a second entry.
        if(fragmentStack.size() > 0) {
            hideFragment(fragmentStack.get(fragmentStack.size() - 1));
        }
        addAndShowFragment(fragment, layoutId, tag);
        fragmentStack.push(fragment);
    }

    private void addAndShowFragment(Fragment fragment, int layoutId, String tag) {
        if (!fragment.isAdded()) {
            addFragment(fragment, layoutId, tag);
        }
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Pending transactions, such as the add just committed by addAndShowFragment, are run
        // before the show is committed.
        getSupportFragmentManager().executePendingTransactions();
        transaction.show(fragment);
        transaction.commit();
    }

    private void addFragment(Fragment fragment, int layoutId, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(layoutId, fragment, makeTag(tag));
        transaction.commit();
    }

    private void hideFragment(Fragment fragment) {
        if(fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    private String makeTag(String tag){
        // Every tag passed to add gets this fixed prefix.
        return "fragmentTagInLogin:"+tag;
    }
}
