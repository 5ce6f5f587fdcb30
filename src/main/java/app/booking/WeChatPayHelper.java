package app.booking;

import android.content.Context;
import android.util.Log;

import app.coupon.analytics.FeatureFlags;

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds WeChat Pay constants and the request sender. Every member is static or on Companion, so no
 * instance is needed.
 */
public abstract class WeChatPayHelper
{
    public static final Companion Companion = new Companion(null);
    private static final String ERROR_CODE_KEY = "errorCode";
    private static final String PAYMENT_TYPE = "wechat_pay";
    private static final String TAG = "WeChatApi";

    public static final String getPaymentType() {
        return PAYMENT_TYPE;
    }

    public static final String getTag() {
        return TAG;
    }

    public static final String getErrorCodeKey() {
        return ERROR_CODE_KEY;
    }

    public static final class Companion {
        private Companion() { }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The Companion getters delegate to the static ones, so both routes return the same
         * constants.
         */
        public final String getPaymentType() {
            return WeChatPayHelper.getPaymentType();
        }

        public final String getTag() {
            return WeChatPayHelper.getTag();
        }

        public final String getErrorCodeKey() {
            return WeChatPayHelper.getErrorCodeKey();
        }

        public final void sendWeChatPayRequest(final Context context, final String str) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(str, "prepay_id");
            final FeatureFlags instance = FeatureFlags.INSTANCE;
            // The same app id from FeatureFlags is used to create the API object and to register
            // it. Registering comes before sendReq.
            final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, instance.getWeChatAppId());
            wxapi.registerApp(instance.getWeChatAppId());
            final WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            req.businessType = 1;
            final HashMap<String, String> hashMap = new HashMap<>();
            // The prepay id goes into queryInfo under the key "token".
            hashMap.put("token", str);
            req.queryInfo = hashMap;
            wxapi.sendReq(req);
            Log.d(this.getTag(), "Send WeChat Pay Request");
        }
    }

    /** Companion.sendWeChatPayRequest for Kotlin callers, which cannot reach the Companion field. */
    public static final void sendWeChatPayRequest(Context context, String prepayId) {
        Companion.sendWeChatPayRequest(context, prepayId);
    }
}
