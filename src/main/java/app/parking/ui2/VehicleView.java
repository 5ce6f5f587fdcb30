/*
 * Shows one vehicle as a white rounded card with its display name, an optional car type line and
 * an action button on the right. bind fills the texts and stores the vehicle. The button listener
 * hands that stored vehicle to the callback, so bind must run before the button is pressed. The
 * car type name is looked up through the shared store's app config and translated into the given
 * language.
 */
package app.parking.ui2;

import kotlin.Unit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.widget.Button;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.model.AppLanguage;
import app.model.CarTypeGroup;
import app.model.I18NString;
import app.model.VehicleProfile;

import app.booking.AppConfig;

import app.request.AppStore2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleView extends LinearLayout {
   private final Button actionButton;
   /**
    * Set only by bind and read when the action button is clicked.
    */
   private VehicleProfile vehicle;
   private final TextView subtitleText;
   private final TextView titleText;

   public VehicleView(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.setOrientation(1);
      // The outer layout stays transparent; only the inner container gets the white rounded
      // background.
      this.setBackgroundColor(0);
      RelativeLayout container = new RelativeLayout(context);
      GradientDrawable background = new GradientDrawable();
      background.setColor(-1);
      ResourceHelper resources = ResourceHelper.INSTANCE;
      background.setCornerRadius((float)resources.dpToPxInt(4));
      container.setBackground(background);
      container.setPadding(resources.dpToPxInt(16), resources.dpToPxInt(13), resources.dpToPxInt(15), resources.dpToPxInt(13));
      TextView title = new TextView(context);
      title.setTextSize(17.0F);
      title.setTypeface(resources.getTypeface(2131296257));
      title.setTextColor(resources.getColor(2131099690));
      this.titleText = title;
      TextView subtitle = new TextView(context);
      subtitle.setTextSize(17.0F);
      subtitle.setTypeface(resources.getTypeface(2131296263));
      subtitle.setTextColor(resources.getColor(2131099690));
      this.subtitleText = subtitle;
      LinearLayout textColumn = new LinearLayout(context);
      textColumn.setOrientation(1);
      textColumn.addView((View)this.titleText);
      textColumn.addView((View)subtitle);
      Button button = new Button(context);
      button.setText(2131822357);
      button.setTextColor(-1);
      GradientDrawable buttonBackground = new GradientDrawable();
      buttonBackground.setColor(resources.getColor(2131100352));
      buttonBackground.setCornerRadius((float)resources.dpToPxInt(4));
      button.setBackground(buttonBackground);
      this.actionButton = button;
      LayoutBuilders builders = LayoutBuilders.INSTANCE;
      RelativeLayout.LayoutParams textParams = builders.relativeParams(-2, -2).buildRelative();
      textParams.addRule(9);
      textParams.addRule(15);
      Unit unit = Unit.INSTANCE;
      container.addView((View)textColumn, textParams);
      // Both children are placed by RelativeLayout rules, and the button has a fixed size of 130
      // by 44 dp.
      RelativeLayout.LayoutParams buttonParams = builders.relativeParams(resources.dpToPxInt(130), resources.dpToPxInt(44)).buildRelative();
      buttonParams.addRule(11);
      buttonParams.addRule(15);
      container.addView((View)button, buttonParams);
      // The container spans the width with 8 dp side margins and 13 dp below.
      this.addView((View)container, builders.linearParams(-1, -2).margins(resources.dpToPxInt(8), 0, resources.dpToPxInt(8), resources.dpToPxInt(13)).build());
   }

   /**
    * If bind has not stored a vehicle yet, the Kotlin intrinsic throws
    * UninitializedPropertyAccessException naming vehicle, so the callback never receives null.
    */
   private static final void onActionClick(Function1 cb, VehicleView owner, View view) {
      Intrinsics.checkNotNullParameter(cb, "$cb");
      Intrinsics.checkNotNullParameter(owner, "this$0");
      VehicleProfile current = owner.vehicle;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("vehicle");
         current = null;
      }

      cb.invoke(current);
   }

   public final void bind(VehicleProfile vehicle, AppLanguage lang) {
      Intrinsics.checkNotNullParameter(vehicle, "vehicle");
      Intrinsics.checkNotNullParameter(lang, "lang");
      this.titleText.setText((CharSequence)vehicle.getDisplayName());
      String carTypeCode = vehicle.getCarTypeCode();
      Unit shown = null;
      // The subtitle shows the car type's name when it can be resolved from the app config
      if (carTypeCode != null) {
         // Any step of this chain can be null: no car type code, no loaded config, no matching
         // group, no group name or no translation. Each of these leaves shown null.
         AppConfig config = (AppConfig)((AppStore2.State)MainApplication.Companion.requireContainer().getAppStore2().getState()).getAppConfig().getValue();
         if (config != null) {
            CarTypeGroup group = config.findCarTypeGroupById(carTypeCode);
            if (group != null) {
               I18NString name = group.getGroupName();
               if (name != null) {
                  String text = name.translate(lang);
                  if (text != null) {
                     this.subtitleText.setText((CharSequence)text);
                     this.subtitleText.setVisibility(0);
                     shown = Unit.INSTANCE;
                  }
               }
            }
         }
      }

      // Hides the subtitle when no name was found, so a view bound again does not keep an earlier
      // vehicle's car type.
      if (shown == null) {
         this.subtitleText.setVisibility(8);
      }

      // Kept for onActionClick, which passes this exact object to the callback.
      this.vehicle = vehicle;
   }

   public final void setOnActionClickListener(Function1 cb) {
      Intrinsics.checkNotNullParameter(cb, "cb");
      // Replaces any earlier listener on the button. The vehicle is read at click time, so a later
      // bind changes what the callback receives without setting the listener again.
      this.actionButton.setOnClickListener(view -> onActionClick(cb, this, view));
   }
}
