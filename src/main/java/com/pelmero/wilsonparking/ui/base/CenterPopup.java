/*
 * Popup base whose content is placed with gravity 17; subclasses supply only the content view and
 * the attach hooks.
 */
package com.pelmero.wilsonparking.ui.base;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public abstract class CenterPopup extends BasePopup {
    public CenterPopup(Context context) {
        super(context, 17);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
