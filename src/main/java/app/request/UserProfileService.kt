/*
 * Sends user-profile requests through a RalridexContainer's callLambda and turns each reply into
 * store actions, a caller callback, or a Kovenant Promise. changeLanguage and fetchProfile report
 * through AppStore2 actions and the optional callback. updateProfilePhoto moves its work to an
 * RxJava io thread, decodes the chosen image with Fresco, uploads it, and then chains
 * sendProfileUpdateRequest on the upload's promise. Each request records the current user id
 * before calling and dispatches SessionExpiredAction only if that same user is still current when
 * the reply arrives. Callback errors are checked in a fixed order: auth code first, then
 * host-lookup text, then the converted RalridexError.
 */
package app.request

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.api.ApiCallback
import app.booking.ApiStatus
import app.booking.UserProfileOutput
import app.model.AppLanguage
import app.model.UserProfile
import app.ui.layout.AppLog
import app.ui.layout.DeviceTokenHelper
import app.ui.layout.NullableValue
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import io.reactivex.Observable
import com.facebook.imagepipeline.request.ImageRequest
import com.pelmero.wilsonparking.error.DeserializeFail
import com.pelmero.wilsonparking.error.LocalizedError
import com.pelmero.wilsonparking.error.ServerError
import com.pelmero.wilsonparking.error.SessionExpired
import com.pelmero.wilsonparking.error.RalridexError
import com.pelmero.wilsonparking.error.Unauthorized
import com.pelmero.wilsonparking.error.UnknownHost
import io.ralridex.ralridex.RalridexContainer
import io.ralridex.ralridex.Error
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.deferred
import nl.komponents.kovenant.then
import org.json.JSONException
import org.json.JSONObject
import java.io.FileNotFoundException
import java.lang.ref.WeakReference

object UserProfileService {
  private val TAG = UserProfileService::class.java.simpleName

