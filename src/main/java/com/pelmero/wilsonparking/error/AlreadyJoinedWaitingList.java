/*
 * Stateless ServerError whose message is one fixed string id, fetched through the given activity.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;

import kotlin.jvm.internal.Intrinsics;
public final class AlreadyJoinedWaitingList extends ServerError {
    public AlreadyJoinedWaitingList() {
        super(null);
    }

    /**
     * A null activity fails the Kotlin null check before any lookup runs.
     */
    @Override
    public String buildMessage(MainActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return activity.getStringById(2131821221);
    }
}
