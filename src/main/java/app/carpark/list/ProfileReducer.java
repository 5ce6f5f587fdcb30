/*
 * Builds the detail of one booking ticket as a vertical column: a header bar with a back control,
 * then the car park name, the registration mark and a status view. The caller sets the bay index,
 * listener and ticket before the view is created, because createView reads them only then. The
 * back button and the header's left view both go through close.
 */
package app.carpark.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.AppLanguage;
import app.model.Carpark;
import app.parking.ui.BookingTicketData;
import app.parking.ui2.HeaderBar;
import app.parking.ui2.IconTextView;
import app.request.AppStore;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.widget.EvChargingBookingStatusView;

/**
 * The bay of one EV booking ticket, opened by tapping the bay card of a ticket in
 * EvBookingListScreen's carousel: the car park, the registration mark and the bay's status.
 * Leaving it moves the carousel back to the ticket it was opened from (bayIndex).
 * (No first-commit file held this screen; written from EvBookingListScreen, its only caller.)
 */
public final class ProfileReducer extends BaseController {
    /**
     * Index handed back to the carousel on close; it is 0 if never set.
     */
    private int bayIndex;
    /**
     * May be null, and close then only pops this screen.
     */
    private CarouselListener carouselListener;
    /**
     * When null, createView shows just an untitled header bar.
     */
    private BookingTicketData ticketData;

    public final void setBayIndex(int bayIndex) {
        this.bayIndex = bayIndex;
    }

    public final void setCarouselListener(CarouselListener carouselListener) {
        this.carouselListener = carouselListener;
    }

    public final void setTicketData(BookingTicketData ticketData) {
        this.ticketData = ticketData;
    }

    /**
     * The carousel is scrolled before this controller pops, so the list is already on the ticket
     * when it shows again.
     */
    private void close() {
        CarouselListener listener = this.carouselListener;
        if (listener != null) {
            listener.scrollTo(this.bayIndex);
        }
        popController(true);
    }

    /**
     * Returning true marks the back press as handled, so the router does not pop a second time
     * after close has popped.
     */
    @Override
    public boolean handleBack() {
        close();
        return true;
    }

    @Override
    protected View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ResourceHelper dimens = ResourceHelper.INSTANCE;
        LayoutBuilders params = LayoutBuilders.INSTANCE;
        HeaderBar bar = new HeaderBar(context);
        bar.addLeftView(new IconTextView(context), clicked -> close(), dimens.dpToPxInt(9));
        // The header's height comes from a dimension resource; the row fills the full width.
        layout.addView(bar, params.linearParams(-1, dimens.getDimensionPixels(2131165266)).build());
        BookingTicketData ticket = this.ticketData;
        if (ticket != null) {
            bar.setTitle(ticket.getBayId());
            // The language is read once, when the view is built, so a later language change shows
            // only once the view is recreated.
            AppLanguage language = ((AppStore.State) MainApplication.Companion.requireContainer().getSettingsStore().getState()).getAppLanguage();
            Carpark carpark = ticket.getCarpark();
            TextView carparkName = new TextView(context);
            // A car park without a name leaves this line empty.
            carparkName.setText(carpark.getName() != null ? carpark.getName().translate(language) : null);
            layout.addView(carparkName, params.linearParams(-1, -2).margins(dimens.dpToPxInt(16), dimens.dpToPxInt(16), dimens.dpToPxInt(16), 0).build());
            TextView registrationMark = new TextView(context);
            registrationMark.setText(ticket.getRegistrationMark());
            // This row has an 8 dp top margin, against 16 dp for the rows around it, so it sits
            // closer to the name above.
            layout.addView(registrationMark, params.linearParams(-1, -2).margins(dimens.dpToPxInt(16), dimens.dpToPxInt(8), dimens.dpToPxInt(16), 0).build());
            EvChargingBookingStatusView bayView = new EvChargingBookingStatusView(context, null);
            // The bay id and overtime flag come from the same ticket.
            bayView.bindBooking(ticket, ticket.getBayId(), ticket.isOvertime());
            layout.addView(bayView, params.linearParams(-1, -2).margins(dimens.dpToPxInt(16), dimens.dpToPxInt(16), dimens.dpToPxInt(16), 0).build());
        }
        return layout;
    }
}
