/*
 * Runs one profile form screen in two modes chosen by the isEdit argument: editing an existing
 * profile, or completing a new one that also needs a password. createView builds the view tree,
 * and onViewBound then wires the delegates, fills the form and subscribes to the settings store so
 * the chosen profile image shows up. The done button calls submitForm, which validates the input,
 * dispatches the profile, and then chains updateProfile and submitPassword as promises before
 * closing the screen. Photo choices go through a dialog to the camera or a document picker, and
 * onActivityResult checks that the returned image can be decoded before storing its URI. Going
 * back in complete mode logs the user out.
 */
package app.phoneform

import accountdeletion.AccountDeletionFragment
import accountdeletion.UserProfileView

import app.core.DateStringUtils
import app.core.PermissionRequester
import app.model.Title
import app.model.UserProfile
import app.parking.ui2.HeaderBar
import app.parking.ui2.IconTextView
import app.parking.ui2.LoadingView
import app.request.AppStore
import app.request.AppStore2
import app.request.AuthAction
import app.request.PromotionStore
import app.request.UserApi
import app.request.UserProfileService
import app.ui.layout.AppLog
import app.ui.layout.ErrorDialogs
import app.ui.layout.KeyboardHelper
import app.ui.layout.LayoutBuilders
import app.ui.layout.PressFeedback
import app.ui.layout.ResourceHelper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat

import com.pelmero.wilsonparking.MainApplication
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.error.DuplicatedEmail
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.PasswordError
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.UserProfileError
import com.pelmero.wilsonparking.ui.base.BaseController
import com.pelmero.wilsonparking.widget.Button

import io.ralridex.ralridex.LogoutCallback
import io.ralridex.ralridex.RalridexContainer
import io.ralridex.ralridex.Error

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.regex.Pattern

import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.deferred
import nl.komponents.kovenant.then
import nl.komponents.kovenant.unwrap

/**
 * Lifecycle order matters: createView must finish before onViewBound, because the lateinit views
 * it creates are used there and in updateTexts.
 */
class ProfileEditFragment(args: Bundle) : BaseController(args), ImagePickerDelegate, UserProfileView.UserProfileDelegate {

    companion object Companion {

        const val MIN_LENGTH = 8
        private val TAG = ProfileEditFragment::class.java.simpleName

        /**
         * The flag is stored in the arguments Bundle under "isEdit", and the init block reads it
         * back from there.
         */
        fun newInstance(isEdit: Boolean): ProfileEditFragment {
            val bundle = Bundle()
            bundle.putBoolean("isEdit", isEdit)
            return ProfileEditFragment(bundle)
        }
    }

    private val isEdit: Boolean

    /**
     * Runs after a successful save, and only in complete mode, so a caller can go on from there.
     */
    var afterSaveAction: (() -> Unit)? = null
    private lateinit var userProfileView: UserProfileView
    private lateinit var scrollView: ScrollView
    private lateinit var rootView: RelativeLayout
    private lateinit var formView: LinearLayout

    private lateinit var actionBar: HeaderBar
    private lateinit var backNavButton: IconTextView
    private lateinit var doneBtnContainer: LinearLayout
    private var doneButton: Button? = null

    /**
     * Guards discardChanges so that repeated back presses start only one logout, and is cleared in
     * both logout callbacks.
     */
    private var saving: Boolean = false
    /**
     * Filled by onPasswordChanged from the form and read by submitForm and submitPassword; null
     * until the user types.
     */
    private var password: String? = null
    /**
     * Read and cleared once in onViewBound.
     */
    private var pendingImageDispatch: Boolean = false
    /**
     * Tracks the image currently shown so showPhotoPicker can offer the clear option;
     * updateProfile reads the URI from the store, not from this field.
     */
    private var profileImageUri: Uri? = null
    private lateinit var loadingView: LoadingView

