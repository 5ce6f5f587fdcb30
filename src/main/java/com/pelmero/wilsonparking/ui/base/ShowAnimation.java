/*
 * Runs the show transition for a BasePopup when invoked on the main thread: fades in the dim layer
 * and slides the content up over a distance equal to its height, both over the popup's animation
 * duration. Only the fade gets an end callback, which clears the animating flag; the slide gets
 * none.
 */
package com.pelmero.wilsonparking.ui.base;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.layout.ViewAnimator;

final class ShowAnimation extends Lambda implements Function0 {

    final View content;

    final View dimBackground;

    final BasePopup popup;

    ShowAnimation(View $dimBackground, BasePopup $popup, View $content) {
        super(0);
        this.dimBackground = $dimBackground;
        this.popup = $popup;
        this.content = $content;
    }

    @Override
    public Object invoke() {
        animateIn();
        return Unit.INSTANCE;
    }

    public final void animateIn() {
        ViewAnimator animator = ViewAnimator.INSTANCE;
        animator.fadeIn(this.dimBackground, BasePopup.getAnimationDuration(this.popup), new ShowAnimationEnd(this.popup));
        animator.slideIn(this.content, ViewAnimator.Direction.UP, this.content.getHeight(), BasePopup.getAnimationDuration(this.popup), null);
    }
}
