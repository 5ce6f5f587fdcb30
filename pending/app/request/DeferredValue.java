package app.request;

import app.callback.Callback;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

// Holds a value that may arrive later; callbacks registered before it is set run once it is.
public final class DeferredValue {
  private String value;
  private List pendingCallbacks = (List<Callback>) new ArrayList();

  public final void setValue(String value) {
    // The value is assigned before the loop, so a callback that calls whenAvailable runs at once
    // instead of growing the list mid-iteration. Setting null runs nothing and keeps pending
    // callbacks queued.
    this.value = value;
    if (value != null) {
      for (Callback callback : (List<Callback>) this.pendingCallbacks) {
        callback.invoke(value);
      }
      this.pendingCallbacks.clear();
    }
  }

  public final void whenAvailable(Callback cb) {
    Intrinsics.checkNotNullParameter(cb, "cb");
    String value = this.value;
    if (value == null) {
      this.pendingCallbacks.add(cb);
    } else {
      cb.invoke(value);
    }
  }
}
