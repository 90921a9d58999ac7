/*
 * Base activity that other activities extend. It adds fragment show, hide and add helpers, a
 * transformer that ends Rx streams on DESTROY, and optional swipe-back gestures. Swipe-back is set
 * up in onCreate and finished in onPostCreate, and only when a subclass makes isSwipeBackEnabled
 * return true. The gesture toggles do nothing when it is off.
 */
package com.jalnotra.news.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalnotra.news.widget.swipeback.SwipeBackConfig;
import com.jalnotra.news.widget.swipeback.SwipeBackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * <p>
 * 核心的Activity,其他的Activity可以对这个类进行扩展
 */
public class BaseActivity extends RxAppCompatActivity {

    /**
     * 手势事件监听器，只有 isSwipeBackEnabled() 为true时不为null
     */
    private SwipeBackHelper gestureHelper;

    protected Context getActivityContext() {
        return this;
    }

    protected Activity getActivityInstance() {
        return this;
    }

    /**
     * Uses the fragment's simple class name as the tag, so two fragments of the same class get the
     * same tag.
     */
    protected void showFragment(Fragment fragment, @IdRes int id) {
        String tag = fragment.getClass().getSimpleName();
        showFragmentWithTag(fragment, id, tag);
        logDebug("showFragmentById tag:" + tag);
    }

    /**
     * The add goes through addFragment, which runs its own transaction and commits it. This
     * transaction only shows the fragment and is committed afterwards.
     */
    protected void showFragmentWithTag(Fragment fragment, @IdRes int id, String tag) {
        // 开始切换，显示需要显示的
        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();
        // A fragment that is already added is only shown, so repeated calls never add it to the
        // container twice.
        if (!fragment.isAdded()) {
            addFragment(fragment, id, tag);
            logDebug("addFragment in showFragmentById");
        } else {
            logDebug("showFragment in showFragmentById");
        }
        trans.show(fragment);
        // commitAllowingStateLoss lets this run even after the activity state has been saved, but
        // such a change may be lost if the activity is restored.
        trans.commitAllowingStateLoss();
    }

    /**
     * A null or empty list does nothing and null entries are skipped. All remaining fragments are
     * hidden in one commit.
     */
    protected void hideFragments(List<Fragment> fragments) {
        if (fragments != null && fragments.size() != 0) {
            FragmentTransaction trans = getSupportFragmentManager()
                    .beginTransaction();
            for (Fragment f : fragments) {
                if (f != null) {
                    trans.hide(f);
                }
            }
            trans.commitAllowingStateLoss();
        }
    }

    protected void addFragment(Fragment fragment, @IdRes int containerId, String tag) {
        try {
            FragmentTransaction trans = getSupportFragmentManager()
                    .beginTransaction();
            // The stored tag is prefixed, so a tag "NewsFragment" is stored as
            // "fragmentTag:NewsFragment". Lookups by tag must use the prefixed form.
            trans.add(containerId, fragment, buildFragmentTag(tag));
            trans.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private String buildFragmentTag(String tag) {
        return "fragmentTag:" + tag;
    }

    /**
     * Every debug message passed here is dropped.
     */
    private static void logDebug(String message) {
        // do nothing
    }

    /**
     * Compose this into an Rx chain so its subscription is disposed when the activity is
     * destroyed.
     */
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, and before onPostCreate, which uses the helper created
        // here.
        initSwipeBack();
    }

    /**
     * Subclasses override this to turn on swipe-back. The value must stay the same between
     * onCreate and onPostCreate, or gestureHelper is null when it is used.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    private void initSwipeBack() {
        if (isSwipeBackEnabled()) {
            gestureHelper = new SwipeBackHelper(this);
            gestureHelper.init();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isSwipeBackEnabled()) {
            gestureHelper.onPostCreate();
        }
    }

    /**
     * Precondition: gestureHelper is non-null. The two public toggles check this before calling.
     */
    private SwipeBackConfig getSwipeBackConfig() {
        return gestureHelper.getConfig();
    }

    /**
     * Does nothing when swipe-back was never set up.
     */
    protected void disableGesture() {
        if (gestureHelper != null) {
            getSwipeBackConfig().setEnableGesture(false);
        }
    }

    protected void enableGesture() {
        if (gestureHelper != null) {
            getSwipeBackConfig().setEnableGesture(true);
        }
    }
}
