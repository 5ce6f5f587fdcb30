package app.parking.ui2;

import q7.k_2;

/**
 * Base for status list rows. The type is fixed at construction and is one of StatusListAdapter's
 * type constants.
 */
public abstract class ListItem {
   private final int type;

   private ListItem(int type) {
      this.type = type;
   }

   /**
    * The marker is ignored; subclasses pass null.
    */
   public ListItem(int type, k_2 marker) {
      this(type);
   }

   public final int getType() {
      return this.type;
   }
}
