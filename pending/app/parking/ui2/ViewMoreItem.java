package app.parking.ui2;

import q7.t_2;

/**
 * Footer row of the status list. Equality and hash use only the text, so two instances with equal
 * text count as the same item.
 */
public final class ViewMoreItem extends ListItem {
   private final String text;

   public ViewMoreItem(String text) {
      t_2.f(text, "text");
      // The row type comes from StatusListAdapter's footer constant.
      super(StatusListAdapter.Companion.getTypeFooter(), null);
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
         if (!t_2.a(this.text, item.text)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
