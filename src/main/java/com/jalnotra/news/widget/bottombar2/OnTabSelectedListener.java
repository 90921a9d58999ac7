package com.jalnotra.news.widget.bottombar2;

/**
 *  Tab 项选中事件接口
 */
public interface OnTabSelectedListener {

    /**
     * 当被选中时调用
     *
     * @param tabItem        当前的实例
     * @param isTabReSelect  是否为重复选择
     */
    boolean onTabSelected(TabItem tabItem, boolean isTabReSelect);
}
