/*
 * Callback bound to a sign-up fragment: once the container has handled a Start action, it opens a
 * profile edit screen, built with newInstance(false), on that fragment's router.
 */
package app.carpark.map

import app.phoneform.ProfileEditFragment
import app.request.AppStore
import com.pelmero.wilsonparking.MainApplication
import com.bluelinelabs.conductor.RouterTransaction

class LogoutLambda(private val signUp: SignUpFragment) : Function0<Unit> {
    /**
     * Dispatches Start first; navigation is skipped when getRouter() returns null.
     */
    override fun invoke() {
        MainApplication.requireContainer().dispatch(AppStore.Action.Start())
        val navHost = signUp.getRouter()
        if (navHost != null) {
            navHost.pushController(RouterTransaction.with(ProfileEditFragment.newInstance(false)))
        }
    }
}
