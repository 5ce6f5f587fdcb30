/*
 * Builds a card for one payment history entry in code and fills it from a PaymentHistory. The
 * constructor lays out a top row with icon, description, status with date and an arrow, and a
 * bottom row with carpark name, plate and amount, keeping the changing views in fields. bind reads
 * the app language from the shared store and uses it for the carpark name, the date and the
 * description texts. It then picks the icon and description from the payment type and lets a
 * refunded status override them. The click listener reports the card itself to the caller.
 */
package app.parking.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelmero.wilsonparking.MainApplication;

import java.math.BigDecimal;
import java.util.Date;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import app.ui.views.CardContainerFactory;

import app.model.AppLanguage;
import app.model.ContactlessPaymentData;
import app.model.OrderStatus;
import app.model.PaymentHistory;

import app.core.CurrencyFormatter;
import app.core.DateUtils2;

import app.request.AppStore;

import org.joda.time.LocalDateTime;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentHistoryCard extends CardView {
   private final TextView amountText;
   private final TextView dateText;
   private final TextView descriptionText;
   private final TextView detailText;
   private final ImageView iconView;
   private final TextView nameText;
   private final TextView statusText;

   /**
    * Delegates to the full constructor with no attributes and a zero default style.
    */
   public PaymentHistoryCard(Context context) {
      this(context, (AttributeSet)null, 0);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   /**
    * Children are created from getContext, then styled and added. The status text starts with the
    * same text that bind shows for paid entries.
    */
   public PaymentHistoryCard(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      this.nameText = new TextView(this.getContext());
      this.detailText = new TextView(this.getContext());
      this.dateText = new TextView(this.getContext());
      this.statusText = new TextView(this.getContext());
      this.amountText = new TextView(this.getContext());
      this.iconView = new ImageView(this.getContext());
      this.descriptionText = new TextView(this.getContext());
      this.setCardElevation(0.0F);
      ResourceHelper resources = ResourceHelper.INSTANCE;
      this.setRadius((float)resources.dpToPxInt(4));
      // Root column with padding of 13, 8, 10 and 16 dp for left, top, right and bottom.
      LinearLayout root = CardContainerFactory.createVertical(context);
      root.setBackgroundResource(2131230830);
      root.setPadding(resources.dpToPxInt(13), resources.dpToPxInt(8), resources.dpToPxInt(10), resources.dpToPxInt(16));
      LinearLayout topRow = CardContainerFactory.createHorizontal(context);
      topRow.setGravity(17);
      ImageView icon = this.iconView;
      icon.setImageResource(2131231034);
      LayoutBuilders builders = LayoutBuilders.INSTANCE;
      // Fixed 48 dp square icon with an 8 dp gap to its right.
      topRow.addView((View)icon, builders.linearParams(resources.dpToPxInt(48), resources.dpToPxInt(48)).margins(0, 0, resources.dpToPxInt(8), 0).build());
      TextView description = this.descriptionText;
      description.setTypeface(resources.getTypeface(2131296265));
      description.setTextSize(18.0F);
      description.setGravity(16);
      description.setTextColor(resources.getColor(2131099771));
      // Weight 1 lets the description take whatever width the icon, the status column and the
      // arrow leave.
      topRow.addView((View)description, builders.linearParams(-2, -2).weight(1).build());
      LinearLayout statusColumn = CardContainerFactory.createVertical(context);
      statusColumn.setGravity(17);
      TextView status = this.statusText;
      status.setText(2131820862);
      status.setTypeface(resources.getTypeface(2131296265));
      status.setTextSize(16.0F);
      status.setTextColor(resources.getColor(2131099770));
      // The status text has a leading drawable placed 10 dp from the text.
      status.setCompoundDrawablesWithIntrinsicBounds(2131231119, 0, 0, 0);
      status.setCompoundDrawablePadding(resources.dpToPxInt(10));
      status.setGravity(17);
      statusColumn.addView((View)status, builders.linearParams(-2, -2).margins(0, 0, 0, resources.dpToPxInt(2)).build());
      TextView date = this.dateText;
      date.setTypeface(resources.getTypeface(2131296263));
      date.setTextSize(12.0F);
      date.setTextColor(resources.getColor(2131099771));
      statusColumn.addView((View)date, builders.linearParams(-2, -2).gravity(17).build());
      topRow.addView((View)statusColumn);
      ImageView arrow = new ImageView(context);
      arrow.setImageResource(2131230990);
      topRow.addView((View)arrow, builders.linearParams(-2, -2).margins(resources.dpToPxInt(18), 0, resources.dpToPxInt(10), 0).build());
      // The top row spans the width and leaves 8 dp before the bottom row.
      root.addView((View)topRow, builders.linearParams(-1, -2).margins(0, 0, 0, resources.dpToPxInt(8)).build());
      LinearLayout bottomRow = CardContainerFactory.createHorizontal(context);
      bottomRow.setGravity(17);
      ViewGroup detailColumn = CardContainerFactory.createVertical(context);
      TextView detail = this.detailText;
      detail.setTypeface(resources.getTypeface(2131296263));
      detail.setTextSize(16.0F);
      detail.setTextColor(resources.getColor(2131099769));
      detailColumn.addView((View)detail, builders.linearParams(-2, -2).margins(0, 0, 0, resources.dpToPxInt(1)).build());
      TextView name = this.nameText;
      name.setTypeface(resources.getTypeface(2131296263));
      name.setTextSize(16.0F);
      name.setTextColor(resources.getColor(2131099771));
      detailColumn.addView((View)name);
      // The detail column takes the spare width, which keeps the amount at the right, 34 dp from
      // the edge.
      bottomRow.addView((View)detailColumn, builders.linearParams(-2, -2).weight(1).margins(0, 0, resources.dpToPxInt(10), 0).build());
      TextView amount = this.amountText;
      amount.setTypeface(resources.getTypeface(2131296263));
      amount.setTextSize(20.0F);
      amount.setTextColor(resources.getColor(2131099771));
      bottomRow.addView((View)amount, builders.linearParams(-2, -2).margins(0, 0, resources.dpToPxInt(34), 0).build());
      root.addView(bottomRow, builders.linearParams(-1, -2).build());
      this.addView((View)root);
   }

   /**
    * Target of the card's click handler. A null listener turns clicks into no-ops; otherwise the
    * listener receives this card, not the clicked view.
    */
   private static final void onItemClick(Function1 listener, PaymentHistoryCard owner, View view) {
      Intrinsics.checkNotNullParameter(owner, "this$0");
      if (listener != null) {
         listener.invoke(owner);
      }

   }

   public final void bind(PaymentHistory paymentHistory) {
      Intrinsics.checkNotNullParameter(paymentHistory, "paymentHistory");
      // The language is read once and used for every translated text in this bind.
      AppLanguage language = ((AppStore.State)MainApplication.Companion.requireContainer().getAppStore().getState()).getAppLanguage();
      // Plate goes on the lower line and the translated carpark name on the line above it.
      this.nameText.setText((CharSequence)paymentHistory.getLicensePlate());
      this.detailText.setText((CharSequence)paymentHistory.getCarpark().translate(language));
      TextView amountView = this.amountText;
      String amountString = paymentHistory.getAmount();
      BigDecimal amount;
      // A null amount counts as zero. A non-numeric string makes the BigDecimal constructor throw
      // NumberFormatException, which is not caught here.
      if (amountString != null) {
         amount = new BigDecimal(amountString);
      } else {
         amount = BigDecimal.ZERO;
      }

      ContactlessPaymentData contactlessData = paymentHistory.getContactlessData();
      String externalAmountString;
      BigDecimal externalAmount;
      // The same rule applies to the contactless external amount, which is zero when there is no
      // contactless data or no amount.
      if (contactlessData != null && (externalAmountString = contactlessData.getExternalPaymentAmount()) != null) {
         externalAmount = new BigDecimal(externalAmountString);
      } else {
         externalAmount = BigDecimal.ZERO;
      }

      Intrinsics.checkNotNull(amount);
      Intrinsics.checkNotNull(externalAmount);
      // Example: an amount of 12.50 and an external amount of 3.00 show 15.50 through
      // CurrencyFormatter. If both are missing the total is zero and the amount text is empty.
      // 0.00 also counts as zero because signum ignores scale, while a negative total is still
      // shown.
      BigDecimal total = amount.add(externalAmount);
      Intrinsics.checkNotNullExpressionValue(total, "add(...)");
      CharSequence totalText;
      if (total.signum() != 0) {
         totalText = CurrencyFormatter.instance.formatDecimal(total, true);
      } else {
         totalText = "";
      }

      amountView.setText(totalText);
      TextView dateView = this.dateText;
      LocalDateTime paymentDate = paymentHistory.getPaymentDate();
      String dateString = null;
      // Fall back to the external payment date of contactless payments
      if (paymentDate == null) {
         ContactlessPaymentData data = paymentHistory.getContactlessData();
         if (data != null) {
            paymentDate = data.getExternalPaymentDate();
         } else {
            paymentDate = null;
         }
      }

      // When neither source gives a date, the date text is set to null, which leaves it empty.
      if (paymentDate != null) {
         DateUtils2.DateUtilsCompanion dateUtils = DateUtils2.companion;
         Date date = paymentDate.toDate();
         Intrinsics.checkNotNullExpressionValue(date, "toDate(...)");
         dateString = dateUtils.formatDate(date, language);
      }

      dateView.setText((CharSequence)dateString);
      PaymentHistory.PaymentType type = paymentHistory.getType();
      // ONE_TIME_PAYMENT puts the entry's type text in parentheses on a second line below the
      // label. Any type not listed falls to the default icon and text.
      switch(type) {
      case CONTACTLESS_PARKING:
         this.iconView.setImageResource(2131231034);
         this.descriptionText.setText((CharSequence)ResourceHelper.INSTANCE.getStringFor(language, 2131822081));
         break;
      case ONE_TIME_PAYMENT:
         this.iconView.setImageResource(2131231080);
         String typeText = paymentHistory.getTypeText();
         this.descriptionText.setText((CharSequence)(ResourceHelper.INSTANCE.getStringFor(language, 2131822084) + "\n(" + typeText + ")"));
         break;
      case ChangeLicensePlateTemporary:
         this.iconView.setImageResource(2131231080);
         this.descriptionText.setText((CharSequence)ResourceHelper.INSTANCE.getStringFor(language, 2131822080));
         break;
      case ChangeLicensePlatePermanent:
         this.iconView.setImageResource(2131231080);
         this.descriptionText.setText((CharSequence)ResourceHelper.INSTANCE.getStringFor(language, 2131822079));
         break;
      case LETS_CHARGE:
         this.iconView.setImageResource(2131231079);
         this.descriptionText.setText((CharSequence)ResourceHelper.INSTANCE.getStringFor(language, 2131822083));
         break;
      default:
         this.iconView.setImageResource(2131231078);
         this.descriptionText.setText((CharSequence)ResourceHelper.INSTANCE.getStringFor(language, 2131822082));
      }

      // Runs after the type switch, so a refund replaces the icon and description chosen there and
      // hides the status and carpark lines.
      if (paymentHistory.getStatus() == OrderStatus.Refunded) {
         this.statusText.setVisibility(8);
         this.detailText.setVisibility(8);
         this.iconView.setImageResource(2131231082);
         this.descriptionText.setText((CharSequence)ResourceHelper.INSTANCE.getStringFor(language, 2131822085));
      } else if (paymentHistory.getStatus().isPaid()) {
         // Visibility is set back to visible in both other branches, so a card that was bound
         // earlier to a refunded entry shows those lines again.
         this.statusText.setVisibility(0);
         this.detailText.setVisibility(0);
         this.statusText.setText(2131820862);
      } else {
         this.statusText.setVisibility(0);
         this.detailText.setVisibility(0);
         this.statusText.setText(2131820863);
      }

   }

   /**
    * Replaces any earlier click listener on the whole card. Passing null still installs a
    * listener, one that does nothing.
    */
   public final void setOnPaymentHistoryItemClickListener(Function1 listener) {
      this.setOnClickListener(view -> onItemClick(listener, this, view));
   }
}
