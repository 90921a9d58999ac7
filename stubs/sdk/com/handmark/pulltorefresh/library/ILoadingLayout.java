// Stand-in for the Android-PullToRefresh library, which no registry serves: the texts shown in the
// header (or footer) while the user pulls, after the pull passes the release point, and while
// refreshing. A null text shows nothing.
package com.handmark.pulltorefresh.library;

/**
 * The library's ILoadingLayout also has setLastUpdatedLabel, setLoadingDrawable and
 * setTextTypeface.
 */
public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