  fun changeLanguage(store: PromotionStore, container: RalridexContainer, language: AppLanguage, callback: ((LocalizedError?) -> Unit)? = null) {
    // Assumes the auth store holds an AppStore2.State; any other state type makes this cast throw.
    val authState = store.authStore.state as AppStore2.State
    // Both guards return silently, so in these cases no action is dispatched and the callback is
    // never invoked.
    if (!authState.isEmailVerified) return

    if (authState.changeLanguageState.isInProgress) return
    store.authStore.dispatch(AppStore2.Action.ChangeLanguageStarted())

    val data = JSONObject()
    data.put("language", language.getLanguageKey())

    val requestName = "user:change-language"
    AppLog.logDebug(TAG, "$requestName - $data")
    AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName ==> $data")
    // Remembered so that a session error only logs out the user who made the request
    val userId = container.getCurrentUser()?.getId()
    // Invokes the caller's callback first and then dispatches ChangeLanguageFailed, so the
    // callback runs before the failure reaches the store.
    val onFailure = { error: ServerError ->
      callback?.invoke(error)
      store.authStore.dispatch(AppStore2.Action.ChangeLanguageFailed(error))
    }
    container.callLambda(requestName, arrayOf(data), object : ApiCallback() {
      override fun onError(error: Error) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $error")
        val ralridexError = RalridexError.errorFactory.fromRalridexError(error)
        // The session is expired only when a user was signed in at request time and the same id is
        // still current. If the user changed meanwhile, the error falls through and is reported as
        // UnknownHost or the converted error instead.
        if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(ralridexError.codeOrdinal) &&
            userId != null && userId == container.getCurrentUser()?.getId()) {
          store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
          val expired = SessionExpired()
          AppLog.logDebug(TAG, "$requestName - null")
          onFailure(expired)
          return
        }

        // Host lookup failures are recognised only by this text in the detail message; every other
        // failure is reported as the converted RalridexError.
        if (!error.detailMessage.contains("UnknownHostException")) {
          AppLog.logDebug(TAG, "$requestName - null")
          onFailure(ralridexError)
          return
        }
        val host = UnknownHost()
        AppLog.logDebug(TAG, "$requestName - null")
        onFailure(host)
      }

      override fun onSuccess(result: JSONObject) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $result")
        val serverError = ServerError.factory.fromResponse(result)
        // An Unauthorized body expires the session but is still reported below as the server error
        // itself, unlike onError, which reports SessionExpired.
        if (serverError is Unauthorized && userId != null && userId == container.getCurrentUser()?.getId()) {
          store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
        }

        AppLog.logDebug(TAG, "$requestName - $result")
        if (serverError != null) {
          onFailure(serverError)
          return
        }

        try {
          // A missing status key throws JSONException, and the catch below turns that into
          // DeserializeFail.
          if (ApiStatus.fromCode(result.getString("status")) != ApiStatus.OK) {
            onFailure(ServerError.factory.fromResponse(result)!!)
            return
          }
          // Dispatched before the device update, so a throw from updateDevice reaches onFailure
          // after success was already recorded.
          store.authStore.dispatch(AppStore2.Action.ProfileUpdateSucceeded())
          DeviceTokenHelper.updateDevice(container, store)
        } catch (exception: Exception) {
          AppLog.logDebug(TAG, exception.toString())
          onFailure(DeserializeFail())
        }
      }
    })
  }

  /**
   * Has no guards and no in-progress check. Every outcome handled below dispatches ProfileResult
   * with either an error or a profile, and passes the same error, or null, to the callback.
   */
  fun fetchProfile(store: PromotionStore, ralridex: RalridexContainer, callback: ((LocalizedError?) -> Unit)?) {
    store.dispatch(AppStore2.Action.FetchProfileStarted())

    val requestName = "user:profile-get"
    AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName ==> null")
    val userId = ralridex.getCurrentUser()?.getId()
    // The lambda is sent a single empty JSONObject as its argument.
    ralridex.callLambda(requestName, arrayOf(JSONObject()), object : ApiCallback() {
      override fun onError(error: Error) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $error")
        val ralridexError = RalridexError.errorFactory.fromRalridexError(error)
        if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(ralridexError.codeOrdinal) &&
            userId != null && userId == ralridex.getCurrentUser()?.getId()) {
          store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
          val expired = SessionExpired()
          store.dispatch(AppStore2.Action.ProfileResult(expired, null))
          callback?.invoke(expired)
          return
        }

        if (error.detailMessage.contains("UnknownHostException")) {
          val host = UnknownHost()
          store.dispatch(AppStore2.Action.ProfileResult(host, null))
          callback?.invoke(host)
        } else {
          store.dispatch(AppStore2.Action.ProfileResult(ralridexError, null))
          callback?.invoke(ralridexError)
        }
      }

      override fun onSuccess(result: JSONObject) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $result")
        val serverError = ServerError.factory.fromResponse(result)
        if (serverError is Unauthorized && userId != null && userId == ralridex.getCurrentUser()?.getId()) {
          store.dispatch(AppAction.PaymentAction.SessionExpiredAction())
        }

        // A parsed server error, Unauthorized included, is stored and returned as is, with no
        // DeserializeFail involved.
        if (serverError != null) {
          store.dispatch(AppStore2.Action.ProfileResult(serverError, null))
          callback?.invoke(serverError)
        } else {
          try {
            val output = UserProfileOutput.fromJson(result)
            store.dispatch(AppStore2.Action.ProfileResult(null, output.getProfile()))
            // The same parsed profile goes to both the AppStore2 result and AppStore's
            // SubmitUserProfile.
            store.dispatch(AppStore.Action.SubmitUserProfile(output.getProfile()))
            callback?.invoke(null)
          } catch (exception: JSONException) {
            val error = DeserializeFail()
            store.dispatch(AppStore2.Action.ProfileResult(error, null))
            callback?.invoke(error)
          }
        }
      }
    })
  }

  /**
   * Wraps the callback API in a Promise. It rejects with SessionExpired, UnknownHost, the parsed
   * server error, the converted RalridexError, or notFound for an unparsable body.
   */
  private fun sendProfileUpdateRequest(reduxStore: PromotionStore, container: RalridexContainer, data: JSONObject?): Promise<UserProfileOutput, LocalizedError> {
    // The promise is returned before the request completes. The deferred is settled exactly once,
    // by whichever callback branch runs.
    val deferred = deferred<UserProfileOutput, LocalizedError>()

    val requestName = "user:profile-update"
    AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName ==> $data")
    val userId = container.getCurrentUser()?.getId()
    // A null body is sent as an empty JSONObject.
    container.callLambda(requestName, arrayOf(data ?: JSONObject()), object : ApiCallback() {
      override fun onError(error: Error) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $error")
        val ralridexError = RalridexError.errorFactory.fromRalridexError(error)
        if (DeviceTokenHelper.AUTH_ERROR_CODES.contains(ralridexError.codeOrdinal) &&
            userId != null && userId == container.getCurrentUser()?.getId()) {
          reduxStore.dispatch(AppAction.PaymentAction.SessionExpiredAction())
          val expired = SessionExpired()
          AppLog.logDebug(TAG, "$requestName - null")
          deferred.reject(expired)
          return
        }

        if (error.detailMessage.contains("UnknownHostException")) {
          val host = UnknownHost()
          AppLog.logDebug(TAG, "$requestName - null")
          deferred.reject(host)
          return
        }
        AppLog.logDebug(TAG, "$requestName - null")
        deferred.reject(ralridexError)
      }

      override fun onSuccess(result: JSONObject) {
        AppLog.logDebug(DeviceTokenHelper.TAG, "$requestName <== $result")
        val serverError = ServerError.factory.fromResponse(result)
        if (serverError is Unauthorized && userId != null && userId == container.getCurrentUser()?.getId()) {
          reduxStore.dispatch(AppAction.PaymentAction.SessionExpiredAction())
        }

        AppLog.logDebug(TAG, "$requestName - ${result.toString(4)}")
        if (serverError != null) {
          deferred.reject(serverError)
          return
        }

        try {
          val output = UserProfileOutput.fromJson(result)
          deferred.resolve(output)
        } catch (exception: JSONException) {
          deferred.reject(RalridexError.notFound())
        }
      }
    })

    return deferred.promise
  }

  /**
   * Returns at once. The upload runs inside Observable.create on Schedulers.io(), and the emitter
   * is never used, so the callback and store dispatches happen on a background thread.
   */
  fun updateProfilePhoto(store: PromotionStore,
                         container: RalridexContainer,
                         userProfile: UserProfile,
                         uri: NullableValue,
                         appContext: WeakReference<Context>,
                         callback: ((LocalizedError?) -> Unit)?) {
    Observable.create<Unit> { _ ->
      uploadProfilePhoto(appContext, uri, callback, container, store, userProfile)
    }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
  }

  private fun uploadProfilePhoto(appContextWeakRef: WeakReference<Context>,
                                 avatar: NullableValue,
                                 callback: ((LocalizedError?) -> Unit)?,
                                 container: RalridexContainer,
                                 reduxStore: PromotionStore,
                                 profile: UserProfile) {
    // A cleared weak reference yields null, which is not an Application, so it throws here as
    // well.
    if (appContextWeakRef.get() !is Application) {
      throw IllegalArgumentException("Pass application context instead")
    }

    var dataSource: DataSource<CloseableReference<CloseableImage>>? = null
    var bitmapWrapper: CloseableReference<CloseableImage>? = null
    // With no avatar, no Fresco fetch happens and a null bitmap is passed to uploadImage.
    val input: Bitmap? = if (!avatar.isNull()) {
      // Any failure while fetching, waiting, or casting the result to CloseableBitmap lands in the
      // catches. These report notFound and close whatever was already opened.
      try {
        dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(avatar.value as Uri?), null)
        // waitForFinalResult blocks the calling thread, which updateProfilePhoto places on the io
        // scheduler.
        bitmapWrapper = DataSources.waitForFinalResult(dataSource)

        // No image reference exists in this case, so only the data source needs closing.
        if (bitmapWrapper == null) {
          callback?.invoke(RalridexError.notFound())
          dataSource?.close()
          return
        }

        (bitmapWrapper.get() as CloseableBitmap).underlyingBitmap
      } catch (error: FileNotFoundException) {
        callback?.invoke(RalridexError.notFound())
        bitmapWrapper?.close()
        dataSource?.close()
        return
      } catch (error: Exception) {
        AppLog.logDebug(TAG, error.toString())
        callback?.invoke(RalridexError.notFound())
        bitmapWrapper?.close()
        dataSource?.close()
        return
      }
    } else {
      null
    }

    // Records the failure in the store and then tells the caller. The explicit Unit matches the
    // declared function type.
    val failCallback: (LocalizedError) -> Unit = { error ->
      reduxStore.dispatch(AppStore2.Action.ProfileResult(error, null))
      callback?.invoke(error)
      Unit
    }

    // then wraps the returned inner promise, so fileUpload resolves to a Promise that the success
    // handler below must unwrap. UploadPhotoStarted is dispatched only after the image upload has
    // resolved.
    val fileUpload = DeviceTokenHelper.uploadImage(container, input, "ProfilePhoto")
        .then { asset ->
          reduxStore.dispatch(AppStore2.Action.UploadPhotoStarted())

          val profileUpdateInput = profile.toJson()
          // A null asset, or one whose string form is empty such as "", is sent as JSON null,
          // which clears profile_image.
          val avatarJson: Any = if (asset == null || asset.toString().isEmpty()) JSONObject.NULL else asset
          profileUpdateInput.put("profile_image", avatarJson)

          sendProfileUpdateRequest(reduxStore, container, profileUpdateInput)
        }

    // The bitmap passed to uploadImage belongs to bitmapWrapper, so the references stay open until
    // the upload chain settles. This handler then closes them on both success and failure.
    fileUpload.always {
          bitmapWrapper?.close()
          dataSource?.close()
        }
        .fail { error ->
          val serverError: LocalizedError = if (error is LocalizedError) error else RalridexError.notFound()

          // Upload failures and exceptions thrown inside the then block arrive as Exception. Any
          // that are not a LocalizedError are reported as notFound.
          failCallback(serverError)
        }
        .success {
          // Outer success only means the profile-update promise was created. Its own rejection
          // goes through failCallback, while its resolution stores the returned profile and calls
          // back with null.
          it.fail(failCallback)
              .success { output ->
                reduxStore.dispatch(AppStore2.Action.ProfileResult(null, output.getProfile()))
                callback?.invoke(null)
              }
        }
  }
}
