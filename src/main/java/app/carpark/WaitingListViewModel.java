/*
 * Holds a paged waiting list's state for a screen: the list itself, an empty flag, refreshing and
 * busy flags, a size and a language, each exposed through a read-only StateFlow. setWaitingList
 * replaces the list and sets the refreshing flag from its reset argument. appendWaitingList adds a
 * page only while the empty flag is false. refresh, dismiss and submitWaitingList forward to
 * handlers set from outside and do nothing until those handlers are set. The two $default statics
 * fill in omitted arguments from a bit mask.
 */
package app.carpark;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.List;

import app.model.AppLanguage;
import app.model.WaitingList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class WaitingListViewModel extends ViewModel {
  private final MutableStateFlow waitingListState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
  /**
   * Assigned in the constructor; waitingListState is already set by then because field
   * initializers run before the constructor body.
   */
  private StateFlow waitingListFlow;
  private final MutableStateFlow languageState;
  private StateFlow languageFlow;
  private final MutableStateFlow sizeState;
  private StateFlow sizeFlow;
  private final MutableStateFlow refreshingState;
  private StateFlow refreshingFlow;
  private final MutableStateFlow busyState;
  private StateFlow busyFlow;
  private final MutableStateFlow emptyState;
  private StateFlow emptyFlow;
  private Function2 submitHandler;
  private Function1 dismissHandler;
  private Function0 refreshHandler;

  public WaitingListViewModel() {
    this.waitingListFlow = FlowKt.asStateFlow(this.waitingListState);
    this.languageState = StateFlowKt.MutableStateFlow(AppLanguage.English);
    this.languageFlow = FlowKt.asStateFlow(this.languageState);
    // Starts at 1; setSize overwrites it without any range check.
    this.sizeState = StateFlowKt.MutableStateFlow(1);
    this.sizeFlow = FlowKt.asStateFlow(this.sizeState);
    // Starts true, so the screen counts as refreshing until setWaitingList or appendWaitingList
    // clears it.
    this.refreshingState = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    this.refreshingFlow = FlowKt.asStateFlow(this.refreshingState);
    this.busyState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    this.busyFlow = FlowKt.asStateFlow(this.busyState);
    this.emptyState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    this.emptyFlow = FlowKt.asStateFlow(this.emptyState);
  }

  // Default-argument bridge: reset defaults to false.
  public static void setWaitingList$default(WaitingListViewModel viewModel, List waitingList, boolean reset, int mask, Object marker) {
    // Bit value 2 marks the second argument, reset, as omitted; marker is never read.
    if ((mask & 2) != 0) {
      reset = false;
    }

    viewModel.setWaitingList(waitingList, reset);
  }

  public final void setLanguage(AppLanguage language) {
    Intrinsics.checkNotNullParameter(language, "language");
    this.languageState.setValue(language);
  }

  public final StateFlow<AppLanguage> getLanguageFlow() {
    return this.languageFlow;
  }

  public final StateFlow getSizeFlow() {
    return this.sizeFlow;
  }

  public final StateFlow<List<WaitingList>> getWaitingListFlow() {
    return this.waitingListFlow;
  }

  public final StateFlow<Boolean> getIsEmptyFlow() {
    return this.emptyFlow;
  }

  public final StateFlow<Boolean> getIsRefreshingFlow() {
    return this.refreshingFlow;
  }

  public final StateFlow<Boolean> getIsBusyFlow() {
    return this.busyFlow;
  }

  public final void setSubmitHandler(Function2 submitHandler) {
    this.submitHandler = submitHandler;
  }

  public final void setRefreshHandler(Function0 refreshHandler) {
    this.refreshHandler = refreshHandler;
  }

  public final void setDismissHandler(Function1 dismissHandler) {
    this.dismissHandler = dismissHandler;
  }

  public final void setSize(int size) {
    this.sizeState.setValue(size);
  }

  public final void setWaitingList(List waitingList, boolean reset) {
    Intrinsics.checkNotNullParameter(waitingList, "waitingList");
    this.waitingListState.setValue(waitingList);
    // The empty flag here describes the whole new list.
    this.emptyState.setValue(waitingList.isEmpty());
    // Passing reset as true leaves the screen marked as refreshing after the list is set.
    this.refreshingState.setValue(reset);
  }

  // Default-argument bridge: loading defaults to true.
  public static void setBusy$default(WaitingListViewModel viewModel, boolean loading, int mask, Object marker) {
    // Bit value 1 marks loading as omitted; marker is never read.
    if ((mask & 1) != 0) {
      loading = true;
    }

    viewModel.setBusy(loading);
  }

  public final void refresh() {
    Function0 handler = this.refreshHandler;
    if (handler != null) {
      handler.invoke();
    }

  }

  /**
   * Forwards callback to the dismiss handler as given, without a null check.
   */
  public final void dismiss(Function0 callback) {
    Function1 handler = this.dismissHandler;
    if (handler != null) {
      handler.invoke(callback);
    }

  }

  public final void submitWaitingList(WaitingList waitingList, Function1 cb) {
    Intrinsics.checkNotNullParameter(waitingList, "waitingList");
    Intrinsics.checkNotNullParameter(cb, "cb");
    Function2 handler = this.submitHandler;
    if (handler != null) {
      handler.invoke(waitingList, cb);
    }

  }

  public final void appendWaitingList(List waitingList) {
    Intrinsics.checkNotNullParameter(waitingList, "waitingList");
    // Appends are ignored while the empty flag is true, and busy is then not cleared either.
    if (!(Boolean)this.emptyFlow.getValue()) {
      MutableStateFlow listState = this.waitingListState;
      // plus builds a new list, so collectors see a changed value instead of a mutated one.
      listState.setValue(CollectionsKt.plus((Collection)listState.getValue(), (Iterable)waitingList));
      // This flag reflects only the appended page. With [a, b] shown, appending [c] gives [a, b,
      // c] with the flag false, appending [] sets it true, and a later [d] is ignored until
      // setWaitingList runs.
      this.emptyState.setValue(waitingList.isEmpty());
      this.refreshingState.setValue(Boolean.FALSE);
      this.busyState.setValue(Boolean.FALSE);
    }
  }

  public final void setBusy(boolean loading) {
    this.busyState.setValue(loading);
  }
}
