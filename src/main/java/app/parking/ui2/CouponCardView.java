/*
 * Card for one coupon, inflated from a binding that is attached to this view. bindCoupon fills the
 * parts every status shares: the language-specific image, the title, the reference and the support
 * click. It then clears any grayscale filter and hands off to one of three state binders chosen by
 * CouponStatus (Pending, Used or Expired). Each binder sets the visibility of the description, the
 * status icon and label, the usage rows and the support button itself. Carpark names come from the
 * caller's code-to-carpark map and are translated into the app language read from the global
 * store.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.MainApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.databinding.CouponCardBinding;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.model.AppLanguage;
import app.model.Asset;
import app.model.Carpark;
import app.model.Coupon;
import app.model.CouponType;
import app.model.CouponUsedInfo;
import app.model.I18NString;
import app.request.AppStore;
import app.ui.layout.ResourceHelper;

import kotlin.collections.CollectionsKt;

import app.coupon.CouponStatus;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class CouponCardView extends LinearLayout {
    public static final
    Companion Companion = new Companion(null);

    public static final int CHIP_LIMIT = 8;
    /**
     * One saturation-0 filter shared by all cards. The active and used binders apply it to gray
     * out the image.
     */
    private static final ColorMatrixColorFilter grayscaleFilter;
    private final CouponCardBinding binding;

    static {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0f);
        grayscaleFilter = new ColorMatrixColorFilter(cm);
    }

    public CouponCardView(Context ctx) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "context");
        // Attached to this view (third argument true), so the inflated layout becomes this card's
        // content.
        CouponCardBinding inflated = CouponCardBinding.inflate(LayoutInflater.from(getContext()), this, true);
        inflated.supportButton.setText(2131820975);
        Intrinsics.checkNotNullExpressionValue(inflated, "apply(...)");
        this.binding = inflated;
        setupLayout(ctx, null, 0);
    }

    /**
     * Passes the coupon captured at bind time to the caller's support callback.
     */
    private static void onSupportClick(Function1 cb, Coupon couponData, View view) {
        Intrinsics.checkNotNullParameter(cb, "$onClickGetSupport");
        Intrinsics.checkNotNullParameter(couponData, "$couponData");
        cb.invoke(couponData);
    }

    /**
     * Binder for the Expired status. With carpark codes, the description lists the coupon's
     * carparks; without them, it picks a text by coupon type. In both cases an assigned
     * registration number selects a text that includes it.
     */
    private void bindActiveState(Coupon couponData, Map codeToCarpark) {
        AppLanguage language = ((AppStore.State) MainApplication.Companion.getInstance().getStore().getState()).getAppLanguage();
        if (couponData.getCarparkCodes() != null) {
            Iterable codes = couponData.getCarparkCodes();
            Collection carparks = new ArrayList();

            Iterator it = codes.iterator();

            // Codes missing from the map are dropped, so the list may be shorter than the coupon's
            // codes, or empty.
            while (it.hasNext()) {
                Object element = it.next();
                String it2 = (String) element;
                Carpark it3 = (Carpark) codeToCarpark.get(it2);

                if (it3 != null) {
                    carparks.add(it3);
                }

            }

            Collection p1 = new ArrayList();
            Iterator p3 = carparks.iterator();
            // Carparks whose name has no translation for the language are dropped too. Example:
            // codes A, B and C, with only A and C in the map and named Central and Harbour, give
            // the list Central, Harbour.
            while (p3.hasNext()) {
                Carpark p2 = (Carpark) p3.next();
                String p4 = p2.getName().translate(language);
                if (p4 != null) {
                    p1.add(p4);
                }
            }

            Object primary = p1;
            if (couponData.getAssignedRegistrationNumber() != null) {
                TextView descriptionView = this.binding.description;
                Context context = getContext();

                ResourceHelper res = ResourceHelper.INSTANCE;
                String sep = res.getStringForCurrentLanguage(2131820793);
                // Falls back to a comma separator when the resource gives no string.
                if (sep == null) { sep = ", "; }
                // A limit of -1 joins every name without truncation, so the "..." argument never
                // appears.
                String carparkList =
                    CollectionsKt.joinToString(
                        (List)primary,
                            sep,
                                "",
                                "",
                                -1,
                                "...",
                                null
                );

                int discount_type_web = 2131821079;
                // The format receives the joined carpark list first and the registration number
                // second.
                String msg = context.getString(discount_type_web,
                                               carparkList,
                                               couponData.getAssignedRegistrationNumber());

                descriptionView.setText(msg);
            } else {
                TextView descriptionView = this.binding.description;
                Context context2 = getContext();

                ResourceHelper res2 = ResourceHelper.INSTANCE;
                String sep2 = res2.getStringForCurrentLanguage(2131820793);
                if (sep2 == null) { sep2 = ", "; }
                String carparkListTwo = CollectionsKt.joinToString(
                                                            (List)primary,
                                                            sep2,
                                                            "",
                                                            "",
                                                            -1,
                                                            "...",
                                                            null
                                                          );
                String msg2 = context2.getString(2131821078, carparkListTwo);
                descriptionView.setText(msg2);
            }
        } else {
            TextView descriptionView = this.binding.description;
            String text = null;
            CouponType discountType =  couponData.getType();

            CouponType data = discountType;
            // EV discounts have their own texts, while hourly and amount discounts share theirs.
            // Any other type throws, so each new CouponType needs a case here.
            switch (data) {
                case evDiscount:
                    if (couponData.getAssignedRegistrationNumber() != null) {
                        text = getContext().getString(2131820986, couponData.getAssignedRegistrationNumber());
                        break;
                    } else {
                        text = getContext().getString(2131820985);
                        break;
                    }
                case hourlyDiscount:
                case amountDiscount:
                    if (couponData.getAssignedRegistrationNumber() != null) {
                        text = getContext().getString(2131820987, couponData.getAssignedRegistrationNumber());
                        break;
                    } else {
                        text = getContext().getString(2131820984);
                        break;
                    }
                default:
                    throw new NoWhenBranchMatchedException();
            }
            descriptionView.setText(text);
        }
        // The active look: the description and status row are shown, while the usage rows and
        // support button are hidden.
        this.binding.description.setVisibility(0);
        this.binding.statusIcon.setVisibility(0);
        this.binding.statusLabel.setVisibility(0);
        this.binding.statusIcon.setImageDrawable(ResourceHelper.INSTANCE.getDrawable(2131231162));
        TextView statusLabel = this.binding.statusLabel;
        statusLabel.setText(ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820961));
        statusLabel.setTextColor(ResourceHelper.INSTANCE.getColor(2131100352));
        this.binding.carparkName.setVisibility(8);
        this.binding.usedDate.setVisibility(8);
        this.binding.usedDetail.setVisibility(8);
        this.binding.supportButton.setVisibility(8);

        GenericDraweeHierarchy hierarchy = this.binding.image.getHierarchy();
        // Grays the image. bindCoupon cleared the filter before calling this.
        hierarchy.setActualImageColorFilter(grayscaleFilter);
    }

    /**
     * Pending look: no description, a pending icon and label, and usage rows filled from the
     * coupon's usage info. The support button is hidden. The image filter stays as bindCoupon
     * reset it, so the image is in colour.
     */
    private void bindPendingState(Coupon couponData, Map codeToCarpark) {
        AppLanguage language = ((AppStore.State) MainApplication.Companion.getInstance().getStore().getState()).getAppLanguage();
        this.binding.description.setVisibility(8);
        this.binding.statusIcon.setVisibility(0);
        this.binding.statusLabel.setVisibility(0);
        this.binding.statusIcon.setImageDrawable(ResourceHelper.INSTANCE.getDrawable(2131231164));
        TextView statusLabel = this.binding.statusLabel;
        statusLabel.setText(ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820962));
        statusLabel.setTextColor(ResourceHelper.INSTANCE.getColor(2131100352));
        CouponUsedInfo data = couponData.getUsedInfo();
        // Without usage info, the carpark name, date and detail are cleared.
        this.binding.carparkName.setVisibility(0);
        this.binding.usedDate.setVisibility(0);
        this.binding.usedDetail.setVisibility(0);
        if (data != null) {
            TextView carparkNameView = this.binding.carparkName;
            // The name stays null when the code is not in the map or the name has no translation,
            // which leaves the row blank.
            Carpark cpark = (Carpark) codeToCarpark.get(data.getCarparkCode());
            String csName = null;
            if (cpark != null) {
                I18NString ns = cpark.getName();
                if (ns != null) {
                    csName = ns.translate(language);
                }
            }

            String val = csName;
            carparkNameView.setText(val);
            // Day, month and four-digit year only. The used binder also adds the time.
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
            this.binding.usedDate.setText(formatter.print(data.getUsedAt()));
            this.binding.usedDetail.setText(data.getRegistrationNumber());
        } else {
            this.binding.carparkName.setText(null);
            this.binding.usedDate.setText(null);
            this.binding.usedDetail.setText(null);
        }
        this.binding.supportButton.setVisibility(8);
    }

    /**
     * Used look, which varies with the coupon's own status. Failed shows the failure reason, and
     * any status other than Failed or Redeemed leaves the icon and label as the previous bind set
     * them. The usage rows and support button are shown in every case, and the image is grayed.
     */
    private void bindUsedState(Coupon couponData, Map codeToCarpark) {
        String str;
        ImageView imageView;
        AppLanguage language = ((AppStore.State) MainApplication.Companion.getInstance().getStore().getState()).getAppLanguage();
        this.binding.description.setVisibility(8);
        switch (couponData.getStatus()) {
            case Failed:
                this.binding.statusIcon.setVisibility(0);
                this.binding.statusLabel.setVisibility(0);
                this.binding.statusIcon.setImageDrawable(ResourceHelper.INSTANCE.getDrawable(2131231163));
                CouponUsedInfo res = couponData.getUsedInfo();
                String reason = res == null ? null : res.getErrorCode();
                // Error codes "1" to "8" each map to their own reason text. Any other code, or a
                // missing usage info or code, uses a general reason.
                if (reason != null) {
                    switch (reason) {
                        case "8":
                            str = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820967);
                            break;
                        case "7":
                            str = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820969);
                            break;
                        case "6":
                            str = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820968);
                            break;
                        case "5":
                            str = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820972);
                            break;
                        case "4":
                            str = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820970);
                            break;
                        case "3":
                            str = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820965);
                            break;
                        case "2":
                            str = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820971);
                            break;
                        case "1":
                            str = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820966);
                            break;
                        default:
                            str = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820973);
                            break;
                    }
                } else {
                    str = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820973);
                }
                // The reason is inserted into a wrapping format. If the reason lookup returned
                // null, a separate text is shown on its own.
                if (str != null) {
                    this.binding.statusLabel.setText(ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820974, str));
                } else {
                    this.binding.statusLabel.setText(ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820964));
                }
                this.binding.statusLabel.setTextColor(ResourceHelper.INSTANCE.getColor(2131100740));
                break;
            case Redeemed:
                // Hidden for redeemed coupons. The Failed branch and the other state binders make
                // them visible again.
                this.binding.statusIcon.setVisibility(8);
                this.binding.statusLabel.setVisibility(8);
                imageView = this.binding.statusIcon;
                imageView.setImageDrawable(ResourceHelper.INSTANCE.getDrawable(2131231165));

                String redeemed = ResourceHelper.INSTANCE.getStringForCurrentLanguage(2131820963);
                this.binding.statusLabel.setText(redeemed);
                TextView statusLabel = this.binding.statusLabel;
                statusLabel.setTextColor(ResourceHelper.INSTANCE.getColor(2131100764));
                break;
            default:
                break;
        }
        this.binding.carparkName.setVisibility(0);
        this.binding.usedDate.setVisibility(0);
        this.binding.usedDetail.setVisibility(0);
        // The support button is shown only by this binder; the active and pending binders hide it.
        this.binding.supportButton.setVisibility(0);
        CouponUsedInfo usedInfo = couponData.getUsedInfo();
        if (usedInfo != null) {
            TextView carparkNameView = this.binding.carparkName;
            Carpark cpark = (Carpark) codeToCarpark.get(usedInfo.getCarparkCode());
            String csName = null;
            if (cpark != null) {
                I18NString cparkName = cpark.getName();
                if (cparkName != null) {
                    csName = cparkName.translate(language);
                }
            }
            carparkNameView.setText(csName);

            // Unlike the pending card, this also shows the time of day, in 24-hour form.
            DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");

            this.binding.usedDate.setText(fmt.print(usedInfo.getUsedAt()));
            this.binding.usedDetail.setText(usedInfo.getRegistrationNumber());

        } else {
            this.binding.carparkName.setText(null);
            this.binding.usedDate.setText(null);
            this.binding.usedDetail.setText(null);
        }
        GenericDraweeHierarchy v = this.binding.image.getHierarchy();
        v.setActualImageColorFilter(grayscaleFilter);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    private void setupLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Full width, with height sized to the content.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        setLayoutParams(params);
        // Children are clipped to the card's outline, so the image follows the card's shape.
        this.binding.card.setClipToOutline(true);
        // The image area is fixed at 197dp tall, whatever the image size.
        this.binding.imageContainer.getLayoutParams().height = ResourceHelper.INSTANCE.dpToPx(197.0f);
    }

    /**
     * Entry point. Every call replaces the image, title, reference text and support click, then
     * the status picks the binder.
     */
    public final void bindCoupon(Coupon couponData, CouponStatus status, Map codeToCarpark, Function1 onClickGetSupport) {
        Intrinsics.checkNotNullParameter(couponData, "couponData");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(codeToCarpark, "codeToCarpark");
        Intrinsics.checkNotNullParameter(onClickGetSupport, "onClickGetSupport");
        AppLanguage lang = ((AppStore.State) MainApplication.Companion.getInstance().getStore().getState()).getAppLanguage();
        SimpleDraweeView simpleDraweeView = this.binding.image;
        // If there is no asset for the language, or the asset has no URL, null is passed and the
        // image is cleared.
        Asset image = couponData.getImage().forLanguage(lang);
        java.net.URL imageUrl = image == null ? null : image.getUrl();
        simpleDraweeView.setImageURI(imageUrl == null ? null : imageUrl.toString());
        TextView textView = this.binding.title;
        String title = couponData.getName().translate(lang);
        CharSequence str3 = null;

        // A missing translation leaves the title empty. Otherwise the title is styled with a 20dp
        // line height.
        if (title != null) {
            int arg = ResourceHelper.INSTANCE.dpToPx(20f);
            str3 = CouponCardView2.Companion.formatWithLineHeight(title, arg);
        }
        textView.setText(str3);

        String refStr = "Ref: " + couponData.getDisplayCode();
        this.binding.reference.setText(refStr);
        this.binding.supportButton.setOnClickListener(view -> onSupportClick(onClickGetSupport, couponData, view));
        GenericDraweeHierarchy v2 = this.binding.image.getHierarchy();
        // Reset first so that a card grayed by an earlier bind shows in colour for the pending
        // state, which never sets a filter.
        v2.setActualImageColorFilter(null);
        switch (status) {
            case Pending:
                bindPendingState(couponData, codeToCarpark);
                break;
            case Used:
                bindUsedState(couponData, codeToCarpark);
                break;
            // Expired coupons use the active-state binder.
            case Expired:
                bindActiveState(couponData, codeToCarpark);
                break;
            // Other statuses change nothing beyond the shared fields set above.
            default:
                break;
        }
    }
}
