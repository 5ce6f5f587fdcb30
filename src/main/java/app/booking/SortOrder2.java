package app.booking;

/**
 * Represents sorting order of results for carpark API call.
 *
 * @property apiValue expected by the server
 */
public enum SortOrder2 {
    /**
     * These strings become the value of each order_by entry written by sortBy and sortByColumn.
     */
    ASCENDING("asc"),
    DESCENDING("desc");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String apiValue;

    SortOrder2(String str) {
        this.apiValue = str;
    }

    public final String getApiValue() {
        return this.apiValue;
    }
}
