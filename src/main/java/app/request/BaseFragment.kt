package app.request

import io.ralridex.ralridex.RalridexContainer

/**
 * What every screen relies on once a user has signed in: the stores learn the signed-in user (as
 * MainActivity's start does for a user already signed in), a refused session from before is
 * forgotten, and the user's profile and bookmarks are loaded.
 */
object BaseFragment {

    fun onLoggedIn(store: PromotionStore, ralridex: RalridexContainer) {
        store.dispatch(AppStore2.Action.SetLogin(ralridex.currentUser.sessionToken))
        store.dispatch(AppStore.Action.SetTokenExpired(false))
        UserProfileService.fetchProfile(store, ralridex, null)
        BookmarkActions.listBookmarks(store, ralridex)
    }
}
