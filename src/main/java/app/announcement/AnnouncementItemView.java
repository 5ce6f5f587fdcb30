/*
 * Draws one inbox entry as a row: a 42dp icon on the left, and beside it a rounded white card
 * holding a title, a subtitle and two action texts, with a time line under the card. bind stores
 * the message, fills the text through the message's formatting methods, and uses the message kind
 * to choose which action texts show and which icon appears. Both click handlers read the stored
 * message back, act only when it is an InboxMessage, and forward to the delegate set through
 * setDelegate. Until bind or setMessage supplies a message, clicks do nothing.
 */
package app.announcement;

import app.ui.text.TextViewHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui.layout.DateTimeHelper;
import app.ui.layout.LayoutBuilders;
import androidx.core.app.NotificationManagerCompat;
import app.ui.layout.ResourceHelper;

import app.announcement2.AnnouncementFormatter;
import app.announcement2.InboxMessage;
import app.announcement2.PushType;

import app.request.PromotionStore;

import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementItemView extends LinearLayout {

   private final TextView titleView;
   private final TextView subtitleView;
   private final TextView timeView;
   private final TextView primaryActionView;
   private final TextView secondaryActionView;
   private final ImageView iconView;
   /**
    * Set by bind or setMessage and read by both click handlers; it is null until one of them runs.
    */
   private AnnouncementFormatter message;
   /**
    * Receives the action callbacks. When it is null the handlers still run, and of their effects
    * only the notification cancel in the secondary action still happens.
    */
   private InboxMessage.MessageActionListener delegate;

   public AnnouncementItemView(Context context) {
      this(context, (AttributeSet)null, 0);
   }

   /**
    * All the child views are created before buildLayout, because that method only styles and
    * arranges the existing fields.
    */
   public AnnouncementItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.titleView = new TextView(this.getContext());
      this.subtitleView = new TextView(this.getContext());
      this.timeView = new TextView(this.getContext());
      this.primaryActionView = new TextView(this.getContext());
      this.secondaryActionView = new TextView(this.getContext());
      this.iconView = new ImageView(this.getContext());
      this.buildLayout();
   }

   private final void buildLayout() {
      LinearLayout leftView = new LinearLayout(this.getContext());
      CardView card = new CardView(this.getContext());
      // Default icon; bind replaces it according to the message kind.
      this.iconView.setImageResource(2131231196);
      TextView it = this.titleView;
      ResourceHelper helper = ResourceHelper.INSTANCE;
      it.setTextColor(helper.getColor(2131099911));
      it.setTypeface(helper.getTypeface(2131296257));
      it.setTextSize(14.0F);
      it = this.subtitleView;
      it.setTextColor(helper.getColor(2131099909));
      it.setTypeface(helper.getTypeface(2131296262));
      it.setTextSize(14.0F);
      it = this.timeView;
      it.setTextColor(helper.getColor(2131099910));
      it.setTypeface(helper.getTypeface(2131296262));
      it.setTextSize(14.0F);
      it = this.primaryActionView;
      it.setTypeface(helper.getTypeface(2131296262));
      it.setTextSize(14.0F);
      it.setTextColor(helper.getColor(2131100344));
      it.setText(2131821952);
      it.setOnClickListener(view -> onPrimaryActionClick(this, view));
      it = this.secondaryActionView;
      it.setTypeface(helper.getTypeface(2131296262));
      it.setTextSize(14.0F);
      it.setTextColor(helper.getColor(2131100344));
      it.setText(2131821947);
      it.setGravity(8388627);
      // Only the secondary action is underlined, which sets it apart from the primary action,
      // which has the same font and colour.
      TextViewHelper.setUnderline(it, true);
      it.setOnClickListener(view -> onSecondaryActionClick(this, view));
      card.setPreventCornerOverlap(false);
      card.setRadius((float)helper.dpToPxInt(21));
      card.setElevation(0.0F);
      LinearLayout content = new LinearLayout(card.getContext());
      content.setBackgroundColor(-1);
      content.setPadding(helper.dpToPxInt(19), helper.dpToPxInt(14), helper.dpToPxInt(19), helper.dpToPxInt(15));
      content.setOrientation(1);
      TextView title = this.titleView;
      LayoutBuilders layouts = LayoutBuilders.INSTANCE;
      content.addView((View)title, layouts.linearParams(-1, -2).withMargins(0, 0, 0, helper.dpToPxInt(5)).getParams());
      content.addView((View)this.subtitleView, layouts.linearParams(-1, -2).withMargins(0, 0, 0, helper.dpToPxInt(14)).getParams());
      content.addView((View)this.primaryActionView, layouts.linearParams(-1, -2).getParams());
      content.addView((View)this.secondaryActionView, layouts.linearParams(-1, -2).withMargins(0, helper.dpToPxInt(5), 0, 0).getParams());
      card.addView((View)content, layouts.viewParams(-1, -2).getParams());
      leftView.setOrientation(1);
      leftView.addView((View)card, layouts.linearParams(-1, -2).getParams());
      leftView.addView((View)this.timeView, layouts.linearParams(-1, -2).withMargins(helper.dpToPxInt(9), helper.dpToPxInt(8), 0, 0).getParams());
      // The icon is a fixed 42dp square. The column on its right has weight 1, so it takes the
      // remaining width of this horizontal layout.
      this.addView((View)this.iconView, layouts.linearParams(helper.dpToPxInt(42), helper.dpToPxInt(42)).withMargins(0, helper.dpToPxInt(18), 0, 0).getParams());
      this.addView((View)leftView, layouts.linearParams(-2, -2).withWeight(1).withMargins(helper.dpToPxInt(9), helper.dpToPxInt(18), 0, 0).getParams());
   }

   private static void onPrimaryActionClick(AnnouncementItemView this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      AnnouncementFormatter current = this$0.message;
      InboxMessage inboxMessage;
      // A stored message that is not an InboxMessage makes the click do nothing.
      if (current instanceof InboxMessage) {
         inboxMessage = (InboxMessage) current;
      } else {
         inboxMessage = null;
      }
      if (inboxMessage != null) {
         PushType kind = inboxMessage.getKind();
         // The eleven LETS_CHARGE kinds open the charging target, and every other kind opens the
         // general target. With no delegate, neither branch does anything.
         switch (kind) {
            case LETS_CHARGE_RESERVED:
            case LETS_CHARGE_WRONG_BAY:
            case LETS_CHARGE_CHARGING_OVERTIME:
            case LETS_CHARGE_CHARGING_REMINDER:
            case LETS_CHARGE_WILL_CHARGE:
            case LETS_CHARGE_CHARGING:
            case LETS_CHARGE_LEAVING:
            case LETS_CHARGE_EXITED:
            case LETS_CHARGE_CANCELLED:
            case LETS_CHARGE_PARKED:
            case LETS_CHARGE_PREBOOKED: {
               InboxMessage.MessageActionListener listener = this$0.delegate;
               if (listener != null) {
                  listener.openLetsCharge(inboxMessage.getLetsChargeTarget());
               }
               break;
            }
            default: {
               InboxMessage.MessageActionListener listener = this$0.delegate;
               if (listener != null) {
                  listener.openTarget(inboxMessage.getTarget());
                  return;
               }
               break;
            }
         }
      }
   }

   private static void onSecondaryActionClick(AnnouncementItemView this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      AnnouncementFormatter current = this$0.message;
      InboxMessage inboxMessage;
      if (current instanceof InboxMessage) {
         inboxMessage = (InboxMessage) current;
      } else {
         inboxMessage = null;
      }
      if (inboxMessage != null) {
         inboxMessage.getNotificationId();
         try {
            // The notification id is parsed to an int to cancel the matching system notification.
            // If it is not numeric, the NumberFormatException is printed and the dismiss callback
            // below still runs.
            int notificationId = inboxMessage.parseNotificationId();
            NotificationManagerCompat.from(this$0.getContext()).cancel(notificationId);
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }
         InboxMessage.MessageActionListener listener = this$0.delegate;
         if (listener != null) {
            listener.onDismiss();
         }
      }
   }

   public final void bind(AnnouncementFormatter message, PromotionStore store) {
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(store, "store");
      // The message is stored first so the click handlers see it. The title and subtitle are then
      // formatted against the given store, and the time line is built from the timestamp.
      this.message = message;
      TextView it = this.titleView;
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      it.setText((CharSequence)message.formatTitle(context, store));
      it = this.subtitleView;
      context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      it.setText((CharSequence)message.formatDescription(context, store));
      it = this.timeView;
      Number timestampValue = message.getTimestamp();
      String timeText;
      // A null timestamp or a null relative span both leave the time line blank.
      if (timestampValue != null) {
         long timestamp = timestampValue.longValue();
         timeText = DateTimeHelper.INSTANCE.getRelativeTimeSpan(timestamp);
         if (timeText == null) {
            timeText = "";
         }
      } else {
         timeText = "";
      }
      it.setText((CharSequence)timeText);
      // Both actions are hidden first so each bind starts from a known state, and a row bound
      // again does not keep the visibility left by its previous message. Each case below turns on
      // only what it needs.
      this.secondaryActionView.setVisibility(8);
      this.primaryActionView.setVisibility(8);
      PushType kind = message.getKind();
      // The charging kinds show both actions with the charging icon. The four contactless enter
      // and exit kinds show both actions. Pending-verify and activated show no actions. Coupon
      // results show only the secondary action. Any other kind shows no actions and the default
      // icon.
      switch (kind) {
         case LETS_CHARGE_RESERVED:
         case LETS_CHARGE_WRONG_BAY:
         case LETS_CHARGE_CHARGING_OVERTIME:
         case LETS_CHARGE_CHARGING_REMINDER:
         case LETS_CHARGE_WILL_CHARGE:
         case LETS_CHARGE_CHARGING:
         case LETS_CHARGE_LEAVING:
         case LETS_CHARGE_EXITED:
         case LETS_CHARGE_CANCELLED:
         case LETS_CHARGE_PARKED:
         case LETS_CHARGE_PREBOOKED:
            this.secondaryActionView.setVisibility(0);
            this.primaryActionView.setVisibility(0);
            this.iconView.setImageResource(2131231102);
            return;
         case CONTACTLESS_ACTIVATED_ON_ENTER:
         case CONTACTLESS_PENDING_ON_ENTER:
         case CONTACTLESS_PENDING_ON_EXIT:
         case CONTACTLESS_ACTIVATED_ON_EXIT:
            this.secondaryActionView.setVisibility(0);
            this.primaryActionView.setVisibility(0);
            // The kind is checked again here to choose the icon: the two ON_ENTER kinds share one
            // image, and the two ON_EXIT kinds fall to the default and share the other.
            switch (message.getKind()) {
               case CONTACTLESS_ACTIVATED_ON_ENTER:
               case CONTACTLESS_PENDING_ON_ENTER:
                  this.iconView.setImageResource(2131231147);
                  return;
               default:
                  this.iconView.setImageResource(2131231148);
                  return;
            }
         case CONTACTLESS_PENDING_VERIFY:
         case CONTACTLESS_ACTIVATED:
            this.iconView.setImageResource(2131231034);
            return;
         case COUPON_REDEMPTION_SUCCESS:
         case COUPON_REDEMPTION_FAILED:
            this.secondaryActionView.setVisibility(0);
            this.iconView.setImageResource(2131231055);
            return;
         default:
            this.iconView.setImageResource(2131231196);
            return;
      }
   }

   /**
    * Returns the icon view itself, so an image set through it shows in the row until the next bind
    * replaces it.
    */
   public final ImageView getMIcon() {
      return this.iconView;
   }

   public final AnnouncementFormatter getMessage() {
      return this.message;
   }

   public final void setDelegate(InboxMessage.MessageActionListener delegate) {
      this.delegate = delegate;
   }

   /**
    * Replaces the message without refreshing any text or icon. The views keep what bind last set,
    * while the click handlers act on the new message.
    */
   public final void setMessage(AnnouncementFormatter message) {
      this.message = message;
   }
}
