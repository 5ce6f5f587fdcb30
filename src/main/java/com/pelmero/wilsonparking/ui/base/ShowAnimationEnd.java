/*
 * Callback run when the show fade ends; it clears the popup's animating flag so the popup can be
 * hidden and receives touches again.
 */
package com.pelmero.wilsonparking.ui.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowAnimationEnd extends Lambda implements Function0 {

    final BasePopup popup;

    ShowAnimationEnd(BasePopup $popup) {
        super(0);
        this.popup = $popup;
    }

    @Override
    public Object invoke() {
        clearAnimating();
        return Unit.INSTANCE;
    }

    public final void clearAnimating() {
        BasePopup.setAnimating(this.popup, false);
    }
}
