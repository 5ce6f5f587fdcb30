/*
 * Shows one parking record row. Factory.create inflates the layout, and bind fills it from a
 * ParkingStatus: payment fields appear and the row becomes clickable only when a payment exists.
 * The vehicle registration mark and the carpark name are always written. Clicks go through the
 * listener stored by setListener. Because holders are recycled, bind sets every visibility and the
 * click handler on each call, so no state is carried over from an earlier record.
 */
package parking.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DateUtils2;
import app.model.AppLanguage;
import app.model.Carpark;
import app.model.I18NString;
import app.model.OrderStatus;
import app.model.ParkingStatus;
import app.model.Payment;
import app.model.Vehicle;
import app.request.AppStore;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.MainApplication;

import databinding.ParkingRecordBinding;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDateTime;

public final class ParkingRecordViewHolder extends RecyclerView.ViewHolder {

    public static final Factory factory = new Factory(null);
    public static final int spanCount = 8;
    private final ParkingRecordBinding binding;
    /**
     * May be null, and then clicks on the row do nothing.
     */
    private StatusClickListener listener;

    public ParkingRecordViewHolder(ParkingRecordBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    /**
     * Reads the listener when the click happens, not when bind runs, so a setListener call after
     * bind still gets the click.
     */
    private static final void bind$dispatchClick(ParkingRecordViewHolder parkingRecordViewHolder, ParkingStatus parkingStatus, View view) {
        Intrinsics.checkNotNullParameter(parkingRecordViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(parkingStatus, "$status");
        StatusClickListener statusClickListener = parkingRecordViewHolder.listener;
        if (statusClickListener != null) {
            statusClickListener.onStatusClick(parkingStatus);
        }
    }

    /**
     * The app language is read from the global store on each bind and is used only to translate
     * the carpark name.
     */
    public final void bind(ParkingStatus parkingStatus) {
        Intrinsics.checkNotNullParameter(parkingStatus, "status");
        AppLanguage appLanguage = ((AppStore.State) MainApplication.Companion.getContainer().getStore().getState()).getAppLanguage();
        Payment payment = parkingStatus.getPayment();
        if (payment != null) {
            // The row gets a click listener only in this branch. Records without a payment have
            // it cleared below.
            this.itemView.setOnClickListener(view -> bind$dispatchClick(this, parkingStatus, view));
            TextView textView = this.binding.paidAtText;
            LocalDateTime paidAt = parkingStatus.getPaidAt();
            String formattedPaidAt;
            // A missing paid time, or a formatter result of null, both end as an empty string.
            if (paidAt != null) {
                Date date = paidAt.toDate();
                Intrinsics.checkNotNullExpressionValue(date, "toDate(...)");
                // The date is always formatted in English, whatever the app language is.
                formattedPaidAt = DateUtils2.companion.formatDate(date, AppLanguage.English);
                if (formattedPaidAt == null) {
                    formattedPaidAt = "";
                }
            } else {
                formattedPaidAt = "";
            }
            textView.setText(formattedPaidAt);
            // Visibility 0 (VISIBLE) undoes the 8 (GONE) that a recycled holder may have got from
            // a record without a payment.
            this.binding.paymentStatusText.setVisibility(0);
            this.binding.paidAtText.setVisibility(0);
            this.binding.paymentDetailsView.setVisibility(0);
            this.binding.amountText.setVisibility(0);
            TextView textView2 = this.binding.paymentStatusText;
            ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
            // A 10 dp gap between the status icon and its text, converted to pixels.
            textView2.setCompoundDrawablePadding(resourceHelper.dpToPxInt(10));
            // The left icon is picked as paid first, then failed, and 0 for any other status,
            // which shows no drawable.
            this.binding.paymentStatusText.setCompoundDrawablesWithIntrinsicBounds(
                    payment.getStatus().isPaid() ? 2131231084 : payment.getStatus().isFailed() ? 2131231083 : 0, 0, 0, 0);
            // Paid uses one colour, and every other status, failed included, shares the second.
            this.binding.paymentStatusText.setTextColor(resourceHelper.getColor(payment.getStatus().isPaid() ? 2131099892 : 2131100740));
            TextView textView4 = this.binding.paymentStatusText;
            OrderStatus status = payment.getStatus();
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            textView4.setText(status.getLocalizedLabel(context));
            // The amount is joined directly to the prefix, so an amount that prints as 25 is shown
            // as "HK$25".
            this.binding.amountText.setText("HK$" + payment.getAmount());
        } else {
            // The listener is cleared so that a recycled row that was clickable does not stay
            // clickable for a record without a payment.
            this.itemView.setOnClickListener(null);
            // 8 is GONE, so the hidden payment views also take up no space.
            this.binding.paymentStatusText.setVisibility(8);
            this.binding.paidAtText.setVisibility(8);
            this.binding.paymentDetailsView.setVisibility(8);
            this.binding.amountText.setVisibility(8);
        }
        TextView textView5 = this.binding.registrationMarkText;
        Vehicle vehicle = parkingStatus.getVehicle();
        // A missing vehicle gives null, which leaves the TextView empty.
        textView5.setText(vehicle != null ? vehicle.getRegistrationMark() : null);
        TextView textView6 = this.binding.carparkNameText;
        Carpark carpark = parkingStatus.getCarpark();
        // Stays null when the carpark or its name is missing, which clears the old text.
        String translate = null;
        if (carpark != null) {
            I18NString name = carpark.getName();
            if (name != null) {
                translate = name.translate(appLanguage);
            }
        }
        textView6.setText(translate);
    }

    /**
     * Can be called before or after bind, since clicks read the field at click time.
     */
    public final void setListener(StatusClickListener statusClickListener) {
        this.listener = statusClickListener;
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Factory() {}

        public final ParkingRecordViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Inflated without attaching, the same as the other holders.
            ParkingRecordBinding binding = ParkingRecordBinding.inflate(layoutInflater, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new ParkingRecordViewHolder(binding);
        }
    }
}
