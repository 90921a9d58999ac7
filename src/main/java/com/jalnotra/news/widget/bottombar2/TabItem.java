/*
 * Builds one tab as a vertical column of a spacer, an icon area and a title area. Each area is a
 * FrameLayout holding an unselected view and, when a positive resource id is given, a selected
 * view stacked over it. setSelected swaps which view of each pair is visible and also recolors the
 * unselected icon and title between gray and colorPrimary. Tabs without selected variants
 * therefore still change color. tabPosition stays -1 until setTabPosition runs, and position 0
 * selects the tab at once.
 */
package com.jalnotra.news.widget.bottombar2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotra.news.R;

/*
 * 一个用来表示Tab项
 */

public class TabItem extends LinearLayout {

    /**
     * tab的位置
     */
    private int tabPosition = -1;

    /**
     * tab的类型
     */
    private int tabType = 1;

    /**
     * tab的id
     */
    private String tabId = "-1";


    private ImageView iconView;//没选中的图像

    private ImageView selectedIconView;//选中的图像

    private TextView titleView;//没选中的标题

    private TextView selectedTitleView;//选中的标题

    private  Context context;//上下文

    /**
     * 用来直接实例化一个对象
     *
     * @param context         当前的上下文
     * @param tabId           tab的Id
     * @param tabType         tab的类型
     * @param iconResId       非选中状态图标
     * @param title           标题
     * @param iconSelectResId 选中状态图标
     */
    public TabItem(Context context, String tabId, int tabType, @DrawableRes int iconResId, @DrawableRes int iconSelectResId, @StringRes int title) {

        // Builds the layout first, then replaces the defaults tabType 1 and tabId "-1", which the
        // other constructors keep.
        this(context, null, iconResId, iconSelectResId, title);
        this.tabType = tabType;
        this.tabId = tabId;
    }


    public TabItem(Context context, AttributeSet attrs, @DrawableRes int iconResId, @DrawableRes int iconSelectResId, @StringRes int title) {

        this(context, attrs, 0, iconResId, iconSelectResId, title);
    }

    public TabItem(Context context, AttributeSet attrs, int defStyleAttr, @DrawableRes int iconResId, @DrawableRes int iconSelectResId,@StringRes int title) {
        super(context, attrs, defStyleAttr);
        initView(context, iconResId, iconSelectResId, title);
    }

    private void initView(Context context, int iconResId, @DrawableRes int iconSelectResId, @StringRes int title) {
        // 设置当前的布局选择器
        removeAllViews();
        this.context = context;
        LinearLayout.LayoutParams spacerParams;
        setOrientation(LinearLayout.VERTICAL);
        // Uses the theme's borderless selectable background drawable for press feedback; the
        // TypedArray is recycled straight after reading, as the framework requires.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        setBackgroundDrawable(a.getDrawable(0));
        a.recycle();

        View spacer = new View(context);
        // Spacer, icon frame and title frame all have height 0 with weights 1, 6 and 3, so the tab
        // height splits 1:6:3; a 50 dp tab gives 5, 30 and 15 dp.
        spacerParams = new LinearLayout.LayoutParams(1, 0);
        spacer.setLayoutParams(spacerParams);
        spacerParams.weight =  1;
        addView(spacer);

        // One shared params object makes each inner view fill its frame, so paired views overlap
        // exactly.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Converts 20 dp to pixels for the current density, for example 60 px at density 3.0; this
        // becomes the icon frame's width.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(size, 0);

        params.gravity = Gravity.CENTER;

        FrameLayout iconFrame = new FrameLayout(getContext());
        params.weight = 6;

        iconFrame.setLayoutParams(params);


        iconView = new ImageView(context);
        iconView.setImageResource(iconResId);
        iconView.setColorFilter(Color.GRAY);

        iconView.setLayoutParams(frameLayoutParams);


        iconFrame.addView(iconView);

        // With an id of 0 no selected icon exists, and the tab relies on tinting iconView in
        // setSelected.
        if (iconSelectResId > 0) {
            selectedIconView = new ImageView(context);
            selectedIconView.setImageResource(iconSelectResId);

            selectedIconView.setLayoutParams(frameLayoutParams);
            selectedIconView.setVisibility(View.INVISIBLE);

            iconFrame.addView(selectedIconView);
            selectedIconView.setColorFilter(ContextCompat.getColor(this.context, R.color.colorPrimary));
        }
        LayoutParams titleFrameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        titleFrameParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        titleFrameParams.weight = 3;

        addView(iconFrame);

        FrameLayout titleFrame = new FrameLayout(getContext());
        titleFrame.setLayoutParams(titleFrameParams);

        titleView = new TextView(context);
        titleView.setTextSize(11);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(frameLayoutParams);
        titleView.setTextColor(Color.GRAY);

        titleFrame.addView(titleView);

        // The title follows the same rule, and only this selected TextView is given the title
        // text.
        if (title > 0) {
            selectedTitleView = new TextView(context);
            selectedTitleView.setText(title);

            selectedTitleView.setTextSize(11);
            selectedTitleView.setGravity(Gravity.CENTER);
            selectedTitleView.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));

            selectedTitleView.setLayoutParams(frameLayoutParams);
            selectedTitleView.setVisibility(View.INVISIBLE);

            titleFrame.addView(selectedTitleView);
        }

        addView(titleFrame);
    }



    @Override
    public void setSelected(boolean selected) {
        // The super call updates the view's own selected state before the child views are toggled.
        super.setSelected(selected);

        if (selected) {


            if (selectedIconView != null) {
                iconView.setVisibility(View.INVISIBLE);
                selectedIconView.setVisibility(View.VISIBLE);
            }
            if (selectedTitleView != null) {
                titleView.setVisibility(View.INVISIBLE);
                selectedTitleView.setVisibility(View.VISIBLE);
            }


            // Tinted whether or not variants exist, so a tab without them still shows the selected
            // color; when variants exist, these views are hidden anyway.
            iconView.setColorFilter(ContextCompat.getColor(this.context, R.color.colorPrimary));
            titleView.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));


        } else {
            iconView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            if (selectedIconView != null) {
                iconView.setVisibility(View.VISIBLE);
                selectedIconView.setVisibility(View.INVISIBLE);
            }
            if (selectedTitleView != null) {
                titleView.setVisibility(View.VISIBLE);
                selectedTitleView.setVisibility(View.INVISIBLE);
            }

            iconView.setColorFilter(Color.GRAY);
            titleView.setTextColor(Color.GRAY);
        }
    }

    public void setTabPosition(int position) {
        this.tabPosition = position;
        // Only position 0 selects itself, so the first tab added is the default selection.
        if (position == 0) {
            setSelected(true);
        }
    }


    public int getTabPosition() {
        return tabPosition;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView(){
        return  titleView;
    }

    public int getTabType() {
        return tabType;
    }

    public String getTabId() {
        return tabId;
    }

}
