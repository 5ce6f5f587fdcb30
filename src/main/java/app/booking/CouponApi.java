/*
 * Retrofit description of the coupon HTTP endpoints. Each method is a Kotlin suspend call that
 * takes a Continuation and yields a Response, so callers read the status code and body instead of
 * getting an exception on a non-success code. Path ids are substituted into the URL.
 */
package app.booking;

import java.util.List;

import app.coupon.ApplyInfo;
import app.coupon.CouponStatus;
import app.model.Coupon;
import app.model.CouponCampaign;
import app.model.CouponType;
import app.model.Paginated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CouponApi {
    /**
     * List arguments are sent as repeated query parameters, one per element. page and page_size
     * are primitives, so they are always sent.
     */
    @GET("coupons/users/me/coupons")
    Object getUserCoupons(
            @Query("status") CouponStatus status,
            @Query("district_ids") List<Integer> districtIds,
            @Query("coupon_types") List<CouponType> coupon_types,
            @Query("sortings") String sortings,
            @Query("page") int page,
            @Query("page_size") int pageSize,
            Continuation<? super Response<Paginated<Coupon>>> continuation
    );

    @GET("coupons/users/me/coupons/{id}")
    Object getUserCoupon(
            @Path("id") String id,
            Continuation<? super Response<Coupon>> continuation
    );

    @GET("coupons/campaigns/active")
    Object getActiveCampaigns(
            Continuation<? super Response<List<CouponCampaign>>> continuation
    );

    @POST("coupons/{id}/apply")
    Object applyCoupon(
            @Path("id") String id,
            @Body ApplyInfo request,
            Continuation<? super Response<Unit>> continuation
    );

    @POST("coupons/{id}/complain")
    Object complainCoupon(
            @Path("id") String id,
            Continuation<? super Response<Unit>> continuation
    );
}