    /**
     * Absolute path of the file the camera writes into; request code 2 in
     * getUriFromRequestCodeResultCode turns it back into a URI.
     */
    private var photoPath: String? = null
    /**
     * Collects the store subscriptions made in onViewBound, and onDestroyView clears them.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Lengths from 8 to 15 inclusive pass; for example, 7 or 16 characters adds MustBetweenRange.
     */
    private val minPasswordLength = 8
    private val maxPasswordLength = 15
    /**
     * Each pattern allows only ASCII letters and digits, and its lookahead needs at least one
     * character of its class. "abc12345" matches the lowercase and numeric patterns but fails the
     * uppercase one, while "Abc1234!" fails all three because of the "!".
     */
    private val lowerCasePattern = Pattern.compile("^(?=[a-zA-Z0-9]*[a-z])[a-zA-Z0-9]*$")
    private val upperCasePattern = Pattern.compile("^(?=[a-zA-Z0-9]*[A-Z])[a-zA-Z0-9]*$")
    private val numericPattern = Pattern.compile("^(?=[a-zA-Z0-9]*[0-9])[a-zA-Z0-9]*$")


    /**
     * Dispatches to the root container rather than to settingsStore, before any network call, so
     * the store holds the submitted profile even if the later steps fail.
     */
    private fun dispatchProfileUpdate(profile: UserProfile) {
        MainApplication.requireContainer().dispatch(AppStore.Action.SubmitUserProfile(profile))
    }

    /**
     * Wraps the callback-based photo and profile upload in a promise so submitForm can chain the
     * password step after it.
     */
    private fun updateProfile(): Promise<Unit, Exception> {
        val context = this.applicationContext
        val activity = this.activity
        val profile = this.userProfileView.getProfile()
        // The image URI comes from the settings store state, which onActivityResult fills through
        // SetProfileImageUri. It shadows the field of the same name.
        val profileImageUri = (MainApplication.requireContainer().settingsStore.state as AppStore.State).userProfileImageUri
        val deferred = deferred<Unit, Exception>()

        if (activity != null) {
            if (context != null) {
                UserProfileService.updateProfilePhoto(
                    store = MainApplication.requireContainer(),
                    container = this.ralridexContainer,
                    userProfile = profile,
                    uri = profileImageUri,
                    appContext = WeakReference<Context>(context)
                ) { localizedError ->
                    if (localizedError == null) {
                        deferred.resolve(Unit)
                    } else if (localizedError is DuplicatedEmail) {
                        deferred.reject(UserProfileError.DuplicatedEmail())
                    } else {
                        deferred.reject(localizedError)
                    }
                }
            } else {
                deferred.reject(RalridexError.notFound())
            }
        } else {
            deferred.reject(RalridexError.notFound())
        }

        return deferred.promise
    }

    private fun dispatchDismiss() {
        MainApplication.requireContainer().settingsStore.dispatch(AppStore.Action.RefreshAll())
    }

    /**
     * Resolves at once in edit mode, so a password is changed only when a profile is being
     * completed.
     */
    private fun submitPassword(): Promise<Unit, Exception> {
        val deferred = deferred<Unit, Exception>()
        val activity = this.activity
        if (this.isEdit) {
            deferred.resolve(Unit)
        } else if (activity != null) {
            val password = this.password
            if (password != null) {
                AuthAction.changePassword(
                    MainApplication.requireContainer(),
                    RalridexContainer.getInstance(activity),
                    password
                ) { localizedError ->
                    if (localizedError == null) {
                        deferred.resolve(Unit)
                    } else {
                        // The callback error is rejected as is when it is already an Exception,
                        // and is otherwise wrapped in a new Exception.
                        deferred.reject(localizedError as? Exception ?: Exception(localizedError))
                    }
                }
            } else {
                // In complete mode a null password, or a missing activity, rejects with
                // BAD_REQUEST, although validatePassword normally stops an empty password first.
                deferred.reject(RalridexError(Error.Code.BAD_REQUEST))
            }
        } else {
            deferred.reject(RalridexError(Error.Code.BAD_REQUEST))
        }

        return deferred.promise
    }

