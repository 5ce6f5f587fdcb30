/*
 * Turns a link tap into a Uri callback. invoke receives the tapped URL as a string, parses it and
 * forwards the Uri to the wrapped function, then returns Unit. If the wrapped function is null,
 * taps do nothing.
 */
package app.parking.ui2;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UrlClickHandler extends Lambda implements Function1 {
    final Function1 callback;

    UrlClickHandler(Function1 onUrlClicked) {
        super(1);
        this.callback = onUrlClicked;
    }

    public final void handleUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "urlString");
        Uri parse = Uri.parse(str);
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(parse);
        }
    }

    @Override
    public Object invoke(Object obj) {
        handleUrl((String) obj);
        return Unit.INSTANCE;
    }
}
