/*
 * Builds a vertical form field made of a grey single-line caption, a borderless one-line text
 * input, a 1dp grey rule and, optionally, a note below it. The constructor fills the caption and
 * hint from resource ids. setupViews then adds the children in that fixed order and applies
 * default text sizes. Afterwards, getText, setText, setLabel and setHint act on the children
 * directly.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class LabeledEditText extends LinearLayout {
   private final TextView labelView;
   private final EditText editText;
   /**
    * Null unless the field was built with showOptional true; getOptional returns it as it is.
    */
   private TextView optionalView;
   private boolean optionalShown;

   public LabeledEditText(Context context, int labelResId, int hintResId, boolean showOptional) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.labelView = new TextView(context);
      this.editText = new EditText(context);
      // A resource id of 0 means none, which leaves the caption or hint empty.
      if (labelResId != 0) {
         this.labelView.setText(labelResId);
      }

      if (hintResId != 0) {
         this.editText.setHint(hintResId);
      }

      this.setupViews(context, showOptional);
   }

   public LabeledEditText(Context context, int labelResId, int hintResId, boolean showOptional, int defaultsMask, DefaultConstructorMarker marker) {
      // Mask bits pick defaults: 2 makes labelResId 0, 4 makes hintResId 0 and 8 makes
      // showOptional false. For example, mask 14 gives a field with no caption, no hint and no
      // note.
      this(context, (defaultsMask & 2) != 0 ? 0 : labelResId, (defaultsMask & 4) != 0 ? 0 : hintResId,
            (defaultsMask & 8) != 0 ? false : showOptional);
   }

   public final TextView getLabel() {
      return this.labelView;
   }

   public final TextView getOptional() {
      return this.optionalView;
   }

   public final String getText() {
      // Reads the input's current contents as a plain String; an empty field gives an empty
      // string.
      return this.editText.getText().toString();
   }

   public final void setHint(int hintResId) {
      this.editText.setHint(hintResId);
   }

   public final void setLabel(int labelResId) {
      this.labelView.setText(labelResId);
   }

   public final void setText(String str) {
      Intrinsics.checkNotNullParameter(str, "str");
      this.editText.setText((CharSequence)str);
   }

   private final void setupViews(Context context, boolean showOptional) {
      this.setOrientation(1);
      TextView label = this.labelView;
      ResourceHelper resources = ResourceHelper.INSTANCE;
      label.setTypeface(resources.getTypeface(2131296265));
      label.setAllCaps(false);
      label.setSingleLine();
      label.setTextColor(Color.parseColor("#979797"));
      EditText input = this.editText;
      input.setMaxLines(1);
      // Input type 1 is plain text and IME option 6 is the Done action, matching a single-line
      // field.
      input.setInputType(1);
      input.setImeOptions(6);
      input.setTypeface(resources.getTypeface(2131296265));
      // Removing the background and padding leaves the separate divider view as the only
      // underline.
      input.setBackground(null);
      input.setPadding(0, 0, 0, 0);
      View divider = new View(context);
      divider.setBackgroundColor(Color.parseColor("#979797"));
      LayoutBuilders layouts = LayoutBuilders.INSTANCE;
      this.addView(this.labelView, layouts.frameParams(-1, -2).margins(0, 0, 0, resources.dpToPxInt(6)).build());
      this.addView(this.editText, layouts.frameParams(-1, -2).margins(0, 0, 0, resources.dpToPxInt(8)).build());
      // With a note present, the 8dp bottom spacing moves from the divider to the note, so the
      // field keeps the same gap below its last child.
      if (showOptional) {
         this.addView(divider, layouts.frameParams(-1, resources.dpToPxInt(1)).build());
         this.optionalShown = true;
         TextView optional = new TextView(context);
         optional.setAllCaps(false);
         optional.setText(2131821124);
         optional.setTextColor(Color.parseColor("#AAAAAA"));
         this.optionalView = optional;
         this.addView(optional, layouts.frameParams(-1, -2).margins(0, 0, 0, resources.dpToPxInt(8)).build());
      } else {
         this.addView(divider, layouts.frameParams(-1, resources.dpToPxInt(1)).margins(0, 0, 0, resources.dpToPxInt(8)).build());
      }

      // Mask 7 takes every default: 12 for the caption, 18 for the input and 12 for the note.
      setTextSizes$default(this, 0.0F, 0.0F, 0.0F, 7, null);
   }

   public final void setTextSizes(float labelSize, float textSize, float optionalSize) {
      this.labelView.setTextSize(labelSize);
      this.editText.setTextSize(textSize);
      TextView optionalView = this.optionalView;
      // Without a note, the third size is ignored.
      if (optionalView != null) {
         optionalView.setTextSize(optionalSize);
      }

   }

   public static void setTextSizes$default(LabeledEditText view, float labelSize, float textSize, float optionalSize, int defaultsMask, Object superMarker) {
      // A non-null last argument throws UnsupportedOperationException before any size is applied.
      if (superMarker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setTextSize");
      } else {
         if ((defaultsMask & 1) != 0) {
            labelSize = 12.0F;
         }

         if ((defaultsMask & 2) != 0) {
            textSize = 18.0F;
         }

         if ((defaultsMask & 4) != 0) {
            optionalSize = 12.0F;
         }

         view.setTextSizes(labelSize, textSize, optionalSize);
      }
   }

   public final EditText getEditText() {
      return this.editText;
   }
}