    /**
     * Builds the bottom bar that holds the done button. The container is assigned before the
     * activity check, so createView can still add it if the button is never created.
     */
    private fun setupDoneButton() {
        val activity = getActivity()
        val linearLayout = LinearLayout(activity)
        linearLayout.setBackgroundColor(Color.WHITE)
        ViewCompat.setElevation(linearLayout, ResourceHelper.dpToPxInt(8).toFloat())

        this.doneBtnContainer = linearLayout

        val activity2 = this.getActivity() ?: return
        this.doneButton = Button(activity2)
        val doneButtonBg = GradientDrawable()
        doneButtonBg.cornerRadius = ResourceHelper.dpToPxInt(4).toFloat()
        doneButtonBg.setColor(Color.parseColor("#FD980F"))

        this.doneButton?.let { button ->
            button.setTypeface(ResourceHelper.getTypeface(R.string.IBMPlexSans_SemiBold))
            button.setBackground(doneButtonBg)
            button.setTextSize(16f)
            button.setLabelPadding(0, ResourceHelper.dpToPxInt(16), 0, ResourceHelper.dpToPxInt(16))
            button.setTextColor(Color.WHITE)
            PressFeedback.attachPressFeedback(button)
            // A click goes through onDoneClicked to submitForm; the view argument is not used.
            button.setOnClickListener { view -> onDoneClicked(view) }
        }

        // Width -1 and height -2 are the LayoutParams values for match_parent and wrap_content, as
        // in the other layout calls below.
        this.doneBtnContainer.addView(
            this.doneButton, LayoutBuilders.linearParams(-1, -2)
                .margins(
                    ResourceHelper.dpToPxInt(16),
                    ResourceHelper.dpToPxInt(16),
                    ResourceHelper.dpToPxInt(16),
                    ResourceHelper.dpToPxInt(16)
                )
                .build()
        )
    }

    private fun onDoneClicked(view: View?) {
        this.submitForm()
    }

    /**
     * Creates the form view and connects its callbacks: the delegates that open the dialogs,
     * resending the verification email, and requesting account deletion.
     */
    private fun setupProfileView(context: Context) {
        val view = UserProfileView(context).apply {
            setChooseImageDelegate(this@ProfileEditFragment)
            setUserProfileDelegate(this@ProfileEditFragment)
            setPrefix(Title.values().first())

            setOnSendEmailClicked {
                // The screen is popped before the resend request starts, so the result is reported
                // through the activity and not through this screen.
                this@ProfileEditFragment.popController()

                UserApi.resendEmailVerify(
                    store = MainApplication.requireContainer(),
                    ralridex = this@ProfileEditFragment.ralridexContainer,
                ) { serverError: ServerError? ->
                    ErrorDialogs.reportError(
                        this@ProfileEditFragment.getActivity(),
                        this@ProfileEditFragment.getActivity(),
                        serverError,
                        "Unknown error"
                    )
                }
            }

            // The error report and the deletion screen are handled independently: an error shows a
            // dialog, and a returned URL opens AccountDeletionFragment.
            setOnRequestAccountDeletion {
                UserApi.requestDeletion(
                    store = MainApplication.requireContainer(),
                    ralridex = this@ProfileEditFragment.ralridexContainer
                ) { deletionUrl, serverError ->
                    if (serverError != null) {
                        ErrorDialogs.reportError(
                            this@ProfileEditFragment.getActivity(),
                            this@ProfileEditFragment.getActivity(),
                            serverError,
                            "Unknown error"
                        )
                    }

                    if (deletionUrl != null) {
                        val ctrl = AccountDeletionFragment()
                        ctrl.setAccountDeletionUrl(deletionUrl)
                        this@ProfileEditFragment.pushController(ctrl)
                    }
                }
            }
        }
        this.userProfileView = view
    }

    /**
     * Clears the image locally and in the view directly, because the store subscription in
     * onViewBound ignores empty values and cannot clear it.
     */
    private fun clearProfileImage() {
        this.profileImageUri = null
        MainApplication.requireContainer().settingsStore.dispatch(AppStore.Action.RefreshAll())
        this.userProfileView.setProfileImage(null)
    }

    /**
     * The indexes follow the item order built in showPhotoPicker: 0 camera, 1 photo library, 2
     * clear, which is only offered when an image is set.
     */
    private fun onPhotoOptionSelected(dialogInterface: DialogInterface, i: Int) {
        when (i) {
            0 -> this.openCamera()
            1 -> this.openImagePicker()
            2 -> this.clearProfileImage()
        }
    }

