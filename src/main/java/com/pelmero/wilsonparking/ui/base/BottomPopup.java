/*
 * Popup base whose content is placed with gravity 81; PopupController also anchors windows for
 * this type differently.
 */
package com.pelmero.wilsonparking.ui.base;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public abstract class BottomPopup extends BasePopup {
    public BottomPopup(Context context) {
        super(context, 81);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
