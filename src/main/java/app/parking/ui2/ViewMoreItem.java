/*
 * Status-list row of the action type that carries a non-null caption string; hash and equality
 * depend only on that text.
 */
package app.parking.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class ViewMoreItem extends ListItem {
   /**
    * No getter is defined here, so the text is exposed outside the class only through toString.
    */
   private final String text;

   public ViewMoreItem(String text) {
      // The type comes from StatusListAdapter's action constant.
      super(StatusListAdapter.Companion.getTYPE_ACTION(), null);
      Intrinsics.checkNotNullParameter(text, "text");
      this.text = text;
   }

   @Override
   public String toString() {
      return "ViewMore(text=" + this.text + ')';
   }

   @Override
   public int hashCode() {
      return this.text.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ViewMoreItem)) {
         return false;
      } else {
         ViewMoreItem item = (ViewMoreItem)other;
         if (!Intrinsics.areEqual(this.text, item.text)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
