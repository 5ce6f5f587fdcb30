package app.carpark;

import E7.D_2;
import E7.F_2;
import E7.e_2;
import E7.q_2;

import androidx.lifecycle.B_2;

import b7.r_2;

import java.util.Collection;
import java.util.List;

import app.model.AppLanguage;
import app.model.WaitingList;

import p7.a_2;
import p7.l_2;
import p7.p_2;

import q7.t_2;

/**
 * Starts with size 1, refreshing true, busy false and empty false.
 */
public final class WaitingListViewModel extends B_2 {
  private final q_2 waitingListState = F_2.a(r_2.k());
  private D_2 waitingListFlow;
  private final q_2 languageState;
  private D_2 languageFlow;
  private final q_2 sizeState;
  private D_2 sizeFlow;
  private final q_2 refreshingState;
  private D_2 refreshingFlow;
  private final q_2 busyState;
  private D_2 busyFlow;
  private final q_2 emptyState;
  private D_2 emptyFlow;
  private p_2 submitHandler;
  private l_2 dismissHandler;
  private a_2 refreshHandler;

  public WaitingListViewModel() {
    this.waitingListFlow = e_2.a(this.waitingListState);
    this.languageState = F_2.a(AppLanguage.English);
    this.languageFlow = e_2.a(this.languageState);
    this.sizeState = F_2.a(1);
    this.sizeFlow = e_2.a(this.sizeState);
    // Starts true so a refresh state shows until the first setWaitingList.
    this.refreshingState = F_2.a(Boolean.TRUE);
    this.refreshingFlow = e_2.a(this.refreshingState);
    this.busyState = F_2.a(Boolean.FALSE);
    this.busyFlow = e_2.a(this.busyState);
    this.emptyState = F_2.a(Boolean.FALSE);
    this.emptyFlow = e_2.a(this.emptyState);
  }

  // Default-argument bridge: reset defaults to false.
  public static void setWaitingList$default(WaitingListViewModel viewModel, List waitingList, boolean reset, int mask, Object marker) {
    // Bit 2 marks the second argument. The list has no default and must always be passed.
    if ((mask & 2) != 0) {
      reset = false;
    }

    viewModel.setWaitingList(waitingList, reset);
  }

  public final void setLanguage(AppLanguage language) {
    t_2.f(language, "language");
    this.languageState.setValue(language);
  }

  public final D_2 getLanguageFlow() {
    return this.languageFlow;
  }

  public final D_2 getSizeFlow() {
    return this.sizeFlow;
  }

  public final D_2 getWaitingListFlow() {
    return this.waitingListFlow;
  }

  public final D_2 getIsEmptyFlow() {
    return this.emptyFlow;
  }

  public final D_2 getIsRefreshingFlow() {
    return this.refreshingFlow;
  }

  public final D_2 getIsBusyFlow() {
    return this.busyFlow;
  }

  public final void setSubmitHandler(p_2 submitHandler) {
    this.submitHandler = submitHandler;
  }

  public final void setRefreshHandler(a_2 refreshHandler) {
    this.refreshHandler = refreshHandler;
  }

  public final void setDismissHandler(l_2 dismissHandler) {
    this.dismissHandler = dismissHandler;
  }

  public final void setSize(int size) {
    this.sizeState.setValue(size);
  }

  /**
   * Replaces the list outright. A call with reset true leaves refreshing on.
   */
  public final void setWaitingList(List waitingList, boolean reset) {
    t_2.f(waitingList, "waitingList");
    this.waitingListState.setValue(waitingList);
    // Reflects only this list, and it gates later appends.
    this.emptyState.setValue(waitingList.isEmpty());
    this.refreshingState.setValue(reset);
  }

  // Default-argument bridge: loading defaults to true.
  public static void setBusy$default(WaitingListViewModel viewModel, boolean loading, int mask, Object marker) {
    // Bit 1 marks the only optional argument.
    if ((mask & 1) != 0) {
      loading = true;
    }

    viewModel.setBusy(loading);
  }

  public final void refresh() {
    a_2 handler = this.refreshHandler;
    if (handler != null) {
      handler.invoke();
    }

  }

  /**
   * The callback is handed to the handler unchanged and is never run here.
   */
  public final void dismiss(a_2 callback) {
    l_2 handler = this.dismissHandler;
    if (handler != null) {
      handler.invoke(callback);
    }

  }

  /**
   * With no submit handler set, cb is never called.
   */
  public final void submitWaitingList(WaitingList waitingList, l_2 cb) {
    t_2.f(waitingList, "waitingList");
    t_2.f(cb, "cb");
    p_2 handler = this.submitHandler;
    if (handler != null) {
      handler.invoke(waitingList, cb);
    }

  }

  /**
   * Appends only while empty is false. An empty page sets it true and blocks further appends until
   * setWaitingList, even though earlier items remain.
   */
  public final void appendWaitingList(List waitingList) {
    t_2.f(waitingList, "waitingList");
    if (!(Boolean)this.emptyFlow.getValue()) {
      q_2 listState = this.waitingListState;
      listState.setValue(r_2.l0((Collection)listState.getValue(), (Iterable)waitingList));
      this.emptyState.setValue(waitingList.isEmpty());
      // A page that arrives also ends refreshing and busy.
      this.refreshingState.setValue(Boolean.FALSE);
      this.busyState.setValue(Boolean.FALSE);
    }
  }

  public final void setBusy(boolean loading) {
    this.busyState.setValue(loading);
  }
}
