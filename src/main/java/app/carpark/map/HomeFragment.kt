package app.carpark.map

import android.app.Activity
import android.content.Context
import android.view.View
import app.model.ActionEffect
import com.pelmero.wilsonparking.ui.base.BaseController

/**
 * The home screen (MainActivity's root once the walkthrough has run): it shows a HomeView.
 * Screens that need a signed-in user while logged out hand it their request through
 * requestNavigation, which opens sign-up and runs the request once sign-up succeeds.
 */
class HomeFragment : BaseController() {

    override fun createView(context: Context): View = HomeView(context)

    fun currentActivity(): Activity? = activity

    /**
     * Pushes the sign-up screen. An ActionEffect's callback becomes its pending action, run after
     * a successful sign-up; any other request (EmptyResponse) only opens sign-up.
     */
    fun requestNavigation(request: Any) {
        val signUp = SignUpFragment()
        signUp.pendingAction = (request as? ActionEffect)?.callback
        pushController(signUp)
    }
}
