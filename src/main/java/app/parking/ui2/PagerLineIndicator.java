/*
 * Draws one horizontal segment per adapter page, with gaps between them, plus a segment in the
 * active color that slides with the swipe. onPageScrolled reads the page count and turns position
 * plus offset into a fraction of the track. onSizeChanged records the bounds, and onDraw combines
 * both. Nothing is drawn until a scroll callback has seen a non-empty adapter.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.layout.ResourceHelper;

import java.util.Iterator;

import kotlin.ranges.IntRange;

/**
 * Draws a line-based progress indicator for a pager page count.
 */
public final class PagerLineIndicator extends View implements ViewPager.OnPageChangeListener {

    private int inactiveColor;
    private int activeColor;
    private int pageCount;
    private float segmentFraction;
    private float activeOffset;
    private final Paint paint;
    private final Rect bounds;
    /**
     * Also used by onMeasure as the height when the parent leaves the height open.
     */
    private float strokeWidth;
    /**
     * Gap between segments in pixels; the constructor converts 10 dp, while setStepPadding stores
     * its argument as given.
     */
    private int spacing;
    private PagerAdapter adapter;

    public PagerLineIndicator(Context context) {
        this(context, 2131099917, 2131099916);
    }

    public PagerLineIndicator(Context context, int activeColor, int inactiveColor) {
        super(context);
        this.inactiveColor = ResourceHelper.INSTANCE.getColor(inactiveColor);
        this.activeColor = ResourceHelper.INSTANCE.getColor(activeColor);
        this.paint = new Paint(1);
        this.bounds = new Rect();
        this.spacing = ResourceHelper.INSTANCE.dpToPxInt(10);
        this.strokeWidth = ResourceHelper.INSTANCE.dpToPxInt(4);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int adapterCount = this.adapter != null ? this.adapter.getCount() : 0;
        // Read on every scroll, so a changed adapter count is picked up at the next callback.
        this.pageCount = adapterCount;
        if (adapterCount > 0) {
            this.segmentFraction = 1.0f / adapterCount;
            // Start of the active segment as a fraction of the track: position 1 with offset 0.5
            // over 4 pages gives 0.375.
            this.activeOffset = (position + positionOffset) / adapterCount;
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int state) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    public void setColors(int activeColor, int inactiveColor) {
        this.activeColor = ResourceHelper.INSTANCE.getColor(activeColor);
        this.inactiveColor = ResourceHelper.INSTANCE.getColor(inactiveColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.pageCount <= 0) {
            return;
        }
        this.paint.setStrokeWidth(this.strokeWidth);
        // Width left for segments after the gaps; for 430 px, 4 pages and 10 px spacing this is
        // 400, so each segment is 100 px.
        int availableWidth = this.bounds.width() - (this.spacing * (this.pageCount - 1));
        int segmentWidth = (int)(availableWidth * this.segmentFraction);

        float centerY = this.bounds.centerY();
        int startX = 0;
        Iterator iterator = new IntRange(0, this.pageCount - 1).iterator();
        while (iterator.hasNext()) {
            int index = ((Number) iterator.next()).intValue();
            this.paint.setColor(this.inactiveColor);
            if (index > 0) {
                // Each later segment starts one segment plus one gap further on: 0, 110, 220, 330
                // in the example above.
                startX += this.spacing + segmentWidth;
            }
            canvas.drawLine(startX, centerY, startX + segmentWidth, centerY, this.paint);
        }

        this.paint.setColor(this.activeColor);
        // Scaling by width plus one spacing lines the active segment up with a page segment at
        // whole positions: 0.25 * 440 gives 110 for position 1, and 0.375 gives 165 halfway to the
        // next page.
        int activeStartX = (int)(this.bounds.left + this.activeOffset * (this.bounds.width() + this.spacing));
        canvas.drawLine(activeStartX, centerY, activeStartX + segmentWidth, centerY, this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED; both become AT_MOST the
        // stroke width, while EXACTLY passes through unchanged.
        if (heightMode == Integer.MIN_VALUE || heightMode == 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)this.strokeWidth, Integer.MIN_VALUE));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // onDraw sizes and vertically centers the lines from these bounds.
        this.bounds.set(0, 0, width, height);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setStepPadding(int stepPadding) {
        this.spacing = stepPadding;
    }
}
