/*
 * Hosts a BasePopup in a PopupWindow and ties the window's life to the popup's animations. The
 * constructor builds the popup's views and sets its onHidden so the window is dismissed once the
 * hide slide ends. showAt opens the window and starts the show animation, while dismiss only
 * starts the hide animation. Any onHidden set on the popup before this controller is created is
 * replaced.
 */
package com.pelmero.wilsonparking.ui.base;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PopupController {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    private static final String TAG = PopupController.class.getSimpleName();

    private final BasePopup basePopup;

    private final int gravity;

    private PopupWindow popupWindow;

    public PopupController(BasePopup basePopup2) {
        Intrinsics.checkNotNullParameter(basePopup2, "basePopup");
        this.basePopup = basePopup2;
        // The final false creates the window without focus.
        this.popupWindow = new PopupWindow(basePopup2, -1, -1, false);
        // Window gravity depends on the popup subclass: 80 for a BottomPopup, 0 for any other.
        this.gravity = basePopup2 instanceof BottomPopup ? 80 : 0;
        basePopup2.show();
        // Dismisses the window once the popup has finished hiding.
        final class DismissWindow extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                dismissWindow();
                return Unit.INSTANCE;
            }

            public final void dismissWindow() {
                PopupController.getPopupWindow(PopupController.this).dismiss();
            }

            DismissWindow() {
                super(0);
            }
        }
        basePopup2.setOnHidden(new DismissWindow());
    }

    public static final PopupWindow getPopupWindow(PopupController popupController) {
        return popupController.popupWindow;
    }

    public final boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    /**
     * The window closes later, when the hide slide ends and onHidden fires, so isShowing stays
     * true until then. The call is ignored while another animation is running.
     */
    public final void dismiss() {
        this.basePopup.animateVisibility(false);
    }

    public final void showAt(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The view supplies the window to attach to; the position comes only from the gravity with
        // zero offsets. The window opens before the show animation is requested.
        this.popupWindow.showAtLocation(view, this.gravity, 0, 0);
        this.basePopup.animateVisibility(true);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
