package app.login;

/**
 * The contactless parking home: a status page and a vehicles page in tabs (MainTabsView). The
 * store keeps the page last shown as a Segment; the declaration order is the page order.
 */
public final class ParkingHomeFragment {
    private ParkingHomeFragment() {
    }

    /** The home's pages, in tab order: the parking status list, then the vehicles. */
    public enum Segment {
        Status,
        Vehicles
    }
}
