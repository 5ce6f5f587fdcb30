/*
 * Packs text labels into at most maxRows rows of chips so that each row's chip widths, joined by
 * gap, stay within maxWidth, and reports how many labels were left out. layoutChips fills rows
 * greedily through addRow, which shares the current row buffer and width through mutable holders.
 * It then trims the last row until the overflow label built for the hidden count fits beside it.
 * ellipsizeText shortens a single string to a pixel width.
 */
package app.parking.ui2;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Pair;

public abstract class ChipLayoutUtils {
    /**
     * A chip's width is its text width plus padding and border on both sides, plus extraWidth;
     * measureOverflowWidth uses the same sum without extraWidth.
     */
    private static final float measureChipWidth(Paint paint, float padding, float borderWidth, float extraWidth, String text) {
        return paint.measureText(text) + padding * 2 + borderWidth * 2 + extraWidth;
    }

    /**
     * Moves the current row and its width into the result lists and starts an empty row; the
     * holders let layoutChips see the reset.
     */
    private static final void addRow(List rows, ObjectRef rowBuffer, ObjectRef rowWidths, FloatRef rowWidth) {
        rows.add(rowBuffer.element);
        ((List) rowWidths.element).add(Float.valueOf(rowWidth.element));
        rowBuffer.element = new ArrayList();
        rowWidth.element = 0.0f;
    }

    private static final float measureOverflowWidth(Paint paint, float padding, float borderWidth, String text) {
        return paint.measureText(text) + padding * 2 + borderWidth * 2;
    }

    /**
     * Returns the rows of labels and the count of labels left out. An empty row always accepts the
     * next label, so a label wider than maxWidth still gets a row of its own. With maxRows at zero
     * or below, no rows are built and every label counts as remaining.
     */
    public static final Pair layoutChips(List names, float maxWidth, Paint paint, float padding, float borderWidth, float gap, float rowGap, int maxRows, float extraWidth, Function1 overflowLabelBuilder) {
        if (names.isEmpty()) {
            return new Pair(CollectionsKt.emptyList(), 0);
        }
        ArrayList rows = new ArrayList();
        ObjectRef rowWidths = new ObjectRef();
        rowWidths.element = new ArrayList();
        ObjectRef rowBuffer = new ObjectRef();
        rowBuffer.element = new ArrayList();
        FloatRef rowWidth = new FloatRef();
        int index = 0;
        while (index < names.size() && rows.size() < maxRows) {
            String name = (String) names.get(index);
            float chipWidth = measureChipWidth(paint, padding, borderWidth, extraWidth, name);
            if (((Collection) rowBuffer.element).isEmpty()) {
                ((List) rowBuffer.element).add(name);
                rowWidth.element = chipWidth;
            } else if (rowWidth.element + gap + chipWidth <= maxWidth) {
                ((List) rowBuffer.element).add(name);
                rowWidth.element = rowWidth.element + gap + chipWidth;
            } else {
                // The row is full; the same name starts the next row
                addRow(rows, rowBuffer, rowWidths, rowWidth);
                // Because index is not advanced, a label that fills the last allowed row ends the
                // loop and is counted as remaining.
                continue;
            }
            index++;
        }
        if (!((Collection) rowBuffer.element).isEmpty() && rows.size() < maxRows) {
            addRow(rows, rowBuffer, rowWidths, rowWidth);
        }
        int remaining = names.size() - index;
        if (remaining > 0 && !rows.isEmpty()) {
            List lastRow = (List) rows.get(rows.size() - 1);
            float trailingWidth = ((Number) ((List) rowWidths.element).get(rows.size() - 1)).floatValue();
            // Drop chips from the last row until the overflow label fits
            while (true) {
                // Example: maxWidth 100, gap 4, chips 40 wide, maxRows 1. The row holds two chips
                // at width 84 and one label remains. A 30-wide overflow chip gives 30+4+84=118,
                // which is over 100, so the second chip is dropped (width 40, remaining 2), and
                // then 30+4+40=74 fits.
                float overflow = measureOverflowWidth(paint, padding, borderWidth, (String) overflowLabelBuilder.invoke(Integer.valueOf(remaining)));
                float candidateWidth = lastRow.isEmpty() ? overflow : overflow + (trailingWidth + gap);
                if (candidateWidth <= maxWidth || lastRow.isEmpty()) {
                    break;
                }
                // lastRow is the same list held in rows, so the returned layout loses the chip
                // too; the label is rebuilt for the larger count on the next pass.
                String removedLabel = (String) lastRow.remove(lastRow.size() - 1);
                if (lastRow.isEmpty()) {
                    trailingWidth -= measureChipWidth(paint, padding, borderWidth, extraWidth, removedLabel);
                } else {
                    trailingWidth -= gap + measureChipWidth(paint, padding, borderWidth, extraWidth, removedLabel);
                }
                remaining++;
            }
        }
        return new Pair(rows, Integer.valueOf(remaining));
    }

    /**
     * The TextPaint is built from the given paint's settings; the result is cut at the end with an
     * ellipsis only when the text is wider than maxWidth.
     */
    public static final CharSequence ellipsizeText(String text, float maxWidth, Paint paint) {
        CharSequence ellipsize = TextUtils.ellipsize(text, new TextPaint(paint), maxWidth, TextUtils.TruncateAt.END);
        return ellipsize;
    }
}
