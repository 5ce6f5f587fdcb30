/*
 * A white, tappable row for one payment method: a title on top, one or two icons below it, an
 * optional subtitle, a divider, and a 30dp button at the end whose icon marks the selected state.
 * bind fills the row from a PaymentMethodInfo and records it. A tap anywhere on the row forwards
 * that recorded method to the delegate. Each child gets a generated id so RelativeLayout rules
 * such as below and rightOf can refer to it.
 */
package app.payment.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.carpark.map.IdGenerator;
import app.model.PaymentMethodInfo;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.Button;

import kotlin.jvm.internal.Intrinsics;
public final class PaymentMethodView extends RelativeLayout {

  /**
   * Set only through setDelegate; while it is null, taps do nothing.
   */
  private PaymentMethodListener delegate;
  private final Button actionButton;
  private final TextView titleView;
  private final TextView subtitleView;
  private final ImageView iconView;
  private final ImageView secondaryIconView;
  /**
   * The last method passed to bind. It is null until bind is first called, and a tap before that
   * reports null.
   */
  private PaymentMethodInfo selectedPaymentMethod;

  public PaymentMethodView(Context context) {
    super(context);

    ResourceHelper resources = ResourceHelper.INSTANCE;
    TextView titleView = new TextView(context);
    titleView.setTextColor(Color.BLACK);
    titleView.setTextSize(14.0F);
    titleView.setTypeface(resources.getTypeface(R.font.batang_bold));
    titleView.setId(IdGenerator.nextId());
    this.titleView = titleView;

    TextView subtitleView = new TextView(context);
    subtitleView.setTextColor(resources.getColor(R.color.darkJungleGreen));
    subtitleView.setTextSize(10.0F);
    subtitleView.setTypeface(resources.getTypeface(R.font.batang_bold));
    subtitleView.setId(IdGenerator.nextId());
    this.subtitleView = subtitleView;

    ImageView iconView = new ImageView(context);
    iconView.setId(IdGenerator.nextId());
    this.iconView = iconView;

    ImageView secondaryIconView = new ImageView(context);
    secondaryIconView.setId(IdGenerator.nextId());
    this.secondaryIconView = secondaryIconView;

    // Starts with the same icon resource that bind uses for the unselected state.
    Button buttonExt = new Button(context);
    buttonExt.showIconAt(
        2131231026,
        resources.dpToPxInt(30),
        resources.dpToPxInt(30),
        0);

    buttonExt.setId(IdGenerator.nextId());
    actionButton = buttonExt;
    setBackgroundColor(Color.WHITE);
    LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
    addView(
        this.titleView,
        layoutBuilders.relativeParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        .margins(
            resources.dpToPxInt(15),
            resources.dpToPxInt(10),
            resources.dpToPxInt(15),
            resources.dpToPxInt(5))

        .build());

    // The main icon sits under the title in a 50x30dp box; bind may change its width.
    addView(
        iconView,
        layoutBuilders.relativeParams(
            resources.dpToPxInt(50),
            resources.dpToPxInt(30))
        .below(this.titleView.getId())
        .margins(0, 0, 0, resources.dpToPxInt(10))

        .build());

    // The secondary icon sits right of the main icon, 5dp away, with its bottom edge aligned to
    // it.
    addView(
        secondaryIconView, layoutBuilders.relativeParams(
            resources.dpToPxInt(50),
            resources.dpToPxInt(30))

            .rightOf(iconView.getId())
            .alignBottom(iconView.getId())
            .margins(resources.dpToPxInt(5), 0, 0, 0)
            .build());

    subtitleView.setPadding(0, 0, 0, resources.dpToPxInt(11));
    // The subtitle sits below the icon and ends before the button, so long text does not run under
    // the button.
    addView(subtitleView, layoutBuilders.relativeParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT)

        .below(iconView.getId())
        .toStartOf(buttonExt.getId())
        .margins(
            0,
            resources.dpToPxInt(5),
            resources.dpToPxInt(5),
            0)

        .build());

