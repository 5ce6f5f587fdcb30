/*
 * Lists the sortable columns, each tied to a SortOption whose value becomes the key of a sort
 * entry that CarParkQuery.Builder.sortBy appends.
 */
package app.booking;

import app.model.SortOption;

public enum SortField {
    Distance(app.model.SortOption.Distance),
    Name(app.model.SortOption.Name),
    AvailableBay(app.model.SortOption.AvailableBay);

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final app.model.SortOption column;

    SortField(app.model.SortOption sortOption) {
        this.column = sortOption;
    }

    public final SortOption getColumn() {
        return this.column;
    }
}
