/*
 * ServerError without fields whose message is always one fixed string id fetched through the
 * activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class MissingCompulsoryParameters extends ServerError {
    public MissingCompulsoryParameters() {
        super(null);
    }

    /**
     * The Kotlin null check throws on a null activity before any lookup.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821262);
    }
}
