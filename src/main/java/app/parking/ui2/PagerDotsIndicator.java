/*
 * Draws one dot per adapter page along the top edge, centered horizontally, then overlays the
 * current page's dot with an opacity that follows the swipe. onPageScrolled stores the position
 * and fraction and triggers a redraw, and onDraw reads the adapter only for its page count.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.layout.ResourceHelper;

import kotlin.ranges.RangesKt;

/**
 * Shows the current page in a {@link ViewPager} with evenly spaced dots.
 */
public final class PagerDotsIndicator extends View implements ViewPager.OnPageChangeListener {

    private int selectedColor;
    private int unselectedColor;
    private float positionOffset;
    private int currentPosition;
    /**
     * Radius and gap are in dp; onDraw converts them to pixels with dpToPxInt each time it uses
     * them.
     */
    private int dotRadius;
    private int dotGap;

    private PagerAdapter pagerAdapter;

    public PagerDotsIndicator(Context context, int selectedColor, int unselectedColor) {
        super(context);
        this.selectedColor = ResourceHelper.INSTANCE.getColor(selectedColor);
        this.unselectedColor = ResourceHelper.INSTANCE.getColor(unselectedColor);
        this.dotRadius = 4;
        this.dotGap = 6;
    }

    /**
     * Center-to-center spacing in dp: 4 * 2 + 6 = 14 with the constructor values.
     */
    private int getStep() {
        return (this.dotRadius * 2) + this.dotGap;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.currentPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int state) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    public PagerAdapter getAdapter() {
        return this.pagerAdapter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter viewPagerAdapter = this.pagerAdapter;
        int itemCount = viewPagerAdapter != null ? viewPagerAdapter.getCount() : 0;
        // Row width in dp from the outer edge of the first dot to the outer edge of the last; 3
        // pages give 14 * 2 + 8 = 36.
        int totalWidth = getStep() * (itemCount - 1) + (this.dotRadius * 2);
        // Center of the first dot: half the row left of the view center, plus 4 dp, the default
        // radius; 3 pages give width/2 - px(18) + px(4).
        int startX = (getWidth() / 2) - ResourceHelper.INSTANCE.dpToPxInt(totalWidth / 2) + ResourceHelper.INSTANCE.dpToPxInt(4);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setColor(this.selectedColor);
        paint.setAlpha(255);

        Iterable range = RangesKt.until(0, itemCount);
        for (Object obj : range) {
            int index = ((Number) obj).intValue();
            float cx = startX + (ResourceHelper.INSTANCE.dpToPxInt(getStep()) * index);
            // One radius down, so the dots touch the top edge.
            float cy = ResourceHelper.INSTANCE.dpToPxInt(this.dotRadius);
            float radius = ResourceHelper.INSTANCE.dpToPxInt(this.dotRadius);
            canvas.drawCircle(cx, cy, radius, paint);
        }

        paint.setColor(this.unselectedColor);
        // Fades as the swipe advances: offset 0 gives alpha 255, offset 0.5 gives 127.
        paint.setAlpha((int) ((1 - this.positionOffset) * 255));

        // Placed at the page ViewPager reports as the first visible one, one step per index from
        // the first dot.
        int currentCx = startX + (ResourceHelper.INSTANCE.dpToPxInt(getStep()) * this.currentPosition);
        int currentCy = ResourceHelper.INSTANCE.dpToPxInt(this.dotRadius);
        int currentRadius = ResourceHelper.INSTANCE.dpToPxInt(this.dotRadius);
        canvas.drawCircle(currentCx, currentCy, currentRadius, paint);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.pagerAdapter = adapter;
    }
}