    /**
     * Abandons an unfinished profile by logging out. Both callbacks run the same local logout,
     * cancel the booking, stop the store and pop the screen, so the user leaves even if the server
     * logout fails.
     */
    private fun discardChanges() {
        if (!this.saving) {
            this.saving = true
            this.ralridexContainer.currentUser
                .logout(object : LogoutCallback() {
                    override fun onSuccess() {
                        this@ProfileEditFragment.saving = false
                        MainApplication.requireContainer().dispatch(AppStore2.Action.Logout())
                        MainApplication.requireContainer().settingsStore.dispatch(AppStore.Action.CancelBooking())
                        MainApplication.requireContainer().settingsStore.dispatch(AppStore.Action.Stop())
                        this@ProfileEditFragment.popController()
                    }

                    override fun onError(error: Error?) {
                        this@ProfileEditFragment.saving = false
                        MainApplication.requireContainer().dispatch(AppStore2.Action.Logout())
                        MainApplication.requireContainer().settingsStore.dispatch(AppStore.Action.CancelBooking())
                        MainApplication.requireContainer().settingsStore.dispatch(AppStore.Action.Stop())
                        this@ProfileEditFragment.popController()
                    }
                })
        }
    }

    /**
     * The index matches Title.values() because onEditProfileRequested builds its list from that
     * same array in the same order.
     */
    private fun onPrefixSelected(dialogInterface: DialogInterface, i: Int) {
        this.userProfileView.setPrefix(Title.values()[i])
    }

    /**
     * Request code 1 marks a picker result for getUriFromRequestCodeResultCode.
     */
    private fun openImagePicker() {
        val intent = Intent("android.intent.action.OPEN_DOCUMENT").apply {
            addCategory("android.intent.category.OPENABLE")
            type = "image/*"
        }
        this.startActivityForResult(intent, 1)
    }

    /**
     * Replaces the HeaderBar made in createView with a new one that carries the back button.
     * backNavButton must already exist, which createView ensures by creating it first.
     */
    private fun setupActionBar() {
        val activity = this.getActivity() ?: return
        val actionBar = HeaderBar(activity)

        backNavButton.setTextSize(17.0f)

        actionBar.addLeftView(
            backNavButton,
            { view -> onBackPressedClicked(view) },
            ResourceHelper.dpToPxInt(14)
        )
        this.actionBar = actionBar
    }

    /**
     * In edit mode this refreshes the store and closes the screen. In complete mode it logs out
     * through discardChanges.
     */
    private fun onBackPressedClicked(view: View?) {
        if (this.isEdit) {
            dispatchDismiss()
            this.popController()
        } else {
            this.discardChanges()
        }
    }

    /**
     * The capture intent runs only after the camera permission is granted. It writes to a
     * timestamped JPEG in the app's external files directory and is shared through FileProvider,
     * whose authority must match a provider declared in the manifest.
     */
    private fun openCamera() {
        val activity = this.getActivity() ?: return

        PermissionRequester.Companion.requestCamera(activity) {
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            val externalDir = this@ProfileEditFragment.getActivity()!!.getExternalFilesDir(null)!!
            val currentDate = Date()

            this@ProfileEditFragment.photoPath =
                "${externalDir.absolutePath}/IMG_${DateStringUtils.timestampString(currentDate)}.jpg"
            val photo = File(this@ProfileEditFragment.photoPath)

            try {
                // If the file already exists it is reused. A failed create is turned into an
                // IOException so it goes to the same error dialog as the other failures.
                if (!photo.exists() && !photo.createNewFile()) {
                    throw IOException("Failed to create file")
                }
                // "output" is the camera intent key for where to write the full-size image. No
                // data is returned, which is why result code 2 rebuilds the URI from photoPath.
                intent.putExtra(
                    "output",
                    FileProvider.getUriForFile(this@ProfileEditFragment.getActivity()!!, "com.wilsonparking.provider", photo)
                )

                // Reset the VM policy to its defaults before launching the camera
                StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
                this@ProfileEditFragment.startActivityForResult(intent, 2)
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorDialogs.showErrorIfAllowed(this@ProfileEditFragment.getActivity()!!, getActivity(), R.string.unable_to_access_camera, null)
            }
        }
    }

