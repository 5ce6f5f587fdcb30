package app.carpark.list;

/**
 * Moves the EV booking carousel (EvBookingListScreen's ticket carousel) to the ticket at an index,
 * for screens opened from one of its tickets.
 */
public interface CarouselListener {
    void scrollTo(int index);
}
