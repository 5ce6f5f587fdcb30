/*
 * Status-list row of the label type that holds a single non-null string.
 */
package app.parking.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class LabelItem extends ListItem {
   private final String text;

   public LabelItem(String text) {
      // The type comes from StatusListAdapter's label constant, which lets the adapter pick a view
      // for this row.
      super(StatusListAdapter.Companion.getTYPE_LABEL(), null);
      Intrinsics.checkNotNullParameter(text, "text");
      this.text = text;
   }

   public final String getText() {
      return this.text;
   }

   @Override
   public String toString() {
      return "Label(text=" + this.text + ')';
   }

   @Override
   public int hashCode() {
      // Hash and equality use only the text, so two labels with the same string compare equal.
      return this.text.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LabelItem)) {
         return false;
      } else {
         LabelItem item = (LabelItem)other;
         if (!Intrinsics.areEqual(this.text, item.text)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
