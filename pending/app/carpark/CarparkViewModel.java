package app.carpark;

import E7.D_2;
import E7.F_2;
import E7.e_2;
import E7.q_2;

import androidx.lifecycle.B_2;

import b7.r_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.AppLanguage;
import app.model.Bookmark;
import app.model.PlaceType;

import p7.l_2;
import p7.p_2;

import q7.t_2;

/**
 * Every state field has a flow built from it once at construction. Setters write the state and
 * getters return that flow.
 */
public final class CarparkViewModel extends B_2 {
  private final q_2 carparkCarouselState = F_2.a(r_2.k());
  private D_2 carparkCarouselFlow = e_2.a(carparkCarouselState);

  private final q_2 languageState = F_2.a(AppLanguage.English);
  private D_2 languageFlow = e_2.a(languageState);

  private final q_2 bookmarksState = F_2.a(new HashMap());
  private D_2 bookmarksFlow = e_2.a(bookmarksState);

  private final q_2 bayMapState = F_2.a(new HashMap());
  private D_2 bayMapFlow = e_2.a(bayMapState);

  private final q_2 nearbyListState = F_2.a(r_2.k());
  private D_2 nearbyListFlow = e_2.a(nearbyListState);

  private final q_2 loadingState = F_2.a(Boolean.FALSE);
  private D_2 loadingFlow = e_2.a(loadingState);

  /**
   * Handlers start null and stay null until the host sets them.
   */
  private l_2 bookingTapHandler;
  private p_2 searchHandler;
  private l_2 carparkTapHandler;
  private l_2 carparkSelectHandler;

  public final void setBayMap(HashMap bays) {
    t_2.f(bays, "bays");
    bayMapState.setValue(bays);
  }

  public final void setBookmarks(List bookmarks) {
    t_2.f(bookmarks, "bookmarks");
    q_2 bookmarksState = this.bookmarksState;
    List carparkBookmarks = new ArrayList();

    for (Object bookmark : bookmarks) {
      // Only carpark bookmarks are kept. Elements must be Bookmark or the cast throws.
      if (((Bookmark)bookmark).getType() == PlaceType.Carpark) {
        carparkBookmarks.add(bookmark);
      }
    }

    Map bookmarksById = new HashMap();

    for (Object bookmark : carparkBookmarks) {
      // Keyed by target id. If two bookmarks share one, the later one in the list wins.
      bookmarksById.put(((Bookmark)bookmark).getTargetId(), bookmark);
    }

    // Replaces the whole map, so bookmarks missing from the new list disappear.
    bookmarksState.setValue(bookmarksById);
  }

  public final void setNearbyList(List destinations) {
    // null is turned into the same empty default the state starts with, so observers never see
    // null.
    nearbyListState.setValue(destinations != null ? destinations : r_2.k());
  }

  public final void setCarparkCarousel(List carparkCarousel) {
    t_2.f(carparkCarousel, "carparkCarousel");
    carparkCarouselState.setValue(carparkCarousel);
  }

  public final void setLoading(boolean loading) {
    loadingState.setValue(loading);
  }

  public final void setLanguage(AppLanguage language) {
    t_2.f(language, "language");
    languageState.setValue(language);
  }

  public final D_2 getBayMapFlow() {
    return bayMapFlow;
  }

  public final D_2 getBookmarksFlow() {
    return bookmarksFlow;
  }

  public final D_2 getNearbyListFlow() {
    return nearbyListFlow;
  }

  public final D_2 getCarparkCarouselFlow() {
    return carparkCarouselFlow;
  }

  public final D_2 getLanguageFlow() {
    return languageFlow;
  }

  public final l_2 getBookingTapHandler() {
    return bookingTapHandler;
  }

  public final p_2 getSearchHandler() {
    return searchHandler;
  }

  public final l_2 getCarparkTapHandler() {
    return carparkTapHandler;
  }

  public final l_2 getCarparkSelectHandler() {
    return carparkSelectHandler;
  }

  public final D_2 getLoadingFlow() {
    return loadingFlow;
  }

  public final void setBookingTapHandler(l_2 bookingTapHandler) {
    this.bookingTapHandler = bookingTapHandler;
  }

  public final void setSearchHandler(p_2 searchHandler) {
    this.searchHandler = searchHandler;
  }

  public final void setCarparkTapHandler(l_2 carparkTapHandler) {
    this.carparkTapHandler = carparkTapHandler;
  }

  public final void setCarparkSelectHandler(l_2 carparkSelectHandler) {
    this.carparkSelectHandler = carparkSelectHandler;
  }
}
