/*
 * Installs a touch listener in place of the view's own touch handling, so the press fade and the
 * click come only from handleTouch below; events for a disabled view are left unhandled.
 */
package app.ui.layout;

import android.view.MotionEvent;
import android.view.View;

public final class PressFeedback {
    public static final PressFeedback INSTANCE = new PressFeedback();

    private PressFeedback() {}

    public static final void attachPressFeedback(View view) {
        view.setOnTouchListener((touchedView, event) -> handleTouch(touchedView, event));
    }

    // Fades the view while pressed and performs the click on release.
    private static final boolean handleTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 3 && view.isEnabled()) {
                    view.animate().cancel();
                    view.animate().alpha(1.0f).setDuration(150L);
                    return false;
                }
                return false;
            } else {
                if (view.isEnabled()) {
                    view.animate().cancel();
                    view.animate().alpha(1.0f).setDuration(150L);
                    // Fires the click wherever the finger ends, since the release point is not
                    // checked.
                    view.performClick();
                    return false;
                }
                return false;
            }
        }
        if (view.isEnabled()) {
            view.animate().cancel();
            view.animate().alpha(0.2f).setDuration(150L);
            // Only this true return claims the gesture, so later events of the touch reach the
            // listener; a disabled view returns false and gets no more events through this
            // listener.
            return true;
        }
        return false;
    }
}
