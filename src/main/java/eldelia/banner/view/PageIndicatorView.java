/*
 * A row of small circles marking which banner page is current. The selected circle is filled with
 * the selected color. The others are filled with the background color if one was set, or outlined
 * in the selected color otherwise. Its wrap-content size is computed from the circle count with 12
 * px circles and 12 px gaps, and onDraw places circles on a matching 24 px pitch. BannerView
 * drives it through setCircleCount and setSelectedCircle.
 */
package eldelia.banner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

public class PageIndicatorView extends View {
    /**
     * Sentinel meaning no background color was set, which selects the outline style for unselected
     * circles.
     */
    private final int UNSET = -10;
    /**
     * Pixel values with no density scaling: the diameter is 12 px and each circle occupies a 24 px
     * slot.
     */
    private final int radius = 6;
    private final int strokeWidth = 1;

    private int selectedColor;
    private int backgroundColor = UNSET;
    private int count;
    private int currentIndex;

    public PageIndicatorView(Context context) {
        super(context);
        initColors();
    }

    /**
     * Takes colorPrimary from the current theme as the selected color, falling back to white when
     * the theme has none.
     */
    private void initColors() {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.colorPrimary
        });
        selectedColor = a.getColor(0, Color.WHITE);
        a.recycle();
    }

    public void setCircleColor(int solidColor) {
        selectedColor = solidColor;
    }

    public void setCircleBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircles(canvas, currentIndex);
    }

    static class Size {
        public Size(float width, float height) {
            this.width = width;
            this.height = height;
        }

        private float width;
        private float height;
    }

    /**
     * Requires a parent that is a View and is attached; the size is only logged.
     */
    private Size getParentViewSize() {
        View parent = (View) getParent();
        Size size = new Size(parent.getWidth(), parent.getHeight());
        Log.i("BannerIndicator", "getParentViewSize:" + size.width + "===" + size.height);
        return size;
    }

    /**
     * Calls getParentViewSize for its log line and returns 0, so every circle is drawn from the
     * top edge.
     */
    private float getIndicatorDrawHeight() {
        getParentViewSize();
        return 0.0f;
    }

    private void drawCircles(Canvas canvas, int position) {
        float currentLeft = 0.0f;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);

        float topY = getIndicatorDrawHeight();

        Log.i("BannerIndicator", "getIndicatorDrawHeight:" + topY);

        // Circle i is centred at x = i*24 + 6 and y = 6; with 3 circles the centres are 6, 30 and
        // 54, and the last right edge, 60, matches the measured width.
        for (int i = 0; i < count; i++) {
            if (position == i) {
                paint.setColor(selectedColor);
                paint.setStyle(Paint.Style.FILL);
            } else {
                if (backgroundColor != UNSET) {
                    paint.setColor(backgroundColor);
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    paint.setColor(selectedColor);
                    paint.setStyle(Paint.Style.STROKE);
                }
            }

            Log.i("BannerIndicator", currentLeft + ":" + topY);

            // 计算每个圆点的位置
            currentLeft = i * radius * 2 * 2;
            // 绘制圆点
            canvas.drawCircle(currentLeft + radius, topY + radius, radius, paint);
        }
    }

    /**
     * position is not range-checked; an index at or beyond count leaves no circle filled.
     */
    public void setSelectedCircle(int position) {
        // Only redraws. setCircleCount changes no size, so BannerView calls refreshIndicator after
        // a count change.
        this.currentIndex = position;
        invalidate();
    }

    /**
     * A zero count is ignored, so the previous number of circles stays drawn.
     */
    public void setCircleCount(int count) {
        if (count != 0)
            this.count = count;
    }

    /**
     * Width and height follow the same rule: exact specs win, wrap-content uses the circle size
     * capped by the space offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("BannerIndicator", "widthMeasureSpec:" + widthMeasureSpec);
        Log.i("BannerIndicator", "heightMeasureSpec:" + heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY)//match_parent 或者 精确数值100dp之类的时候
            return specSize;
        int viewHeight = getViewHeight();// 自定义view中的高度
        int result = viewHeight;// wrap_content 的情况下 高度 用自定义view中的高度
        if (specMode == MeasureSpec.AT_MOST) { // wrap_content的情况下parent尺寸可能更小
            result = Math.min(viewHeight, specSize);
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY)//match_parent 或者 精确数值100dp之类的时候
            return specSize;
        int viewWidth = getViewWidth();// 自定义view中的宽度
        int result = viewWidth;// wrap_content 的情况下 宽度 用自定义view中的宽度
        if (specMode == MeasureSpec.AT_MOST) { // wrap_content的情况下parent尺寸可能更小
            result = Math.min(viewWidth, specSize);
        }
        return result;
    }

    /**
     * count circles of 12 px plus count-1 gaps of 12 px: 3 circles give 36 + 24 = 60 px, and 0
     * circles give 0.
     */
    private int getViewWidth() {
        int circleWidth = getCircleWidth();
        int circlesWidth = count * circleWidth;
        int spaceWidth = count > 0 ? getCircleGapWidth() * (count - 1) : 0;
        return circlesWidth + spaceWidth;
    }

    /**
     * One circle diameter, 12 px.
     */
    private int getViewHeight() {
        return getCircleWidth();
    }

    private int getCircleWidth() {
        return radius * 2;
    }

    private int getCircleGapWidth() {
        return 12;
    }
}
