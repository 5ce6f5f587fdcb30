/*
 * Builds a clickable field of three rows: an optional icon beside a title, then a single-line
 * value text with a trailing arrow, then a thin divider. A tap opens a full-screen popup window
 * that holds a dimmed overlay and a bottom panel supplied by a subclass. The overlay, panel and
 * window are built on the first show and reused after that; each show calls prepareContent, shows
 * the window, then fades the overlay in while sliding the panel up. A tap on the overlay runs the
 * reverse animation and dismisses the window once the fade finishes. The animating flag blocks
 * that tap while a fade is running.
 */
package app.popup;

import kotlin.Unit;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.layout.PressFeedback;

import com.pelmero.wilsonparking.R;

public abstract class AnimatedPopupLayout extends LinearLayout {
    /**
     * Set when an overlay fade starts and cleared when it ends or is cancelled; the overlay's
     * click listener reads it to ignore taps mid-fade.
     */
    private boolean animating;
    /**
     * Length in milliseconds of both the overlay fade and the panel slide.
     */
    private final long animDuration;
    private final ImageView arrowView;
    /**
     * The overlay, panel and window stay null until ensurePopup creates them on the first show.
     */
    private View overlayView;
    private View panelView;
    private PopupWindow popupWindow;
    private final TextView textView;
    private final ImageView titleIconView;
    private final TextView titleView;

