/*
 * Declares the coupon endpoints as suspending Retrofit calls. Each returns a Response, so callers
 * check the HTTP status and read the body themselves instead of getting an exception for a non-2xx
 * reply.
 */
package app.api.service

import app.coupon.ApplyInfo
import app.coupon.CouponStatus
import app.model.Coupon
import app.model.CouponCampaign
import app.model.Paginated
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend's REST API (coupons), as ApiClient calls it through Retrofit. */
interface MobileApiService {
    /**
     * A null filter list leaves its query parameter out, and a list adds the parameter once per
     * element; page and page_size select one page of the Paginated result.
     */
    @GET("coupons/users/me/coupons")
    suspend fun getUserCoupons(
        @Query("status") status: CouponStatus,
        @Query("nacro_tag") nacroTagFilter: List<String>?,
        @Query("nacro_tag_not") nacroTagNotFilter: List<String>?,
        @Query("credit_types") creditTypes: String?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): Response<Paginated<Coupon>>

    @GET("coupons/users/me/coupons/{id}")
    suspend fun getUserCoupon(@Path("id") id: String): Response<Coupon>

    @GET("coupons/campaigns/active")
    suspend fun getActiveCampaigns(): Response<List<CouponCampaign>>

    /**
     * Response<Unit> carries no body, so the status code alone tells the caller whether the call
     * worked.
     */
    @POST("coupons/{id}/apply")
    suspend fun applyCoupon(@Path("id") id: String, @Body applyInfo: ApplyInfo): Response<Unit>

    @POST("coupons/{id}/complain")
    suspend fun complainCoupon(@Path("id") id: String): Response<Unit>
}
