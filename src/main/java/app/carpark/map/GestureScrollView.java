/*
 * A HorizontalScrollView that also turns a plain tap into performClick, so a click listener set on
 * it fires even though the view takes touches for scrolling. The gesture listener acts on single
 * tap up and ignores every other gesture.
 */
package app.carpark.map;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;

final class GestureScrollView extends HorizontalScrollView {
    @NonNull
    private final GestureDetector gestureDetector;

    GestureScrollView(@NonNull Context context) {
        super(context);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(@NonNull MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                performClick();
                return true;
            }
        });
    }

    @NonNull
    public final GestureDetector getGestureDetector() {
        return this.gestureDetector;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // When the detector reports the tap as handled, the short-circuit skips super.onTouchEvent
        // for that event; every other event goes to the scroll view as usual.
        return !this.gestureDetector.onTouchEvent(ev) && !super.onTouchEvent(ev) ? false : true;
    }
}