    /**
     * Validates the form, dispatches the profile, uploads the photo and profile, and then, in
     * complete mode only, changes the password. The screen closes only when every step succeeds.
     */
    private fun submitForm() {
        val activity = this.getActivity() ?: return
        val profile = this.userProfileView.getProfile()
        val newPassword = this.password ?: ""
        KeyboardHelper.hideKeyboard(activity)
        // The button is disabled to block double submits and is re-enabled on validation failure,
        // on success and on failure.
        this.doneButton?.setEnabled(false)

        val validationErrors = this.validatePassword(profile, newPassword)

        if (validationErrors.isNotEmpty()) {
            doneButton?.setEnabled(true)
            ErrorDialogs.showErrorsIfAllowed(
                activity,
                activity,
                validationErrors as ArrayList<LocalizedError>,
                R.string.error_while_saving_your_profile
            )
            return
        }

        this.dispatchProfileUpdate(profile)

        this.activity?.runOnUiThread {
            this@ProfileEditFragment.showLoading()
        }

        this.loadingView.visibility = View.VISIBLE
        // then() returns a promise of a promise, and unwrap() flattens it so that success and fail
        // wait for the password step as well.
        updateProfile()
            .then { _ ->
                this@ProfileEditFragment.submitPassword()
            }
            .unwrap()
            .success {
                AppLog.logDebug(TAG, "Success")
                // The promise callbacks post their view changes with runOnUiThread so they run on
                // the main thread.
                this@ProfileEditFragment.activity?.runOnUiThread {
                    this@ProfileEditFragment.doneButton?.setEnabled(true)
                    this@ProfileEditFragment.dispatchDismiss()
                    this@ProfileEditFragment.popController()
                }

                // In complete mode the store is stopped, any coupon is closed and afterSaveAction
                // runs.
                if (!this@ProfileEditFragment.isEdit) {
                    MainApplication.requireContainer().dispatch(AppStore.Action.Stop())
                    MainApplication.requireContainer().dispatch(AppStore.Action.CloseCoupon())
                    this@ProfileEditFragment.afterSaveAction?.invoke()
                }
            }
            .fail { error ->
                this@ProfileEditFragment.activity?.runOnUiThread {
                    this@ProfileEditFragment.doneButton?.setEnabled(true)

                    ErrorDialogs.reportError(
                        activity,
                        activity,
                        error,
                        "Unknown error"
                    )
                }
            }
            .always {
                this@ProfileEditFragment.activity?.runOnUiThread {
                    this@ProfileEditFragment.loadingView.visibility = View.GONE
                }
            }
    }

    private fun showLoading() {
        this.loadingView.visibility = View.VISIBLE
    }

    /**
     * Collects every error rather than stopping at the first. For example, an empty password in
     * complete mode adds the range error and all three character-class errors on top of the
     * profile's own errors. In edit mode only profile.validate() is checked.
     */
    private fun validatePassword(profile: UserProfile, password: String): ArrayList<Any> {
        val errors = ArrayList<Any>()
        errors.addAll(profile.validate())

        if (!this.isEdit) {
            if (password.length < this.minPasswordLength || password.length > this.maxPasswordLength) {
                errors.add(PasswordError.MustBetweenRange(
                    this.minPasswordLength,
                    this.maxPasswordLength
                ))
            }

            if (!this.lowerCasePattern.matcher(password).matches()) {
                errors.add(PasswordError.MustHaveAtLeastNLowercase(1))
            }

            if (!this.upperCasePattern.matcher(password).matches()) {
                errors.add(PasswordError.MustHaveAtLeastNUppercase(1))
            }

            if (!this.numericPattern.matcher(password).matches()) {
                errors.add(PasswordError.MustHaveAtLeastNNumber(1))
            }
        }
        return errors
    }

