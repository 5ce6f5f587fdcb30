/*
 * Base for overlay popups that show a subclass-built content view above a full-size dim layer, and
 * fade and slide both in or out. The views are built once, lazily, by createViews, either from
 * show or when the popup is attached to a window. animateVisibility then posts a ShowAnimation or
 * HideAnimation to the main thread. The animating flag is set when an animation starts and cleared
 * by ShowAnimationEnd or HideAnimationEnd when the dim layer's fade ends. While it is set, new
 * visibility requests are ignored and touches are intercepted.
 */
package com.pelmero.wilsonparking.ui.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.MainThreadRunner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public abstract class BasePopup extends FrameLayout {

    /**
     * Shared by the fade and the slide of both show and hide; set to 250 in the constructor.
     */
    private final int animationDuration;

    /**
     * Target state of the last accepted animateVisibility call; it is set before its animation
     * runs, not when the animation ends.
     */
    private boolean visible;

    private View content;

    private View dimBackground;

    /**
     * True from the start of an animation until the fade's end callback clears it; while true it
     * blocks animateVisibility and swallows touches.
     */
    private boolean animating;

    /**
     * Applied to the content's layout params in createViews; subclasses choose it through the
     * constructor.
     */
    private int gravity;

    /**
     * Passed as the end callback of the content slide-out in HideAnimation and read each time a
     * hide starts; PopupController sets it to dismiss its window.
     */
    private Function0 onHidden;

    /**
     * Invoked on dim-layer clicks; when it is null those clicks are still consumed, because the
     * dim layer is clickable.
     */
    private Function0 onBackgroundClick;

    private Function0 onClose;

    /**
     * Called on the first createViews; any layout params on the result are copied, with the popup
     * gravity applied.
     */
    protected abstract View createContentView(Context context);

    protected abstract void onContentAttached(View view);

    protected abstract void onContentDetached(View view);

    protected final View getMDimBackground() {
        return this.dimBackground;
    }

    protected final void setMDimBackground(View view) {
        this.dimBackground = view;
    }

    public Function0 getOnBackgroundClick() {
        return this.onBackgroundClick;
    }

    public void setOnBackgroundClick(Function0 function0) {
        this.onBackgroundClick = function0;
    }

    public Function0 getOnClose() {
        return this.onClose;
    }

    public void setOnClose(Function0 function0) {
        this.onClose = function0;
    }

    public BasePopup(Context context, int i) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.animationDuration = 250;
        this.gravity = i;
    }

    /**
     * These static accessors let the animation helper classes in this package read the duration
     * and clear the animating flag.
     */
    public static final int getAnimationDuration(BasePopup basePopup) {
        return basePopup.animationDuration;
    }

    public static final void setAnimating(BasePopup basePopup, boolean animating) {
        basePopup.animating = animating;
    }

    public Function0 getOnHidden() {
        return this.onHidden;
    }

    public void setOnHidden(Function0 function0) {
        this.onHidden = function0;
    }

    /**
     * Only builds the views if they don't exist yet; it shows nothing, since
     * animateVisibility(true) does that.
     */
    public final void show() {
        createViews();
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Builds the views if show was not called, so the content exists before it is passed to
     * onContentAttached.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        createViews();
        View view = this.content;
        if (view != null) {
            onContentAttached(view);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        View view = this.content;
        if (view != null) {
            onContentDetached(view);
        }
    }

    /**
     * The content == null guard keeps repeated calls from adding duplicate children. The visible
     * and animating flags are reset because new views start hidden, and the dim layer is added
     * first so the content is drawn over it.
     */
    private final void createViews() {
        if (this.content == null) {
            Context context = getContext();
            this.visible = false;
            this.animating = false;
            this.dimBackground = new View(context);
            View view2 = this.dimBackground;
            FrameLayout.LayoutParams layoutParams = null;
            if (view2 != null) {
                view2.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131099908));
            }
            View view3 = this.dimBackground;
            if (view3 != null) {
                view3.setClickable(true);
            }
            View view4 = this.dimBackground;
            if (view4 != null) {
                view4.setVisibility(4);
            }
            View view5 = this.dimBackground;
            if (view5 != null) {
                view5.setOnClickListener(v -> onDimBackgroundClick(this, v));
            }
            Intrinsics.checkNotNull(context);
            this.content = createContentView(context);
            View view6 = this.content;
            if (view6 != null) {
                view6.setOnClickListener(v -> onContentClick(v));
            }
            View view7 = this.content;
            if (view7 != null) {
                view7.setVisibility(4);
            }
            addView(this.dimBackground, LayoutBuilders.INSTANCE.frameParams(-1, -1).build());
            View view8 = this.content;
            // Content that carries its own layout params keeps them, copied into frame params with
            // only the gravity overridden; otherwise fresh frame params with the popup gravity are
            // built.
            if ((view8 == null ? null : view8.getLayoutParams()) != null) {
                ViewGroup.LayoutParams layoutParams2 = this.content.getLayoutParams();
                Intrinsics.checkNotNull(layoutParams2);
                layoutParams = new LayoutParams(layoutParams2);
                layoutParams.gravity = this.gravity;
            } else {
                layoutParams = LayoutBuilders.INSTANCE.frameParamsWithGravity(-2, -2, this.gravity).build();
            }
            addView(view8, layoutParams);
        }
    }

    private static final void onDimBackgroundClick(BasePopup this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0 onBackgroundClick = this$0.getOnBackgroundClick();
        if (onBackgroundClick != null) {
            onBackgroundClick.invoke();
        }
    }

    // Consumes clicks on the content so they do not reach the dim background.
    private static final void onContentClick(View it) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        // While an animation runs, touches are intercepted so the children don't receive them
        // mid-transition.
        return this.animating || super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Does nothing before the views exist, while an animation runs, or when the popup is already
     * in the requested state. For example, calling with true twice during one show starts only one
     * animation. The animation is posted through MainThreadRunner instead of being started here.
     */
    public final void animateVisibility(boolean z) {
        View view = this.dimBackground;
        if (view != null) {
            View view2 = this.content;
            if (view2 != null && !this.animating && this.visible != z) {
                this.visible = z;
                if (z) {
                    this.animating = true;
                    MainThreadRunner.INSTANCE.postToMainThread(new ShowAnimation(view, this, view2));
                } else {
                    this.animating = true;
                    MainThreadRunner.INSTANCE.postToMainThread(new HideAnimation(view, this, view2));
                }
            }
        }
    }

    /**
     * Takes effect only when this popup's own layout params are margin params; the left, top and
     * right margins are reset to 0.
     */
    public final void setBottomMargin(int i) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).setMargins(0, 0, 0, i);
            setLayoutParams(layoutParams);
        }
    }
}
