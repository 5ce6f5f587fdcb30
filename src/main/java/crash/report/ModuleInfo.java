/*
 * Names a module and keeps its entries as a read-only view of the given list, which must not be
 * null.
 */
package crash.report;

import java.util.Collections;
import java.util.List;

public final class ModuleInfo {
   public final String name;
   public final List entries;

   public ModuleInfo(String name, List entries) {
      this.name = name;
      this.entries = Collections.unmodifiableList(entries);
   }
}