    View dividerView = new View(context);
    dividerView.setBackgroundColor(resources.getColor(2131099894));

    addView(
        dividerView,
        layoutBuilders.relativeParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.dpToPxInt(1))
        .below(subtitleView.getId())

        .alignParentStart()
        .margins(resources.dpToPxInt(15), 0, 0, 0)
        .build());

    // The button is added last but is referenced earlier by id. RelativeLayout resolves its rules
    // by id, so the order of the addView calls does not matter.
    addView(
        buttonExt,
        layoutBuilders.relativeParams(
            resources.dpToPxInt(30),
            resources.dpToPxInt(30))

            .margins(0, 0, resources.dpToPxInt(15), 0)
            .alignParentEnd()
            .centerVertical()
            .build());

    setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View view) {
            PaymentMethodView.notifyDelegate(PaymentMethodView.this, view);
          }
        });
  }

  /**
   * Reports the row and its bound method; the clicked view argument is not used.
   */
  private static final void notifyDelegate(PaymentMethodView this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    PaymentMethodListener delegate = this$0.delegate;
    if (delegate != null) {
      delegate.onPaymentMethodSelected(this$0, this$0.selectedPaymentMethod);
    }
  }

  /**
   * The title text and main icon come straight from the method's resource ids. getLayoutParams is
   * non-null here because the constructor added iconView with params.
   */
  public final void bind(PaymentMethodInfo paymentMethod, boolean isSelected) {
    Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
    selectedPaymentMethod = paymentMethod;
    titleView.setText(getResources().getString(((PaymentMethodInfo) paymentMethod).getNameResourceId()));
    iconView.setImageResource(((PaymentMethodInfo) paymentMethod).getMainImageResourceId());
    ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
    // With no second image, the main icon wraps its content and keeps its aspect ratio through
    // adjustViewBounds, and the secondary icon is cleared. With a second image, the main icon is
    // fixed at 50dp wide and the secondary icon shows the second image.
    if (paymentMethod.getSecondImageResourceId() == null) {
      iconParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      iconView.setAdjustViewBounds(true);
      secondaryIconView.setImageDrawable(null);
    } else {
      iconParams.width = ResourceHelper.INSTANCE.dpToPxInt(50);
      iconView.setAdjustViewBounds(false);
      secondaryIconView.setImageResource(paymentMethod.getSecondImageResourceId());
    }
    iconView.setLayoutParams(iconParams);

    // Switches the button icon between two resources depending on isSelected.
    if (isSelected) {
      Button button = actionButton;
      ResourceHelper resources = ResourceHelper.INSTANCE;
      button.showIconAt(2131231028, resources.dpToPxInt(30), resources.dpToPxInt(30), 0);
    } else {
      Button button = actionButton;
      ResourceHelper resources = ResourceHelper.INSTANCE;
      button.showIconAt(2131231026, resources.dpToPxInt(30), resources.dpToPxInt(30), 0);
    }
    CharSequence extraMessage;
    // An extra message id of 0 means no message and gives an empty string, which keeps the
    // subtitle hidden.
    if (paymentMethod.getExtraMessageId() == 0) {
      extraMessage = "";
    } else {
      extraMessage = getResources().getString(paymentMethod.getExtraMessageId());
      Intrinsics.checkNotNullExpressionValue(extraMessage, "getString(...)");
    }

    subtitleView.setText(extraMessage);
    // The extra message is only shown for the selected method.
    if (isSelected && extraMessage.length() != 0) {
      subtitleView.setVisibility(View.VISIBLE);
      subtitleView.setPadding(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(11));
      return;
    }

    // A hidden subtitle also drops its 11dp bottom padding; the visible branch restores it.
    subtitleView.setVisibility(View.GONE);
    subtitleView.setPadding(0, 0, 0, 0);
  }

  /**
   * Replaces any earlier delegate; a null delegate fails the parameter check.
   */
  public final void setDelegate(PaymentMethodListener delegate) {
    Intrinsics.checkNotNullParameter(delegate, "delegate");
    this.delegate = delegate;
  }
}
