package app.request;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// Holds a value that may arrive later; callbacks registered before it is set run once it is.
public final class DeferredValue {
  private String value;
  private List pendingCallbacks = (List<Function1>) new ArrayList();

  public final void setValue(String value) {
    // The value is assigned before the loop, so a callback that calls whenAvailable runs at once
    // instead of growing the list mid-iteration. Setting null runs nothing and keeps pending
    // callbacks queued.
    this.value = value;
    if (value != null) {
      for (Function1 callback : (List<Function1>) this.pendingCallbacks) {
        callback.invoke(value);
      }
      this.pendingCallbacks.clear();
    }
  }

  public final void whenAvailable(Function1 cb) {
    Intrinsics.checkNotNullParameter(cb, "cb");
    String value = this.value;
    if (value == null) {
      this.pendingCallbacks.add(cb);
    } else {
      cb.invoke(value);
    }
  }
}
