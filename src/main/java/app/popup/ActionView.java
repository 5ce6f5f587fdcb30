/*
 * A text view that adds press feedback to itself and forwards each click to a replaceable
 * callback, passing itself as the argument. The click listener reads the callback only when a
 * click happens, so setOnClick may be called at any time after construction, and while the
 * callback is null a click does nothing.
 */
package app.popup;

import kotlin.Unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.layout.PressFeedback;

public class ActionView extends AppCompatTextView {
    private Function1 clickAction;

    public ActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        PressFeedback.attachPressFeedback(this);
        setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                Function1 onClick = ActionView.this.getOnClick();
                // The callback's return value is discarded, so only what it does matters.
                Unit result = onClick != null ? (Unit) onClick.invoke(ActionView.this) : null;
            }
        });
    }

    public final Function1 getOnClick() {
        return this.clickAction;
    }

    public final void setOnClick(Function1 callback) {
        this.clickAction = callback;
    }

    public ActionView(Context context) {
        // Passes no attributes and a zero default style.
        this(context, null, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
