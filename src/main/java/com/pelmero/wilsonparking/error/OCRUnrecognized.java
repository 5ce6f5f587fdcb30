/*
 * Carries no fields; buildMessage resolves the error_ocrRecognition_cannotRecognize resource via
 * MainActivity.getStringById, and the constructor passes a null marker to ServerError.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OCRUnrecognized extends com.pelmero.wilsonparking.error.ServerError {

    public OCRUnrecognized() {
        super((DefaultConstructorMarker) null);
    }

    @Override
    public String buildMessage(MainActivity mainActivity) {
        return mainActivity.getStringById(R.string.error_ocrRecognition_cannotRecognize);
    }
}
