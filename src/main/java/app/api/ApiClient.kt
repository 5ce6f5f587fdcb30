/*
 * Builds one OkHttp client that sends the current user's id as a bearer token on every request,
 * wires it into a Retrofit service, and exposes coupon calls through an inner class. Each
 * CouponApi method passes a suspend lambda to execute. That method runs the lambda on the IO
 * dispatcher, maps the response or any thrown error to an ApiResult, and delivers the result to
 * the callback on Main. A 401 reaches both intercept, which may fire onUnauthorized, and execute,
 * which returns SessionExpired.
 */
package app.api

import app.result.ApiResult
import app.api.service.MobileApiService
import app.coupon.analytics.FeatureFlags
import app.coupon.ApplyInfo
import app.coupon.CouponStatus
import app.model.Coupon
import app.ui.layout.AppLog
import com.pelmero.wilsonparking.error.MobileAPIError
import io.ralridex.ralridex.RalridexContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The client registers itself as the interceptor of its own OkHttp client, so intercept runs for
 * every call apiService makes.
 */
class ApiClient(private val ralridex: RalridexContainer) : Interceptor {

    private val baseUrl = FeatureFlags.baseUrl()

    private val apiService: MobileApiService
    private val couponApi: CouponApi

    /**
     * This is invoked from inside intercept, on whatever thread runs the request, so a handler
     * that touches UI must switch threads itself.
     */
    var onUnauthorized: (() -> Unit)? = null

    init {
        val client = OkHttpClient.Builder()
            .addInterceptor(this).build()

        // Because ignoreUnknownKeys is false, an extra field in a response makes decoding throw,
        // and execute turns that into UnknownError.
        val json = Json {
            isLenient = true
            ignoreUnknownKeys = false
            coerceInputValues = true
        }

        apiService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(MobileApiService::class.java)

        // CouponApi is an inner class that reads apiService, so it is created only after
        // apiService is assigned.
        couponApi = CouponApi()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The user id itself is the token, and with no current user the request goes out without
        // an Authorization header.
        val authToken = ralridex.getCurrentUser()?.getId()
        val requestBuilder = chain.request().newBuilder()

        authToken?.let {
            requestBuilder.addHeader("Authorization", "Bearer $it")
        }

        val response = chain.proceed(requestBuilder.build())

        if (response.code == 401) { // HTTP 401 Unauthorized
            // Only report when the token that failed is still the current one
            if (authToken != null && authToken == ralridex.getCurrentUser()?.getId()) {
                // For example, if a request carried id "a" and user "b" signed in before the 401
                // arrived, nothing is reported.
                onUnauthorized?.invoke()
            }
        }

        return response
    }

    inner class CouponApi {

        fun applyCoupon(id: String, applyInfo: ApplyInfo, cb: (ApiResult) -> Unit) {
            execute({ apiService.applyCoupon(id, applyInfo) }, cb)
        }

        fun useCoupon(userCoupon: Coupon, cb: (ApiResult) -> Unit) {
            execute({ apiService.complainCoupon(userCoupon.id) }, cb)
        }

        fun getAvailableCoupons(cb: (ApiResult) -> Unit) {
            execute({ apiService.getActiveCampaigns() }, cb)
        }

        fun getCouponDetail(userCouponID: String, callback: (ApiResult) -> Unit) {
            execute({ apiService.getUserCoupon(userCouponID) }, callback)
        }

        fun listUserCoupons(
            status: CouponStatus,
            nacroTagFilter: List<String>? = null,
            nacroTagNotFilter: List<String>? = null,
            creditTypeFilter: List<String>? = null,
            page: Int = 1,
            size: Int = 10,
            cb: (ApiResult) -> Unit
        ) {
            // Only this filter is joined, so ["A","B"] becomes "A,B". The tag filters pass as
            // lists, and null stays null.
            val creditTypes = creditTypeFilter?.joinToString(",")
            execute({
                apiService.getUserCoupons(
                    status,
                    nacroTagFilter,
                    nacroTagNotFilter,
                    creditTypes,
                    page,
                    size
                )
            }, cb)
        }
    }

    companion object

    fun execute(
        apiCall: suspend () -> retrofit2.Response<*>,
        cb: (ApiResult) -> Unit
    ) {
        // Each call launches in a fresh scope that nothing holds, so the caller cannot cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            val apiResult = try {
                val response = apiCall()
                val logRequest = response.raw().request.url.toString()
                when (response.isSuccessful) {
                    // A successful response with no body throws here, and the Throwable catch
                    // below turns it into UnknownError.
                    true -> ApiResult.Success(response.body()!!)
                    false -> when (response.code()) {
                        // A 401 skips reading the error body and logging.
                        401 -> {
                            ApiResult.Failure(MobileAPIError.SessionExpired())
                        }

                        else -> {
                            val errorBody = response.errorBody()?.string()

                            AppLog.logError(
                                "MobileAPIClient",
                                "API $logRequest failed with code ${response.code()}: $errorBody"
                            )

                            if (errorBody != null) {
                                // Malformed JSON in the error body throws and ends in the
                                // Throwable catch as UnknownError.
                                val errorJson = Json.parseToJsonElement(errorBody)
                                ApiResult.Failure(MobileAPIError.fromJson(errorJson))
                            } else {
                                ApiResult.Failure(MobileAPIError.UnknownError())
                            }
                        }
                    }
                }
            } catch (e: HttpException) {
                // The HTTP code appears only in this log, while the returned result is always
                // UnknownError.
                AppLog.logError(
                    "MobileAPIClient",
                    "HTTP error during API call: ${e.code()}"
                )
                ApiResult.Failure(MobileAPIError.UnknownError())
            } catch (e: Throwable) {
                AppLog.logError(
                    "MobileAPIClient",
                    "Error during API call ${e.message}"
                )
                ApiResult.Failure(MobileAPIError.UnknownError())
            }
            // Every outcome, including caught errors, reaches the callback on Main, and only after
            // the IO work has finished.
            CoroutineScope(Dispatchers.Main).launch {
                cb(apiResult)
            }
        }
    }

    /**
     * This returns the single CouponApi created in init.
     */
    fun getCouponApi(): CouponApi = couponApi
}
