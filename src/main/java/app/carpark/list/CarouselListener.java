package app.carpark.list;

/**
 * Written from its one caller (no first-commit file held it): EvBookingListScreen hands it to the
 * bay screen it opens for a booking ticket, which scrolls the screen's booking carousel back to a
 * ticket by its index.
 */
public interface CarouselListener {
    void scrollTo(int index);
}
