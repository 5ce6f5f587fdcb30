/*
 * Lays district chips out in stacked rows inside a vertical layout, at most maxRows rows, each
 * chip showing a name and a count badge. setChips stores the data, clears the old views and drops
 * the cache, then requests a layout. onMeasure then learns the real width and calls layoutChips.
 * layoutChips hands the chip names to ChipLayoutUtils, which packs them into rows and reports how
 * many did not fit. renderRows then builds one horizontal layout per row, and adds a "+N"-style
 * overflow chip to the last row that calls onOverflowClick. lastWidth and lastChips let repeated
 * measure passes skip the rebuild when nothing changed.
 */
package com.pelmero.wilsonparking.widget;

import kotlin.Pair;
import kotlin.TuplesKt;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.parking.ui2.ChipLayoutUtils;
import app.parking.ui2.DistrictChipData;
import app.parking.ui2.FontLoader;

import kotlin.ranges.RangesKt;

public final class DistrictChipRowView extends LinearLayout {

    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    /**
     * Stays null until setChips supplies it, and is read only when the overflow chip is clicked.
     */
    private Function0 onOverflowClick;
    private final Typeface chipTypeface;
    /**
     * Passed as the row limit to ChipLayoutUtils; chips beyond it are counted as overflow.
     */
    private int maxRows;
    /**
     * -1 is a sentinel that no real width matches, because layout only runs for widths above 0.
     */
    private float lastWidth;
    /**
     * Compared with chips by equality, not identity, so an equal new list still counts as
     * unchanged.
     */
    private List lastChips;
    private List chips;
    /**
     * Turns the overflow count into the overflow chip's text; it defaults to the "+N" formatter.
     */
    private Function1 overflowLabelForCount;

