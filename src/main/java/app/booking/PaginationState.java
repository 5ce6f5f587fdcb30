/*
 * Tracks cursor-based paging for one list. buildRequest starts either a refresh or a next-page
 * load and adds page arguments to a request. applyResponse or markFailed must follow to return the
 * state to IDLE. Only one load runs at a time, because both branches of buildRequest return null
 * unless the state is IDLE.
 */
package app.booking;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class PaginationState {
  private boolean failed;
  private String cursor;
  @NotNull private LoadState state = LoadState.IDLE;
  private int pageSize = 10;
  private boolean loaded;
  private boolean refreshing;
  private boolean hasNextPage;

  @Nullable
  public final JSONObject buildRequest(boolean req, @Nullable JSONObject jSONObject) {
    try {
      if (req) {
        if (this.state != LoadState.IDLE) return null;
        this.cursor = null;
        this.hasNextPage = false;
        this.loaded = false;
        this.refreshing = true;
        this.failed = false;
        this.state = LoadState.REFRESHING;
      } else {
        if (this.failed || !this.loaded || this.state != LoadState.IDLE || !this.hasNextPage) return null;
        this.state = LoadState.LOADINGMORE;
        this.refreshing = false;
      }
      if (jSONObject == null) {
        jSONObject = new JSONObject();
      }
      JSONObject jSONObject2 = new JSONObject();
      jSONObject2.put("size", (Object)this.pageSize);
      String string = this.cursor;
      if (string == null) {
        // A null cursor, as right after a refresh, is sent as an empty string.
        string = "";
      }
      jSONObject2.put("cursor", (Object)string);
      jSONObject = jSONObject.put("page_args", (Object)jSONObject2);
      return jSONObject;
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public final boolean applyResponse(@NotNull JSONObject jSONObject) {
    Intrinsics.checkNotNullParameter(jSONObject, "json");
    boolean bl = true;
    // State and loaded change before parsing, so a malformed page_info still ends the load. In
    // that case the method returns false, and the fields not yet read keep their previous values.
    this.state = LoadState.IDLE;
    this.loaded = true;
    try {
      jSONObject = jSONObject.getJSONObject("page_info");
      this.hasNextPage = jSONObject.getBoolean("has_next");
      this.cursor = jSONObject.getString("cursor");
      return bl;
    }
    catch (Exception exception) {
      return false;
    }
  }

  public final boolean isRefreshing() {
    return this.refreshing;
  }

  public final boolean getHasNextPage() {
    return this.hasNextPage;
  }

  /**
   * The failure flag blocks next-page loads until a refresh clears it.
   */
  public final void markFailed() {
    this.state = LoadState.IDLE;
    this.failed = true;
  }

  public final void setPageSize(int n10) {
    this.pageSize = n10;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  public enum LoadState {
    IDLE,
    REFRESHING,
    LOADINGMORE
  }

}
