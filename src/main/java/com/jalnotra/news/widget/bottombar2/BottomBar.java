/*
 * Builds a bottom tab strip: a vertical layout holds one white horizontal container, and addTab
 * appends TabItem views to it at equal widths. A tab's click handler compares that tab's position
 * with selectedIndex and moves the selected state from the old child to the new one. It then
 * reports the click, with a reselect flag, to the optional OnTabSelectedListener. setCurrentItem
 * goes through the same click path.
 */
package com.jalnotra.news.widget.bottombar2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/*
 * 一个用来展示底部Tab的组件
 */

public class BottomBar extends LinearLayout {

    private LinearLayout container;

    /**
     * Every tab shares this one params object, and its width 0 with weight 1 splits the container
     * equally, so three tabs get a third each.
     */
    private LinearLayout.LayoutParams tabLayoutParams;

    /**
     * 用来存储当前选择被的索引
     */
    private int selectedIndex = 0;

    private OnTabSelectedListener listener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 设置内部布局
        setup(context);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化内部布局
     *
     * @param context 当前的上下文
     */
    private void setup(Context context) {
        // 整个布局的方向设置为vertical
        setOrientation(VERTICAL);

        container = new LinearLayout(context);
        container.setBackgroundColor(Color.WHITE);
        // 内部的真实容器
        container.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerLp);
        addView(container);

        tabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1;
    }

    public BottomBar addTab(final TabItem tab) {

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isReselect = true;
                int newIndex = tab.getTabPosition();
                // The old child is found by selectedIndex, so tab positions must match their order
                // in the container.
                if (selectedIndex != newIndex) {
                    tab.setSelected(true);
                    container.getChildAt(selectedIndex).setSelected(false);
                    selectedIndex = newIndex;
                    isReselect = false;
                }
                // Runs for new selections and for reselections, and the boolean the listener
                // returns is not read.
                if (listener != null) {
                    listener.onTabSelected(tab, isReselect);
                }
            }
        });

        // The position is the child count before insertion, so the first tab gets 0 and selects
        // itself in setTabPosition, which matches selectedIndex starting at 0.
        tab.setTabPosition(container.getChildCount());

        tab.setLayoutParams(tabLayoutParams);
        container.addView(tab);

        return this;
    }

    public void setCurrentItem(final int index) {
        container.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the container's queue; index must be an existing child, because
                // getChildAt returns null otherwise.
                container.getChildAt(index).performClick();
            }
        });
    }

}
