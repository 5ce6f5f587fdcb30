/*
 * Maps landmark kinds to their JSON "type" codes; Unknown, with an empty code, is the parser's
 * fallback for unmatched codes.
 */
package app.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
public enum LandmarkType {
    Restaurant("RESTAURANT"),
    Unknown("");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String apiName;

    LandmarkType(String apiName) {
        this.apiName = apiName;
    }

    public final String getApiName() {
        return this.apiName;
    }
}
