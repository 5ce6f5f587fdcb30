/*
 * Shows a fixed-height card with a constant title, a subtitle text view and a choose button at the
 * end. Callers fill the subtitle and attach a click handler through the two getters.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmero.wilsonparking.widget.Button;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

public final class VehicleTypeView extends RelativeLayout {
   private final TextView subtitleText;
   private final Button chooseButton;

   /**
    * Returns the subtitle view, which the constructor styles but never fills, so callers must set
    * its text.
    */
   public final TextView getMName() {
      return this.subtitleText;
   }

   /**
    * The button is returned so callers can attach their own click listener; none is set here.
    */
   public final Button getMChoose() {
      return this.chooseButton;
   }

   public VehicleTypeView(Context context) {
      this(context, null, 0);
   }

   public VehicleTypeView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.subtitleText = new TextView(this.getContext());
      Context buttonContext = this.getContext();
      this.chooseButton = new Button(buttonContext);
      this.setBackgroundResource(2131230836);
      ResourceHelper resources = ResourceHelper.INSTANCE;
      // The card sets its own 78dp height as layout params, and a parent that supplies its own
      // params overrides them.
      int height = resources.dpToPxInt(78);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, height);
      this.setLayoutParams(layoutParams);
      TextView title = new TextView(context);
      title.setTypeface(resources.getTypeface(2131296263));
      title.setTextSize(17.0F);
      title.setTextColor(Color.parseColor("#484848"));
      // This title is a fixed literal and does not follow the app language.
      title.setText("Private Car / Van");
      LayoutBuilders builders = LayoutBuilders.INSTANCE;
      this.addView(title, builders.relativeParams(-1, resources.dpToPxInt(20)).margins(resources.dpToPxInt(16), resources.dpToPxInt(14), 0, 0).build());
      this.subtitleText.setTypeface(resources.getTypeface(2131296257));
      this.subtitleText.setTextSize(17.0F);
      this.subtitleText.setTextColor(Color.parseColor("#484848"));
      this.addView(this.subtitleText, builders.relativeParams(-1, resources.dpToPxInt(20)).margins(resources.dpToPxInt(16), resources.dpToPxInt(40), 0, 0).build());
      this.chooseButton.setBackgroundResource(2131230825);
      this.chooseButton.setTextSize(18.0F);
      this.chooseButton.setTypeface(resources.getTypeface(2131296263));
      this.chooseButton.setTextColor(-1);
      // The label is read from a string resource once, in the constructor, so a later language
      // change does not update it.
      String chooseText = context.getString(2131820938);
      this.chooseButton.setText(chooseText);
      this.chooseButton.setAllCaps(false);
      // A 100dp by 44dp button, vertically centred 14dp from the end edge, sits beside the two
      // text lines that start 16dp from the start edge.
      this.addView(this.chooseButton, builders.relativeParams(resources.dpToPxInt(100), resources.dpToPxInt(44)).margins(0, 0, resources.dpToPxInt(14), 0).alignParentEnd().centerVertical().build());
   }
}
