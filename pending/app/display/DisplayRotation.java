/*
 * Reads the rotation of the display that DisplayHelper returns for a context, and maps the
 * platform's rotation index to a Rotation object. The display is looked up once in the
 * constructor, so every later call queries that same Display.
 */
package app.display;

import android.content.Context;
import android.view.Display;

import app.rotation.Rotation;

import kotlin.jvm.internal.Intrinsics;

public class DisplayRotation {
    private final Display display;

    public DisplayRotation(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.display = DisplayHelper.getDisplay(context);
    }

    /* Unknown rotation values fall back to 0 degrees. */
    public Rotation getRotation() {
        Display display = this.display;
        Intrinsics.checkExpressionValueIsNotNull(display, "display");
        int rotation = display.getRotation();
        // Index 0 and 2 map to portrait at 0 and 180 degrees, and 1 and 3 map to landscape at 90
        // and 270 degrees.
        return rotation != 0 ? rotation != 1 ? rotation != 2 ? rotation != 3 ? Rotation.Portrait.Degrees0.INSTANCE : Rotation.Landscape.Degrees270.INSTANCE : Rotation.Portrait.Degrees180.INSTANCE : Rotation.Landscape.Degrees90.INSTANCE : Rotation.Portrait.Degrees0.INSTANCE;
    }
}