    /**
     * The third item, clear photo, appears only when an image is set, which keeps the indexes in
     * onPhotoOptionSelected in step with this list.
     */
    override fun showPhotoPicker() {
        val resources = this.getResources()
        val itemList = mutableListOf<String?>(
            resources?.getString(R.string.simulate_camera),
            resources?.getString(R.string.photo_library)
        )

        if (this.profileImageUri != null) {
            itemList.add(resources?.getString(R.string.clear_photo))
        }

        val builder = AlertDialog.Builder(ContextThemeWrapper(this.activity, R.style.DialogTheme))
        builder.setTitle(R.string.select_photo)
        builder.setItems(itemList.toTypedArray(), actionChoiceListener)
        builder.create().show()
    }

    /**
     * Shows the title choices, for example the prefixes, in Title.values() order; the choice goes
     * through prefixChoiceListener to onPrefixSelected.
     */
    override fun onEditProfileRequested(userProfileView: UserProfileView) {

        val builder = AlertDialog.Builder(ContextThemeWrapper(this.activity, R.style.DialogTheme))

        val prefixes = Title.values()
            .map { it.getDisplayName(this.activity!!) }
            .toTypedArray()

        builder.setTitle(R.string.title)
            .setItems(prefixes, prefixChoiceListener)
            .show()
    }

    override fun onPasswordChanged(userProfileView: UserProfileView, password: String) {
        this.password = password
    }

    /**
     * The button and header texts depend on the mode: edit shows edit_profile with close, and
     * complete shows complete_profile with back.
     */
    fun updateTexts() {
        this.doneButton?.setText(R.string.done)

        if (this.isEdit) {
            this.actionBar.setTitle(R.string.edit_profile)
            this.backNavButton.setText(R.string.close)
        } else {
            this.actionBar.setTitle(R.string.complete_profile)
            this.backNavButton.setText(R.string.back)
        }
    }

    /**
     * In edit mode it refreshes the store and returns false, which leaves navigation to the base
     * class. In complete mode it logs out and returns true, which consumes the back press.
     */
    override fun handleBack(): Boolean {
        return if (this.isEdit) {
            this.dispatchDismiss()
            return false
        } else {
            this.discardChanges()
            true
        }
    }

    /**
     * Accepts the URI only if its bounds decode. inJustDecodeBounds reads only the size, so any
     * width and height above zero mean the file is an image. A cancelled or unmatched result gives
     * a null URI, and the exception that follows is caught and logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        val uri = getUriFromRequestCodeResultCode(requestCode, resultCode, data)

        try {
            this.activity
                ?.contentResolver
                ?.openInputStream(uri!!).use { inputStream ->
                    val emptyRect = Rect()
                    BitmapFactory.decodeStream(inputStream, emptyRect, options)

                    if (options.outWidth > 0 && options.outHeight > 0) {
                        this.profileImageUri = uri
                        MainApplication.requireContainer().settingsStore.dispatch(AppStore.Action.SetProfileImageUri(uri!!))
                    }
                }
        } catch (e: FileNotFoundException) {
            AppLog.logDebug(TAG, "$uri not found: $e")
        } catch (e: Exception) {
            AppLog.logDebug(TAG, "decode $uri failed: $e")
        }
    }

    /**
     * Request code 1 takes the picker's data URI, and code 2 takes the camera file at photoPath.
     * Any other code, a result that is not OK, or missing picker data gives null.
     */
    private fun getUriFromRequestCodeResultCode(requestCode: Int, resultCode: Int, data: Intent?): Uri? {
        return when {
            requestCode == 1 && resultCode == Activity.RESULT_OK && data != null ->
                data.data
            requestCode == 2 && resultCode == Activity.RESULT_OK ->
                Uri.fromFile(File(this.photoPath))
            else -> null
        }
    }

