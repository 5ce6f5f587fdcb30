/*
 * Lists the sort choices the booking search offers, and maps each one to an app.model.SortOption
 * whose value SearchQuery.Builder.addSort uses as the JSON key of a sort entry.
 */
package app.booking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortOption {
    Distance(app.model.SortOption.Distance),
    Name(app.model.SortOption.NameEn),
    AveragePrice(app.model.SortOption.AveragePrice),
    AveragePriceDsc(app.model.SortOption.AveragePriceDsc);

    private static final EnumEntries<SortOption> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final app.model.SortOption field;

    SortOption(app.model.SortOption sortOption) {
        this.field = sortOption;
    }

    public final app.model.SortOption getField() {
        return this.field;
    }
}