    public DistrictChipRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxRows = 3;
        Context viewContext = this.getContext();
        // Loaded once and shared by the measuring paint and every TextView, so measured widths
        // match the drawn text.
        this.chipTypeface = FontLoader.loadTypeface(viewContext);
        this.chips = CollectionsKt.emptyList();
        this.overflowLabelForCount = OverflowLabelFormatter.INSTANCE;
        this.lastWidth = -1.0F;
        // Orientation 1 is vertical, so each row layout stacks below the previous one.
        this.setOrientation(1);
    }

    /**
     * Unit 1 is dp. For example, at density 2.0, 6dp becomes 12px.
     */
    private final float dpToPx(float dp) {
        return TypedValue.applyDimension(1, dp, this.getResources().getDisplayMetrics());
    }

    /**
     * Returns 15dp: the 13dp count badge plus the 2dp margin before it, matching createChipRow. It
     * is the width reserved for the badge in each chip.
     */
    private final float chipHorizontalPadding() {
        return this.dpToPx((float) 2) + this.dpToPx((float) 13);
    }

    private final void layoutChips(float width) {
        // Nothing to redo while both the width and the chip list are unchanged
        if (width == this.lastWidth && Intrinsics.areEqual(this.chips, this.lastChips)) {
            return;
        }
        Paint paint = this.createMeasurePaint();
        // These spacing values must match the ones in renderRows, or the packed rows would not
        // match the views actually built.
        float horizontalPadding = this.dpToPx((float) 6);
        float innerInset = this.dpToPx((float) 1);
        float chipSpacing = this.dpToPx((float) 2);
        float rowSpacing = this.dpToPx((float) 2);
        List chipList = this.chips;
        // Keeps chip order and duplicate names, because the packer works on the plain name list.
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(chipList, 10));
        for (DistrictChipData chip : (Iterable<DistrictChipData>) chipList) {
            names.add(chip.getName());
        }

        float badgeWidth = this.chipHorizontalPadding();
        // The Pair holds the rows, as lists of names, and the number of chips that did not fit
        // within maxRows.
        Pair layout = ChipLayoutUtils.layoutChips(names, width, paint, horizontalPadding, innerInset, chipSpacing, rowSpacing, this.maxRows, badgeWidth, this.overflowLabelForCount);
        this.renderRows((List) layout.component1(), ((Number) layout.component2()).intValue(), width);
        // The cache is updated only after rendering, so a pass that throws is retried on the next
        // measure.
        this.lastWidth = width;
        this.lastChips = this.chips;
    }

    public final int getMaxRows() {
        return this.maxRows;
    }

    /**
     * Not compared by the cache check in layoutChips, so a new value takes effect once setChips
     * resets the cache.
     */
    public final void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * Replaces the chips, the label function and the click listener together. An empty list leaves
     * the view GONE (8) with no children and no layout request; otherwise the view is VISIBLE (0)
     * and relaid out.
     */
    public final void setChips(List chips, Function1 overflowLabelForCount, Function0 onOverflowClick) {
        this.chips = chips;
        this.overflowLabelForCount = overflowLabelForCount;
        this.onOverflowClick = onOverflowClick;
        this.removeAllViews();
        // Resetting the cache forces the next onMeasure to rebuild, even when the width and chip
        // list equal the previous ones.
        this.lastWidth = -1.0F;
        this.lastChips = null;
        this.setVisibility(chips.isEmpty() ? 8 : 0);
        if (!chips.isEmpty()) {
            this.requestLayout();
        }

    }

    /**
     * Flag 1 is anti-aliasing, and unit 2 is sp. At 9sp the paint matches the TextViews'
     * setTextSize(9), which also uses sp, so measured widths agree with the drawn text.
     */
    public final Paint createMeasurePaint() {
        Paint paint = new Paint(1);
        paint.setTextSize(TypedValue.applyDimension(2, (float) 9, this.getResources().getDisplayMetrics()));
        paint.setTypeface(this.chipTypeface);
        return paint;
    }

    /**
     * Builds one chip as a horizontal layout (gravity 16 centres vertically) holding the label and
     * a 13dp square count badge placed 2dp after it.
     */
    private final LinearLayout createChipRow(CharSequence label, int count, float horizontalPadding, float verticalPadding) {
        final LinearLayout chip = new LinearLayout(this.getContext());
        chip.setOrientation(0);
        chip.setGravity(16);
        chip.setBackgroundResource(2131230845);
        chip.setPadding((int) horizontalPadding, (int) verticalPadding, (int) horizontalPadding, (int) verticalPadding);
        TextView labelView = new TextView(this.getContext());
        labelView.setText(label);
        labelView.setTextSize((float) 9);
        labelView.setTypeface(this.chipTypeface);
        labelView.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), 2131099689));
        labelView.setMaxLines(1);
        chip.addView((View) labelView);
        int badgeSize = (int) this.dpToPx((float) 13);
        TextView countView = new TextView(this.getContext());
        countView.setText(String.valueOf(count));
        countView.setTextSize((float) 9);
        countView.setTypeface(this.chipTypeface);
        // Gravity 17 centres the count within the square badge.
        countView.setGravity(17);
        countView.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), 2131099689));
        countView.setBackgroundResource(2131230846);
        countView.setMaxLines(1);
        LayoutParams badgeParams = new LayoutParams(badgeSize, badgeSize);
        badgeParams.setMarginStart((int) this.dpToPx((float) 2));
        countView.setLayoutParams((ViewGroup.LayoutParams) badgeParams);
        chip.addView((View) countView);
        return chip;
    }

    /**
     * A badge-less text chip, used here for the overflow label.
     */
    private final TextView createTextChip(String text, float horizontalPadding, float verticalPadding) {
        TextView chip = new TextView(this.getContext());
        chip.setText(text);
        chip.setTextSize((float) 9);
        chip.setTypeface(this.chipTypeface);
        chip.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), 2131099689));
        chip.setBackgroundResource(2131230847);
        chip.setPadding((int) horizontalPadding, (int) verticalPadding, (int) horizontalPadding, (int) verticalPadding);
        chip.setMaxLines(1);
        return chip;
    }

    /**
     * Rebuilds every child view from rows, which hold chip names. Each name's count is taken from
     * a name-to-count map, so with duplicate names the last chip's count wins for all of them.
     */
    public final void renderRows(List rows, int overflowCount, float width) {
        this.removeAllViews();
        List chipList = this.chips;
        // Sized for the chip count, with at least 16 buckets, to avoid rehashing while filling.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(chipList, 10)), 16);
        Map countsByName = new LinkedHashMap(capacity);
        for (DistrictChipData chip : (Iterable<DistrictChipData>) chipList) {
            Pair entry = TuplesKt.to(chip.getName(), chip.getCount());
            countsByName.put(entry.getFirst(), entry.getSecond());
        }

        float horizontalPadding = this.dpToPx((float) 6);
        float verticalPadding = this.dpToPx((float) 4);
        float innerInset = this.dpToPx((float) 1);
        float badgeWidth = this.chipHorizontalPadding();
        // Spacing is truncated to whole pixels. For example, 2dp at density 1.5 is 3.0px, which
        // becomes 3.
        int chipSpacing = (int) this.dpToPx((float) 2);
        int rowSpacing = (int) this.dpToPx((float) 2);
        Paint paint = this.createMeasurePaint();
        int rowIndex = 0;

        for (Object rowItem : rows) {
            int nextRowIndex = rowIndex + 1;
            // Reached only if the index wraps negative past Integer.MAX_VALUE rows.
            if (rowIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            List row = (List) rowItem;
            LinearLayout rowLayout = new LinearLayout(this.getContext());
            rowLayout.setOrientation(0);
            LayoutParams rowParams = new LayoutParams(-2, -2);
            // Spacing goes only between rows, so the first row has no top margin.
            if (rowIndex > 0) {
                rowParams.topMargin = rowSpacing;
            }

            rowLayout.setLayoutParams(rowParams);
            // The overflow chip is appended only to the last row.
            boolean isLastRow = rowIndex == rows.size() - 1;
            boolean isSingleChipRow = row.size() == 1;
            int chipIndex = 0;

            for (Object chipItem : row) {
                int nextChipIndex = chipIndex + 1;
                if (chipIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                String name = (String) chipItem;
                float textWidth = paint.measureText(name);
                float two = 2;
                float paddingWidth = two * horizontalPadding;
                float insetWidth = two * innerInset;
                // A chip alone on its row is ellipsized when it would not fit the width
                CharSequence label = isSingleChipRow && chipIndex == 0 && textWidth + paddingWidth + insetWidth + badgeWidth > width
                        ? ChipLayoutUtils.ellipsizeText(name, width - paddingWidth - insetWidth - badgeWidth, paint) : name;
                // A name missing from the chip list shows a count of 0.
                Integer count = (Integer) countsByName.get(name);
                View chipView = this.createChipRow(label, count != null ? count.intValue() : 0, horizontalPadding, verticalPadding);
                LayoutParams chipParams = new LayoutParams(-2, -2);
                // Only the gaps between chips get spacing; the first chip starts flush.
                if (chipIndex > 0) {
                    chipParams.setMarginStart(chipSpacing);
                }

                chipView.setLayoutParams(chipParams);
                rowLayout.addView(chipView);
                chipIndex = nextChipIndex;
            }

            if (isLastRow && overflowCount > 0) {
                View overflowView = this.createTextChip((String) this.overflowLabelForCount.invoke(overflowCount), horizontalPadding, verticalPadding);
                LayoutParams overflowParams = new LayoutParams(-2, -2);
                // When the last row has no chips, the overflow chip starts flush with no leading
                // spacing.
                if (!((Collection) row).isEmpty()) {
                    overflowParams.setMarginStart(chipSpacing);
                }

                overflowView.setLayoutParams(overflowParams);
                // The listener is read at click time, so a null onOverflowClick makes the click do
                // nothing.
                overflowView.setOnClickListener(clicked -> onOverflowClicked(this, clicked));
                rowLayout.addView(overflowView);
            }

            this.addView((View) rowLayout);
            rowIndex = nextRowIndex;
        }

    }

    private static final void onOverflowClicked(DistrictChipRowView rowView, View clicked) {
        Function0 listener = rowView.onOverflowClick;
        if (listener != null) {
            listener.invoke();
        }

    }

    /**
     * Each row is counted as the taller of the font's line height and the 13dp badge, plus 4dp
     * padding above and below, with 2dp between rows. Example at density 2: with 2 rows, a 24px
     * font and a 26px badge, each row is 26 + 16 = 42px, giving 84 + 4 = 88px.
     */
    public final int estimateRowsHeight(int rowCount) {
        Paint.FontMetricsInt fontMetrics = this.createMeasurePaint().getFontMetricsInt();
        int bottom = fontMetrics.bottom;
        return (int) ((float) rowCount * (
                Math.max((float) bottom - (float) fontMetrics.top, this.dpToPx((float) 13)) + 2 * this.dpToPx((float) 4))
                + (float) (rowCount - 1) * this.dpToPx((float) 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Chips are built before super.onMeasure, so the new rows are measured in the same pass. A
        // zero width skips the build.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0 && !((Collection) this.chips).isEmpty()) {
            this.layoutChips((float) width);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
