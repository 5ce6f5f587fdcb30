/*
 * Base for status-list rows that holds the view type each subclass passes in at construction,
 * fixed afterwards.
 */
package app.parking.ui2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ListItem {
   private final int type;

   private ListItem(int type) {
      this.type = type;
   }

   public ListItem(int type, DefaultConstructorMarker marker) {
      this(type);
   }

   public final int getType() {
      return this.type;
   }
}
