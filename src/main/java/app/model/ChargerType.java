/*
 * Lists four charger classes in a fixed order, each with a human-readable label returned by
 * getLabel.
 */
package app.model;

public enum ChargerType {
    THE_POINT_SUPER_FAST("The Point EV"),
    SUPER_FAST("Super Fast"),
    FAST("Fast"),
    MEDIUM("Medium");

    private final String label;

    ChargerType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