    /**
     * Runs each time the view is bound: it sets the texts, reattaches the delegates cleared in
     * onDestroyView and subscribes to the settings store on the main thread.
     */
    override fun onViewBound(view: View) {
        super.onViewBound(view)
        updateTexts()
        this.userProfileView.setUserProfileDelegate(this)
        this.userProfileView.setChooseImageDelegate(this)
        this.userProfileView.applyFieldLabels()

        val container = MainApplication.requireContainer()
        val settingsObservable = (container.toObservable(container.settingsStore) as io.reactivex.Observable<AppStore.State>)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .distinctUntilChanged()

        // Only changes of the image URI reach the view. Empty values are skipped, so clearing goes
        // through clearProfileImage instead.
        val imageObservable = settingsObservable
            .map { it.userProfileImageUri }
            .distinctUntilChanged { value1, value2 -> value1 == value2 }

        this.disposables.add(imageObservable.subscribe { imageUri ->
            if (!imageUri.isNull()) {
                this.userProfileView.setProfileImage(imageUri.value as Uri)
            }
        })

        if (this.pendingImageDispatch) {
            if (this.profileImageUri != null) {
                container.settingsStore.dispatch(AppStore.Action.SetProfileImageUri(this.profileImageUri!!))
            } else {
                AppLog.logDebug(TAG, "Asked to dispatch but ${this.profileImageUri} is null")
            }
            this.pendingImageDispatch = false
        }

        // Edit mode fills the form from the store's userProfileInput, and copies its image URL
        // into profileImageUri so the clear option is offered. Complete mode only marks the form
        // initialized.
        if (this.isEdit) {
            val input = (container.settingsStore.state as AppStore.State).userProfileInput

            if (input != null) {
                this.userProfileView.setProfile(input)

                if (input.imageUrl != null) {
                    this.profileImageUri = Uri.parse(input.imageUrl.toString())
                }
            }
        } else {
            this.userProfileView.setProfileInitialized(true)
        }
    }

    /**
     * Builds the actionBar, scroll and done-bar column, with the loading overlay stacked on top of
     * it. Each lateinit view is created before the setup calls that use it.
     */
    override fun createView(context: Context): View {
        val rootView = RelativeLayout(context)
        this.rootView = rootView

        this.formView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        this.actionBar = HeaderBar(context)
        this.scrollView = ScrollView(context)
        this.backNavButton = IconTextView(context)

        this.loadingView = LoadingView(context).apply {
            visibility = View.GONE
        }

        this.setupActionBar()
        this.setupProfileView(context)
        this.setupDoneButton()

        this.scrollView.let { scrollView ->
            scrollView.setFillViewport(true)
            scrollView.addView(userProfileView, LayoutBuilders.linearParams(-1, -2).build())

            this.formView.addView(this.actionBar, LayoutBuilders.linearParams(-1, -2).build())
            // Height 0 with weight 1 lets the scroll area take the space left between the header
            // and the done bar.
            this.formView.addView(scrollView, LayoutBuilders.linearParams(-1, 0).weight(1).build())
            this.formView.addView(this.doneBtnContainer, LayoutBuilders.linearParams(-1, -2).build())
        }

        if (this.isEdit) {
            // Mode 1 and the account-deletion panel apply only in edit mode.
            this.userProfileView.setMode(1)
            this.userProfileView.showDeleteAccountPanel()
        }

        this.formView.let { formView ->
            rootView.addView(formView, LayoutBuilders.relativeParams(-1, -1).build())
            rootView.addView(
                this.loadingView,
                LayoutBuilders.relativeParams(-1, -1).alignParentTop().alignParentBottom().alignParentStart().alignParentEnd().build()
            )
        }
        return rootView
    }

    /**
     * Detaches the delegates and clears, rather than disposes, the subscriptions, so the same
     * CompositeDisposable can take new ones on the next onViewBound.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        this.userProfileView.setUserProfileDelegate(null)
        this.userProfileView.setChooseImageDelegate(null)
        this.disposables.clear()
    }

    private val prefixChoiceListener = DialogInterface.OnClickListener { dialogInterface, index ->
        this.onPrefixSelected(dialogInterface, index)
    }

    private val actionChoiceListener = DialogInterface.OnClickListener { dialogInterface, index ->
        this.onPhotoOptionSelected(dialogInterface, index)
    }



    init {
        // Bundle.getBoolean returns false for a missing key, so a Bundle without "isEdit" opens
        // the screen in complete mode.
        this.isEdit = args.getBoolean("isEdit")
    }
}
