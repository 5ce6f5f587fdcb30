/*
 * Supplier for LoginAgreementView's lazy field: invoke returns RalridexContainer.getInstance for
 * the context captured at construction.
 */
package app.login;

import android.content.Context;

import io.ralridex.ralridex.RalridexContainer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RalridexLazy extends Lambda implements Function0 {
    final Context $context;

    RalridexLazy(Context $context) {
        super(0);
        this.$context = $context;
    }

    @Override
    public final RalridexContainer invoke() {
        return RalridexContainer.getInstance(this.$context);
    }
}
