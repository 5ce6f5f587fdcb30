/*
 * Shows the current parking status card. bind writes the vehicle and carpark, underlines the
 * cancel link and wires it up. Once an entry time exists, it picks one section: unpaid with an
 * action button if hourly parking is allowed, or paid and then expired or valid. It fills the
 * message and time for that section. Both buttons report to the StatusListener set through
 * setListener. The listener is read at click time, so it can be set after bind.
 */
package parking.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DateUtils2;
import app.model.AppLanguage;
import app.model.Carpark;
import app.model.I18NString;
import app.model.ParkingStatus;
import app.model.Vehicle;
import app.request.AppStore;

import com.pelmero.wilsonparking.MainApplication;

import databinding.StatusBinding;

import java.util.Arrays;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDateTime;

public final class StatusViewHolder extends RecyclerView.ViewHolder {

    public static final Factory factory = new Factory(null);
    public static final int spanCount = 8;
    private final StatusBinding binding;
    /**
     * When it is null, cancel and action clicks are ignored.
     */
    private StatusListener listener;

    public StatusViewHolder(StatusBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    /**
     * Forwards a click on the cancel text. It does not check which status is bound.
     */
    private static final void bind$dispatchCancelClick(StatusViewHolder statusViewHolder, View view) {
        Intrinsics.checkNotNullParameter(statusViewHolder, "this$0");
        StatusListener statusListener = statusViewHolder.listener;
        if (statusListener != null) {
            statusListener.onCancel();
        }
    }

    /**
     * Forwards the status captured at bind time, which is the record bound most recently.
     */
    private static final void bind$dispatchActionClick(StatusViewHolder statusViewHolder, ParkingStatus parkingStatus, View view) {
        Intrinsics.checkNotNullParameter(statusViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(parkingStatus, "$status");
        StatusListener statusListener = statusViewHolder.listener;
        if (statusListener != null) {
            statusListener.onAction(parkingStatus);
        }
    }

    /**
     * The vehicle, carpark and cancel link are always bound. Everything below that depends on an
     * entry time being present.
     */
    public final void bind(ParkingStatus parkingStatus) {
        Intrinsics.checkNotNullParameter(parkingStatus, "status");
        // The language read here is used only for the carpark name. All dates below use English.
        AppLanguage appLanguage = ((AppStore.State) MainApplication.Companion.getContainer().getStore().getState()).getAppLanguage();
        TextView textView = this.binding.registrationMarkText;
        Vehicle vehicle = parkingStatus.getVehicle();
        textView.setText(vehicle != null ? vehicle.getRegistrationMark() : null);
        TextView textView2 = this.binding.carparkNameText;
        Carpark carpark = parkingStatus.getCarpark();
        String str = null;
        I18NString name = carpark != null ? carpark.getName() : null;
        // A missing carpark or name ends as null, which clears the text.
        textView2.setText(name != null ? name.translate(appLanguage) : null);
        // 8 = Paint.UNDERLINE_TEXT_FLAG
        this.binding.cancelText.setPaintFlags(this.binding.cancelText.getPaintFlags() | 8);
        // The underline flag is ORed in, so repeated binds leave it set just once.
        this.binding.cancelText.setOnClickListener(view -> bind$dispatchCancelClick(this, view));
        LocalDateTime entryTime = parkingStatus.getEntryTime();
        // When there is no entry time, the method stops here and leaves the paid, unpaid, expired
        // and valid sections as an earlier bind left them.
        if (entryTime != null) {
            Date date = entryTime.toDate();
            // Kotlin default-argument bridge: mask 4 sets bit 2, so the third parameter (passed as
            // null) takes its default value, while the fourth argument is true.
            this.binding.entryTimeText.setText(DateUtils2.DateUtilsCompanion.formatDateTime$default(DateUtils2.companion, date, AppLanguage.English, null, true, 4, null));
            // Null and false both count as unpaid, because only Boolean.TRUE counts as paid.
            if (!Intrinsics.areEqual(parkingStatus.getPaid(), Boolean.TRUE)) {
                this.binding.paidSection.setVisibility(8);
                // The action button gets its listener only when hourly parking is allowed.
                // Otherwise the whole unpaid section is hidden.
                if (parkingStatus.isHourlyAllowed()) {
                    this.binding.unpaidSection.setVisibility(0);
                    this.binding.actionButton.setOnClickListener(view -> bind$dispatchActionClick(this, parkingStatus, view));
                } else {
                    this.binding.unpaidSection.setVisibility(8);
                }
            } else {
                this.binding.paidSection.setVisibility(0);
                this.binding.unpaidSection.setVisibility(8);
                // Paid records then show either the expired section or the valid section, never
                // both.
                if (parkingStatus.isExpired()) {
                    this.binding.expiredSection.setVisibility(0);
                    this.binding.validSection.setVisibility(8);
                    LocalDateTime validUntil = parkingStatus.getValidUntil();
                    // When there is no validUntil, the expired message keeps its old text.
                    if (validUntil != null) {
                        TextView textView3 = this.binding.expiredMessageText;
                        String string2 = textView3.getContext().getString(2131822043);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        Vehicle vehicle2 = parkingStatus.getVehicle();
                        if (vehicle2 != null) {
                            str = vehicle2.getRegistrationMark();
                        }
                        // The format string gets two arguments in order, the registration mark
                        // (possibly null) and the formatted expiry time, and they must match its
                        // placeholders.
                        Object[] objArr = new Object[2];
                        objArr[0] = str;
                        objArr[1] = DateUtils2.DateUtilsCompanion.formatDateTime$default(DateUtils2.companion, validUntil.toDate(), AppLanguage.English, null, true, 4, null);
                        String format = String.format(string2, Arrays.copyOf(objArr, 2));
                        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                        textView3.setText(format);
                        // The return ends the method early, and no step follows it.
                        return;
                    }
                } else {
                    this.binding.expiredSection.setVisibility(8);
                    this.binding.validSection.setVisibility(0);
                    Vehicle vehicle3 = parkingStatus.getVehicle();
                    String registrationMark;
                    // When there is no vehicle or registration mark, the valid message is left as
                    // it was.
                    if (vehicle3 != null && (registrationMark = vehicle3.getRegistrationMark()) != null) {
                        TextView textView4 = this.binding.validMessageText;
                        String string3 = textView4.getContext().getString(2131822042);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                        String format2 = String.format(string3, Arrays.copyOf(new Object[]{registrationMark}, 1));
                        Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
                        textView4.setText(format2);
                    }
                    LocalDateTime validUntil2 = parkingStatus.getValidUntil();
                    if (validUntil2 != null) {
                        // Date and time go into separate views, both in English. The time
                        // formatter is called with true as its third argument.
                        this.binding.validUntilDateText.setText(DateUtils2.companion.formatDate(validUntil2.toDate(), AppLanguage.English));
                        this.binding.validUntilTimeText.setText(DateUtils2.companion.formatTime(validUntil2.toDate(), AppLanguage.English, true));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns the buttons off.
     */
    public final void setListener(StatusListener statusListener) {
        this.listener = statusListener;
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Factory() {}

        public final StatusViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // attachToParent is false so RecyclerView can attach the view itself.
            StatusBinding binding = StatusBinding.inflate(layoutInflater, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new StatusViewHolder(binding);
        }
    }
}
