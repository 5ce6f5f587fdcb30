/*
 * Runs the hide transition for a BasePopup when invoked on the main thread: fades out the dim
 * layer and slides the content down by its own height, both over the popup's animation duration.
 * The fade's end clears the popup's animating flag. The slide's end runs the popup's onHidden
 * callback, read when the animation starts.
 */
package com.pelmero.wilsonparking.ui.base;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.layout.ViewAnimator;

final class HideAnimation extends Lambda implements Function0 {

    final View content;

    final View dimBackground;

    final BasePopup popup;

    HideAnimation(View $dimBackground, BasePopup $popup, View $content) {
        super(0);
        this.dimBackground = $dimBackground;
        this.popup = $popup;
        this.content = $content;
    }

    @Override
    public Object invoke() {
        animateOut();
        return Unit.INSTANCE;
    }

    public final void animateOut() {
        ViewAnimator animator = ViewAnimator.INSTANCE;
        animator.fadeOut(this.dimBackground, BasePopup.getAnimationDuration(this.popup), new HideAnimationEnd(this.popup));
        animator.slideOut(this.content, ViewAnimator.Direction.DOWN, this.content.getHeight(), BasePopup.getAnimationDuration(this.popup), this.popup.getOnHidden());
    }
}
