/*
 * Builds a horizontal header bar, all vertically centred: a close icon, a title that takes the
 * remaining width, a share image and a bookmark button. Close and share taps go to listener fields
 * that callers can set or replace at any time, and a tap with no listener does nothing. The title
 * has no text at construction; it appears only after updateTitle translates titleProvider for a
 * language.
 */
package app.parking.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.widget.Button;

import app.model.AppLanguage;
import app.model.I18NString;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlaceActionBar extends LinearLayout {
    private Function0 closeClickListener;
    private Function0 shareClickListener;
    private final I18NString titleProvider;
    private TextView titleView;
    private final Button bookmarkBtn;

    public PlaceActionBar(Context context, I18NString titleProvider, int defaultTitleLine) {
        super(context);
        this.titleProvider = titleProvider;
        this.bookmarkBtn = new Button(context);
        // 17 is Gravity.CENTER.
        setGravity(17);
        LayoutBuilders layouts = LayoutBuilders.INSTANCE;
        ResourceHelper res = ResourceHelper.INSTANCE;
        setLayoutParams(layouts.linearParams(-1, res.getDimensionPixels(2131165266)).build());
        setPadding(res.dpToPxInt(9), 0, res.dpToPxInt(9), 0);
        View closeIcon = new IconTextView(context);
        closeIcon.setOnClickListener(v -> onCloseClick(this, v));
        addView(closeIcon, layouts.linearParams(-2, -2).gravity(16).build());
        TextView title = new TextView(context);
        this.titleView = title;
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(17);
        // Setting both the maximum and the exact line count fixes the title's height at
        // defaultTitleLine lines even for short text, so the bar does not shift when the title
        // changes.
        title.setMaxLines(defaultTitleLine);
        title.setLines(defaultTitleLine);
        title.setTextColor(res.getColor(2131099717));
        title.setTextSize(17.0f);
        title.setTypeface(res.getTypeface(2131296257));
        // Zero width with weight 1 gives the title all the space left after the fixed-size icons
        // and margins.
        addView(title, layouts.linearParams(0, -2).weight(1).margins(res.dpToPxInt(15), 0, 0, 0).gravity(16).build());
        SimpleDraweeView shareIcon = new SimpleDraweeView(context);
        // The width is fixed at 19dp below and this ratio is width over height, so the image is
        // about 19/0.8 = 23.75dp tall.
        shareIcon.setAspectRatio(0.8f);
        shareIcon.setActualImageResource(2131230812);
        shareIcon.setOnClickListener(v -> onShareClick(this, v));
        PressFeedback.INSTANCE.attachPressFeedback(shareIcon);
        addView(shareIcon, layouts.linearParams(res.dpToPxInt(19), -2).margins(res.dpToPxInt(15), 0, res.dpToPxInt(20), 0).gravity(16).build());
        // Mask 8 leaves the fourth icon argument at its default value
        Button.showIconAtDefaults(this.bookmarkBtn, 2131231158, res.dpToPxInt(23), res.dpToPxInt(23), 0, 8, null);
        PressFeedback.INSTANCE.attachPressFeedback(this.bookmarkBtn);
        addView(this.bookmarkBtn, layouts.linearParams(res.dpToPxInt(23), res.dpToPxInt(23)).gravity(16).build());
    }

    // Falls back to two title lines when the line count is left at its default
    public PlaceActionBar(Context context, I18NString titleProvider, int defaultTitleLine, int mask, DefaultConstructorMarker marker) {
        this(context, titleProvider, (mask & 4) != 0 ? 2 : defaultTitleLine);
    }

    /**
     * The listener is read on each tap, so one set after construction still receives it.
     */
    public static void onCloseClick(PlaceActionBar placeActionBar, View view) {
        Function0 listener = placeActionBar.closeClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }

    public static void onShareClick(PlaceActionBar placeActionBar, View view) {
        Function0 listener = placeActionBar.shareClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }

    /**
     * Call again after a language change to refresh the title; the text comes from titleProvider.
     */
    public final void updateTitle(AppLanguage language) {
        this.titleView.setText(this.titleProvider.translate(language));
    }

    public final Function0 getOnCloseClickListener() {
        return this.closeClickListener;
    }

    public final Button getBookmarkBtn() {
        return this.bookmarkBtn;
    }

    public final Function0 getOnShareClickListener() {
        return this.shareClickListener;
    }

    public final void setOnCloseClickListener(Function0 listener) {
        this.closeClickListener = listener;
    }

    public final void setOnShareClickListener(Function0 listener) {
        this.shareClickListener = listener;
    }
}
