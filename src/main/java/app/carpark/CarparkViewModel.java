/*
 * Holds the carpark list screen's state: setters push values into private MutableStateFlows, and
 * getters hand out read-only StateFlow views. Bookmarks are narrowed to carpark bookmarks and
 * keyed by target id before they are stored, and a null nearby list becomes an empty one. The four
 * handler functions are only stored and returned by getters; nothing in this class calls them.
 */
package app.carpark;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.AppLanguage;
import app.model.Bookmark;
import app.model.PlaceType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class CarparkViewModel extends ViewModel {
  private final MutableStateFlow carparkCarouselState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
  private StateFlow carparkCarouselFlow = FlowKt.asStateFlow(carparkCarouselState);

  private final MutableStateFlow languageState = StateFlowKt.MutableStateFlow(AppLanguage.English);
  private StateFlow languageFlow = FlowKt.asStateFlow(languageState);

  /**
   * Starts as an empty HashMap; setBookmarks replaces the whole map rather than merging into it.
   */
  private final MutableStateFlow bookmarksState = StateFlowKt.MutableStateFlow(new HashMap());
  private StateFlow bookmarksFlow = FlowKt.asStateFlow(bookmarksState);

  private final MutableStateFlow bayMapState = StateFlowKt.MutableStateFlow(new HashMap());
  private StateFlow bayMapFlow = FlowKt.asStateFlow(bayMapState);

  private final MutableStateFlow nearbyListState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
  private StateFlow nearbyListFlow = FlowKt.asStateFlow(nearbyListState);

  private final MutableStateFlow loadingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
  private StateFlow loadingFlow = FlowKt.asStateFlow(loadingState);

  private Function1 bookingTapHandler;
  private Function2 searchHandler;
  private Function1 carparkTapHandler;
  private Function1 carparkSelectHandler;

  /**
   * Replaces the bay map with the given one as a whole.
   */
  public final void setBayMap(HashMap bays) {
    Intrinsics.checkNotNullParameter(bays, "bays");
    bayMapState.setValue(bays);
  }

  /**
   * Keeps only bookmarks whose type is PlaceType.Carpark and keys them by getTargetId(). A later
   * bookmark with the same target id replaces an earlier one: [carpark 5 (first), place, carpark 5
   * (second)] gives {5: second}. An empty list stores an empty map.
   */
  public final void setBookmarks(List bookmarks) {
    Intrinsics.checkNotNullParameter(bookmarks, "bookmarks");
    MutableStateFlow bookmarksState = this.bookmarksState;
    List carparkBookmarks = new ArrayList();

    // Every element is cast to Bookmark, so any other element type throws ClassCastException here.
    for (Object bookmark : bookmarks) {
      if (((Bookmark)bookmark).getType() == PlaceType.Carpark) {
        carparkBookmarks.add(bookmark);
      }
    }

    Map bookmarksById = new HashMap();

    for (Object bookmark : carparkBookmarks) {
      bookmarksById.put(((Bookmark)bookmark).getTargetId(), bookmark);
    }

    bookmarksState.setValue(bookmarksById);
  }

  /**
   * Null is stored as an empty list, so collectors never see null.
   */
  public final void setNearbyList(List destinations) {
    nearbyListState.setValue(destinations != null ? destinations : CollectionsKt.emptyList());
  }

  public final void setCarparkCarousel(List carparkCarousel) {
    Intrinsics.checkNotNullParameter(carparkCarousel, "carparkCarousel");
    carparkCarouselState.setValue(carparkCarousel);
  }

  /**
   * The boolean is boxed before it is stored, so collectors see a Boolean.
   */
  public final void setLoading(boolean loading) {
    loadingState.setValue(loading);
  }

  public final void setLanguage(AppLanguage language) {
    Intrinsics.checkNotNullParameter(language, "language");
    languageState.setValue(language);
  }

  public final StateFlow getBayMapFlow() {
    return bayMapFlow;
  }

  public final StateFlow getBookmarksFlow() {
    return bookmarksFlow;
  }

  public final StateFlow getNearbyListFlow() {
    return nearbyListFlow;
  }

  public final StateFlow getCarparkCarouselFlow() {
    return carparkCarouselFlow;
  }

  public final StateFlow getLanguageFlow() {
    return languageFlow;
  }

  /**
   * Returns null until setBookingTapHandler is called; the other handler getters behave the same
   * way.
   */
  public final Function1 getBookingTapHandler() {
    return bookingTapHandler;
  }

  public final Function2 getSearchHandler() {
    return searchHandler;
  }

  public final Function1 getCarparkTapHandler() {
    return carparkTapHandler;
  }

  public final Function1 getCarparkSelectHandler() {
    return carparkSelectHandler;
  }

  public final StateFlow getLoadingFlow() {
    return loadingFlow;
  }

  public final void setBookingTapHandler(Function1 bookingTapHandler) {
    this.bookingTapHandler = bookingTapHandler;
  }

  public final void setSearchHandler(Function2 searchHandler) {
    this.searchHandler = searchHandler;
  }

  public final void setCarparkTapHandler(Function1 carparkTapHandler) {
    this.carparkTapHandler = carparkTapHandler;
  }

  public final void setCarparkSelectHandler(Function1 carparkSelectHandler) {
    this.carparkSelectHandler = carparkSelectHandler;
  }
}
