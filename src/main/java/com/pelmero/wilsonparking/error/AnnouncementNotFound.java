/*
 * ServerError with no fields of its own; its text comes from a single fixed string id.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class AnnouncementNotFound extends ServerError {
    public AnnouncementNotFound() {
        super(null);
    }

    /**
     * The result is whatever activity.getStringById returns for that id.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821344);
    }
}
