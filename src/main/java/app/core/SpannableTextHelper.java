/*
 * Builds styled text and small Android view layouts. applyCollapsibleText waits for the TextView's
 * first layout pass and then cuts overlong text to a set number of lines. It appends an ellipsis
 * and a label, re-parses the result as HTML and passes it through highlight. highlight turns the
 * label into a colored ClickableSpan that puts back the full text saved in the view's tag.
 * buildExpandableLayout and buildTextItem build a horizontal row with a centered image on the left
 * and the text filling the rest.
 */
package app.core;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class SpannableTextHelper {
    public static final SpannableTextHelper INSTANCE = new SpannableTextHelper();

    public static class ColoredClickableSpan extends ClickableSpan {
        /**
         * A color of -1 means the paint's color is left unchanged.
         */
        private int color;

        public ColoredClickableSpan(int i) {
            this.color = i;
        }

        @Override
        public void onClick(View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            Intrinsics.checkNotNullParameter(ds, "ds");
            if (this.color != -1) {
                ds.setColor(this.color);
            }
        }
    }

    private SpannableTextHelper() {
    }

    /**
     * Static bridge that other code uses to reach the private highlight method.
     */
    public static final SpannableStringBuilder highlightSearchText(SpannableTextHelper spannableTextHelper, Spanned spanned, TextView textView, String str) {
        return spannableTextHelper.highlight(spanned, textView, str);
    }

    private final SpannableStringBuilder highlight(Spanned spanned, final TextView textView, String searchText) {
        String obj = spanned.toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        // The search is case-sensitive. Only the first occurrence gets the span, and both of its
        // ends come from that same indexOf result.
        if (StringsKt.contains(obj, searchText, false)) {
            // Clicking the label restores the full text kept in the view's tag
            spannableStringBuilder.setSpan(new ColoredClickableSpan(ResourceHelper.INSTANCE.getColor(2131099866)) {
                @Override
                public void onClick(View widget) {
                    Intrinsics.checkNotNullParameter(widget, "widget");
                    // The tag holds the full text saved by applyCollapsibleText. If the tag was
                    // never set, getTag returns null and toString throws.
                    textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
                    textView.invalidate();
                }
            }, StringsKt.indexOf(obj, searchText, 0, false), StringsKt.indexOf(obj, searchText, 0, false) + searchText.length(), 0);
        }
        return spannableStringBuilder;
    }

    public final LinearLayout buildExpandableLayout(Context context, TextView textView, int drawableId, int imageWidth, float aspectRatio) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(textView, "textView");
        LinearLayout linearLayout = new LinearLayout(context);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the full width and sizes
        // its height to its content.
        ViewGroup.MarginLayoutParams build = layoutBuilders.linearParams(-1, -2).build();
        if (build != null) {
            ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
            build.setMargins(0, resourceHelper.dpToPxInt(2), 0, 0);
            linearLayout.setPadding(0, resourceHelper.dpToPxInt(5), resourceHelper.dpToPxInt(15), resourceHelper.dpToPxInt(5));
        } else {
            build = null;
        }
        linearLayout.setLayoutParams(build);
        // Gravity 17 is CENTER, and orientation 0 is HORIZONTAL.
        linearLayout.setGravity(17);
        linearLayout.setOrientation(0);
        linearLayout.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131100789));
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setGravity(17);
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setAspectRatio(aspectRatio);
        simpleDraweeView.setActualImageResource(drawableId);
        // The image is imageWidth dp wide, sized by height through the aspect ratio, with 5dp
        // above and below. Its wrapper is fixed at 50dp wide.
        linearLayout2.addView(simpleDraweeView, layoutBuilders.linearParams(ResourceHelper.INSTANCE.dpToPxInt(imageWidth), -2).margins(0, ResourceHelper.INSTANCE.dpToPxInt(5), 0, ResourceHelper.INSTANCE.dpToPxInt(5)).build());
        linearLayout.addView(linearLayout2, layoutBuilders.linearParams(ResourceHelper.INSTANCE.dpToPxInt(50), -2).build());
        textView.setTextSize(16.0f);
        ResourceHelper resourceHelper2 = ResourceHelper.INSTANCE;
        textView.setTypeface(resourceHelper2.getTypeface(2131296263));
        // A width of 0 with weight 1 lets the text take all the width the image wrapper leaves.
        linearLayout.addView(textView, layoutBuilders.linearParams(0, -2).weight(1).build());
        return linearLayout;
    }

    public final LinearLayout buildTextItem(Context context, String text, int i, int i2, float f) {
        Intrinsics.checkNotNullParameter(context, "context");
        TextView textView = new TextView(context);
        textView.setTextColor(ResourceHelper.INSTANCE.getColor(2131099717));
        textView.setText(text);
        Unit unit = Unit.INSTANCE;
        // The created TextView has a fixed color and the given text, and it is passed on with the
        // image parameters unchanged.
        return buildExpandableLayout(context, textView, i, i2, f);
    }

    public final void applyCollapsibleText(final TextView tv, final int maxLines, final String expandText) {
        Intrinsics.checkNotNullParameter(tv, "tv");
        Intrinsics.checkNotNullParameter(expandText, "expandText");
        if (tv.getTag() == null) {
            // The original text is saved only on the first call. Later calls, or the truncated
            // text set below, never overwrite it, so a click can always restore the full version.
            tv.setTag(tv.getText());
        }
        // Once laid out, cuts the text after maxLines lines (first line if maxLines <= 0) and appends the expand label
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the truncation runs only once, after the first
                // layout.
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int i = maxLines;
                if (i <= 0) {
                    // The cut point is the end of the first line, minus the label length, plus 2,
                    // with 0 as the minimum. Example: a line ending at 40 with the label "more"
                    // keeps 38 characters, followed by "… more".
                    CharSequence subSequence = tv.getText().subSequence(0, Math.max(0, (tv.getLayout().getLineEnd(0) - expandText.length()) + 2));
                    tv.setText(subSequence + "\u2026 " + expandText);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    TextView textView = tv;
                    SpannableTextHelper spannableTextHelper = SpannableTextHelper.INSTANCE;
                    // Concatenating with a String drops any existing spans. The text is then
                    // re-read as HTML, so markup in it is interpreted before the label is made
                    // clickable.
                    Spanned fromHtml = Html.fromHtml(textView.getText().toString());
                    Intrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(...)");
                    textView.setText(SpannableTextHelper.highlightSearchText(spannableTextHelper, fromHtml, tv, expandText), TextView.BufferType.SPANNABLE);
                    return;
                }
                // Text that already fits within maxLines is left untouched.
                if (tv.getLineCount() > i) {
                    // Same cut as above, but measured at the end of the last allowed line.
                    CharSequence subSequence2 = tv.getText().subSequence(0, Math.max(0, (tv.getLayout().getLineEnd(maxLines - 1) - expandText.length()) + 2));
                    tv.setText(subSequence2 + "\u2026 " + expandText);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    TextView textView2 = tv;
                    SpannableTextHelper spannableTextHelper2 = SpannableTextHelper.INSTANCE;
                    Spanned fromHtml2 = Html.fromHtml(textView2.getText().toString());
                    Intrinsics.checkNotNullExpressionValue(fromHtml2, "fromHtml(...)");
                    textView2.setText(SpannableTextHelper.highlightSearchText(spannableTextHelper2, fromHtml2, tv, expandText), TextView.BufferType.SPANNABLE);
                }
            }
        });
    }
}
