package app.popup;

import a7.F_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import p7.l_2;

import q7.t_2;

import styling.ViewStyler;

/**
 * Clickable text view whose click action is a replaceable callback, applied through ViewStyler on
 * construction.
 */
public class ActionView extends TextStyles {
    private l_2 clickAction;

    public ActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        t_2.g(context, "context");
        ViewStyler.Companion.apply(this);
        // The callback is read at click time, so setOnClick may be called later; with no callback
        // set, a click does nothing.
        setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                l_2 onClick = ActionView.this.getOnClick();
                F_2 result = onClick != null ? (F_2) onClick.invoke(ActionView.this) : null;
            }
        });
    }

    public final l_2 getOnClick() {
        return this.clickAction;
    }

    public final void setOnClick(l_2 callback) {
        this.clickAction = callback;
    }

    public ActionView(Context context) {
        this(context, null, 0);
        t_2.g(context, "context");
    }
}