    public AnimatedPopupLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.animDuration = 150L;
        ImageView imageView = new ImageView(context, attrs, defStyleAttr);
        // 8 is View.GONE, so the icon takes no space until setTitleIcon makes it visible.
        imageView.setVisibility(8);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.titleIconView = imageView;
        this.titleView = new TextView(context, attrs, defStyleAttr);
        TextView textView2 = new TextView(context, attrs, defStyleAttr);
        textView2.setSingleLine(true);
        this.textView = textView2;
        ImageView arrow = new ImageView(context, attrs, defStyleAttr);
        arrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.arrowView = arrow;
        setOrientation(VERTICAL);
        LinearLayout row1 = new LinearLayout(context, attrs, defStyleAttr);
        row1.setOrientation(HORIZONTAL);
        // 16 is Gravity.CENTER_VERTICAL, so each row's children line up on their vertical centres.
        row1.setGravity(16);
        // -2 is WRAP_CONTENT; the 6dp right margin separates the icon from the title.
        LinearLayout.LayoutParams content = new LinearLayout.LayoutParams(-2, -2);
        content.setMargins(0, 0, dpToPx(6), 0);
        row1.addView(this.titleIconView, content);
        row1.addView(this.titleView, new LinearLayout.LayoutParams(-2, -2));
        LinearLayout.LayoutParams content1 = new LinearLayout.LayoutParams(-2, -2);
        content1.setMargins(0, 0, 0, dpToPx(4));
        super.addView(row1, content1);
        LinearLayout row2 = new LinearLayout(context, attrs, defStyleAttr);
        row2.setOrientation(HORIZONTAL);
        row2.setGravity(16);
        // A width of 0 with weight 1 gives the text all the width the arrow leaves over, which
        // keeps the arrow at the right edge.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
        params.weight = 1.0f;
        row2.addView(this.textView, params);
        // Starting size of 24dp square; the layout listener below replaces it with the text's
        // height.
        LinearLayout.LayoutParams content2 = new LinearLayout.LayoutParams(dpToPx(24), dpToPx(24));
        content2.setMargins(dpToPx(8), 0, dpToPx(8), 0);
        row2.addView(this.arrowView, content2);
        // -1 is MATCH_PARENT, so the value row spans the full width.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -2);
        params1.setMargins(0, 0, 0, dpToPx(2));
        super.addView(row2, params1);
        // A divider one pixel high in half-transparent black, drawn under the value row.
        View line = new View(context);
        line.setBackgroundColor(Color.argb(128, 0, 0, 0));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, 1);
        params2.setMargins(0, 0, 0, dpToPx(4));
        super.addView(line, params2);
        // Keeps the title icon square and as tall as the title. Whenever the title's height
        // changes, the icon's width and height are both set to that height. The change is posted,
        // so the new layout params are applied after the current layout callback returns.
        this.titleView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int newHeight = bottom - top;
                if (newHeight != oldBottom - oldTop) {
                    AnimatedPopupLayout.getTitleIconView(AnimatedPopupLayout.this).post(new Runnable() {
                        public final void run() {
                            ViewGroup.LayoutParams params = AnimatedPopupLayout.getTitleIconView(AnimatedPopupLayout.this).getLayoutParams();
                            params.height = params.width = newHeight;
                            AnimatedPopupLayout.getTitleIconView(AnimatedPopupLayout.this).setLayoutParams(params);
                        }
                    });
                }
            }
        });
        // Does the same for the arrow, which follows the value text's height. For example, if the
        // text is laid out 20px tall, the arrow becomes 20x20 and no longer keeps the 24dp
        // starting size.
        this.textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int newHeight = bottom - top;
                if (newHeight != oldBottom - oldTop) {
                    AnimatedPopupLayout.getArrowView(AnimatedPopupLayout.this).post(new Runnable() {
                        public final void run() {
                            ViewGroup.LayoutParams params = AnimatedPopupLayout.getArrowView(AnimatedPopupLayout.this).getLayoutParams();
                            params.height = params.width = newHeight;
                            AnimatedPopupLayout.getArrowView(AnimatedPopupLayout.this).setLayoutParams(params);
                        }
                    });
                }
            }
        });
        PressFeedback.attachPressFeedback(this);
        // Tapping the field opens the popup.
        setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                AnimatedPopupLayout.this.show();
            }
        });
        // If an attribute is missing, its default is used: a grey title, rgb(96,96,96), at 14sp in
        // bold (style 1), black text at 16sp in normal style (style 0), no title icon, and the
        // default typeface when no font is given.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AnimatedPopupLayout, defStyleAttr, defStyleRes);
        int titleIconAttr = R.styleable.AnimatedPopupLayout_popupTitleIcon;
        if (array.hasValue(titleIconAttr)) {
            setTitleIcon(array.getResourceId(titleIconAttr, -1));
        }
        setTitleColor(array.getColor(R.styleable.AnimatedPopupLayout_popupTitleColor, Color.rgb(96, 96, 96)));
        Intrinsics.checkExpressionValueIsNotNull(array, "a");
        int titleFontSize = dimenToSp(array, R.styleable.AnimatedPopupLayout_popupTitleSize, 14);
        int titleFontAttr = R.styleable.AnimatedPopupLayout_popupTitleFont;
        if (array.hasValue(titleFontAttr)) {
            setTitleStyle(titleFontSize, ResourcesCompat.getFont(context, array.getResourceId(titleFontAttr, -1)), 1);
        } else {
            setTitleStyle(titleFontSize, null, 1);
        }
        setTextColor(array.getColor(R.styleable.AnimatedPopupLayout_popupTextColor, Color.rgb(0, 0, 0)));
        int textFontSize = dimenToSp(array, R.styleable.AnimatedPopupLayout_popupTextSize, 16);
        int textFontAttr = R.styleable.AnimatedPopupLayout_popupTextFont;
        if (array.hasValue(textFontAttr)) {
            setTextStyle(textFontSize, ResourcesCompat.getFont(context, array.getResourceId(textFontAttr, -1)), 0);
        } else {
            setTextStyle(textFontSize, null, 0);
        }
        // Recycled only after every attribute has been read, because the array can't be used after
        // recycling.
        array.recycle();
    }

    /**
     * Static forwarders to private members; the posted runnables use them to reach the views.
     */
    public static final void runAnimateShow(AnimatedPopupLayout layout, boolean show, Function0 onEnd) {
        layout.animateShow(show, onEnd);
    }

    public static final boolean isAnimating(AnimatedPopupLayout layout) {
        return layout.animating;
    }

    public static final ImageView getArrowView(AnimatedPopupLayout layout) {
        return layout.arrowView;
    }

    public static final PopupWindow getPopupWindow(AnimatedPopupLayout layout) {
        return layout.popupWindow;
    }

    public static final TextView getTextView(AnimatedPopupLayout layout) {
        return layout.textView;
    }

    public static final ImageView getTitleIconView(AnimatedPopupLayout layout) {
        return layout.titleIconView;
    }

    public static final void setAnimating(AnimatedPopupLayout layout, boolean animating) {
        layout.animating = animating;
    }

    public static final void show(AnimatedPopupLayout layout) {
        layout.show();
    }

    /**
     * Show fades the overlay's alpha from 0 to 1 and slides the panel's translationY from 400 to 0
     * px; hide does the reverse. Both run for animDuration. Only the overlay animation reports
     * back: its listener clears animating and calls onEnd when the fade ends or is cancelled. If
     * overlayView is null, onEnd is never called and animating is never set.
     */
    private final void animateShow(boolean show, final Function0 onEnd) {
        final View content;
        if (show) {
            View view = this.overlayView;
            if (view != null) {
                view.setAlpha(0.0f);
                final View it = view;
                // The running fade is cancelled before the flag is raised, so the flag belongs to
                // the fade that starts here.
                it.animate().cancel();
                this.animating = true;
                it.animate().alpha(1.0f).setDuration(this.animDuration).setListener(new Animator.AnimatorListener() {
                    public void onAnimationCancel(Animator animation) {
                        AnimatedPopupLayout.this.animating = false;
                        Function0 function0 = onEnd;
                        Unit result = function0 != null ? (Unit) function0.invoke() : null;
                    }

                    public void onAnimationEnd(Animator animation) {
                        AnimatedPopupLayout.this.animating = false;
                        Function0 function0 = onEnd;
                        Unit result = function0 != null ? (Unit) function0.invoke() : null;
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }

                    public void onAnimationStart(Animator animation) {
                    }
                });
            }
            View view2 = this.panelView;
            if (view2 != null) {
                final View content2 = view2;
                // The panel's listener is set to null because a view's property animator keeps its
                // last listener, and an old listener must not fire for this slide.
                content2.setTranslationY(400.0f);
                content2.animate().cancel();
                content2.animate().translationY(0.0f).setDuration(this.animDuration).setListener((Animator.AnimatorListener) null);
            }
        } else {
            View view3 = this.overlayView;
            if (view3 != null) {
                view3.setAlpha(1.0f);
                final View it2 = view3;
                it2.animate().cancel();
                this.animating = true;
                it2.animate().alpha(0.0f).setDuration(this.animDuration).setListener(new Animator.AnimatorListener() {
                    public void onAnimationCancel(Animator animation) {
                        AnimatedPopupLayout.this.animating = false;
                        Function0 function0 = onEnd;
                        Unit result = function0 != null ? (Unit) function0.invoke() : null;
                    }

                    public void onAnimationEnd(Animator animation) {
                        AnimatedPopupLayout.this.animating = false;
                        Function0 function0 = onEnd;
                        Unit result = function0 != null ? (Unit) function0.invoke() : null;
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }

                    public void onAnimationStart(Animator animation) {
                    }
                });
            }
            View view4 = this.panelView;
            if (view4 != null) {
                content = view4;
                // The reverse of the show slide: from the resting position down by 400 px.
                content.setTranslationY(0.0f);
                content.animate().cancel();
                content.animate().translationY(400.0f).setDuration(this.animDuration).setListener((Animator.AnimatorListener) null);
            }
        }
    }

    // Bit 2 of the mask means onEnd was left at its default (null).
    static void animateShowWithDefaults(AnimatedPopupLayout layout, boolean show, Function0 onEnd, int mask, Object marker) {
        // Any non-null marker throws; show passes null.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: animateShow");
        }
        if ((mask & 2) != 0) {
            onEnd = null;
        }
        layout.animateShow(show, onEnd);
    }

    /**
     * Turns a dimension attribute back into whole sp by dividing its pixel size by scaledDensity
     * and truncating. The default is first turned into pixels, so a missing attribute converts
     * back to about spDefault. Example: with scaledDensity 2.0, an attribute of 30px gives 15, and
     * the default 14 becomes 28px and then 14 again.
     */
    private final int dimenToSp(TypedArray array, int attr, int spDefault) {
        Resources rss = getResources();
        Intrinsics.checkExpressionValueIsNotNull(rss, "resources");
        float factor = rss.getDisplayMetrics().scaledDensity;
        return (int) (((float) array.getDimensionPixelSize(attr, (int) (((float) spDefault) * factor))) / factor);
    }

    private final void ensurePopup() {
        // The overlay is 75% opaque black (alpha 192 of 255). A tap on it starts the hide
        // animation, and the window is dismissed only when that fade reports its end. Taps are
        // ignored while any fade is running.
        if (this.overlayView == null) {
            View view = new View(getContext());
            view.setBackgroundColor(Color.argb(192, 0, 0, 0));
            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    if (!AnimatedPopupLayout.this.animating) {
                        // Packs the dismiss into the onEnd callback of the hide animation;
                        // popupWindow is checked for null when the callback runs.
                        final class DismissAction extends Lambda implements Function0 {
                            DismissAction() {
                                super(0);
                            }

                            public final void dismissPopup() {
                                PopupWindow popupWindow = AnimatedPopupLayout.this.popupWindow;
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }

                            @Override
                            public Object invoke() {
                                dismissPopup();
                                return Unit.INSTANCE;
                            }
                        }
                        AnimatedPopupLayout.this.animateShow(false, new DismissAction());
                    }
                }
            });
            this.overlayView = view;
        }
        if (this.panelView == null) {
            // A panel is requested from the subclass only while none is held; later shows reuse
            // the same view.
            this.panelView = createPanel();
        }
        if (this.popupWindow == null) {
            // The overlay fills the container, and the panel sits at the bottom (80 is
            // Gravity.BOTTOM) at full width with its own height. The window fills its parent in
            // both directions and is created non-focusable (false).
            FrameLayout container = new FrameLayout(getContext());
            container.addView(this.overlayView, new FrameLayout.LayoutParams(-1, -1));
            container.addView(this.panelView, new FrameLayout.LayoutParams(-1, -2, 80));
            this.popupWindow = new PopupWindow((View) container, -1, -1, false);
        }
    }

    /**
     * ensurePopup must run first, because prepareContent and the window both need the panel and
     * container. The animation starts only after the window is shown.
     */
    private final void show() {
        ensurePopup();
        prepareContent();
        PopupWindow popupWindow2 = this.popupWindow;
        if (popupWindow2 != null) {
            // Anchored through this view's root window with gravity 80 (bottom) and no offset;
            // because the window is full size, its position only matters for that gravity.
            popupWindow2.showAtLocation(getRootView(), 80, 0, 0);
        }
        // Mask 2 with a null onEnd, so nothing runs after the show animation.
        animateShowWithDefaults(this, true, null, 2, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses a popup that is still open when the field leaves its window, so the popup
        // isn't left showing without its anchor.
        PopupWindow popupWindow2 = this.popupWindow;
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
        super.onDetachedFromWindow();
    }

    public final String getText() {
        return this.textView.getText().toString();
    }

    public final String getTitle() {
        return this.titleView.getText().toString();
    }

    /**
     * Called on a show while no panel is held; the view it returns becomes the bottom of the
     * popup.
     */
    public abstract View createPanel();

    /**
     * 1 is TypedValue.COMPLEX_UNIT_DIP, and the result is rounded to the nearest pixel. Example:
     * at density 2.625, 6dp gives 15.75, which rounds to 16px.
     */
    public final int dpToPx(int dp) {
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        return Math.round(TypedValue.applyDimension(1, (float) dp, resources.getDisplayMetrics()));
    }

    /**
     * Margins are given in dp. The update is posted so that it runs after the arrow has its layout
     * params. It writes the margins into the existing params without calling setLayoutParams, so
     * they take effect the next time the row is laid out.
     */
    public final void setArrowMargins(final int left, final int right) {
        this.arrowView.post(new Runnable() {
            public final void run() {
                ViewGroup.LayoutParams layoutParams = AnimatedPopupLayout.getArrowView(AnimatedPopupLayout.this).getLayoutParams();
                if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                    layoutParams = null;
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                if (params != null) {
                    params.leftMargin = AnimatedPopupLayout.this.dpToPx(left);
                    params.rightMargin = AnimatedPopupLayout.this.dpToPx(right);
                }
            }
        });
    }

    /**
     * fontSize is in sp, the unit setTextSize uses by default. style is a Typeface style, such as
     * 0 for normal or 1 for bold.
     */
    public final void setTextStyle(int fontSize, Typeface font, int style) {
        this.textView.setTextSize((float) fontSize);
        this.textView.setTypeface(font, style);
    }

    /**
     * The same posted, dp-based update as setArrowMargins, applied to the top and bottom margins
     * of the value text.
     */
    public final void setTextMargins(final int top, final int bottom) {
        this.textView.post(new Runnable() {
            public final void run() {
                ViewGroup.LayoutParams layoutParams = AnimatedPopupLayout.getTextView(AnimatedPopupLayout.this).getLayoutParams();
                if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                    layoutParams = null;
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                if (params != null) {
                    params.topMargin = AnimatedPopupLayout.this.dpToPx(top);
                    params.bottomMargin = AnimatedPopupLayout.this.dpToPx(bottom);
                }
            }
        });
    }

    public final void setTitleStyle(int fontSize, Typeface font, int style) {
        this.titleView.setTextSize((float) fontSize);
        this.titleView.setTypeface(font, style);
    }

    public abstract void prepareContent();

    public final void setArrowIcon(int resourceId) {
        this.arrowView.setImageResource(resourceId);
    }

    public final void setArrowIconScaleType(ImageView.ScaleType type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.arrowView.setScaleType(type);
    }

    public final void setText(String text) {
        this.textView.setText(text);
    }

    public final void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    /**
     * Changes only the size and keeps the current typeface and style.
     */
    public final void setTextFont(int fontSize) {
        this.textView.setTextSize((float) fontSize);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public final void setTitle(int title) {
        this.titleView.setText(title);
    }

    public final void setTitleColor(int color) {
        this.titleView.setTextColor(color);
    }

    public final void setTitleFont(int fontSize) {
        this.titleView.setTextSize((float) fontSize);
    }

    /**
     * Also makes the icon visible; the only place this class hides the icon is the constructor.
     */
    public final void setTitleIcon(int resourceId) {
        this.titleIconView.setImageResource(resourceId);
        this.titleIconView.setVisibility(VISIBLE);
    }

    public AnimatedPopupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passes 0 as the default style resource, so only defStyleAttr and attrs supply styling.
        this(context, attrs, defStyleAttr, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
