/*
 * Runs Kotlin function blocks on Android's main thread by wrapping each block in a Runnable and
 * posting it to a Handler on the main looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MainThreadRunner {
    public static final MainThreadRunner INSTANCE = new MainThreadRunner();

    private MainThreadRunner() {
    }

    private static final void invokeBlock(Function0 f) {
        Intrinsics.checkNotNullParameter(f, "$f");
        f.invoke();
    }

    public static Runnable toRunnable(final Function0 f) {
        Intrinsics.checkNotNullParameter(f, "f");
        return new Runnable() {
            @Override
            public final void run() {
                MainThreadRunner.invokeBlock(f);
            }
        };
    }

    public static void postToMainThread(Function0 f) {
        Intrinsics.checkNotNullParameter(f, "f");
        Looper mainLooper = Looper.getMainLooper();
        Intrinsics.checkNotNullExpressionValue(mainLooper, "getMainLooper(...)");
        // A new Handler is made on each call. The block is queued, not run inline, even when the
        // caller is already on the main thread.
        new Handler(mainLooper).post(toRunnable(f));
    }
}
