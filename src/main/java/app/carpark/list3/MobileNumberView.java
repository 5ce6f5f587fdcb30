/*
 * Shows a gray title in a bold font above the number text, 6dp apart; setMobileNumber is the only
 * way the shown number changes.
 */
package app.carpark.list3;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import com.pelmero.wilsonparking.R;

/**
 * The booking summary's contact row: the mobile number the booking is made under (the user's
 * phone), under its title. An empty or missing number shows as a dash.
 */
public final class MobileNumberView extends LinearLayout {
    private final TextView numberView;

    public MobileNumberView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(R.string.booking_mobile_number_title);
        titleView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.gray));
        titleView.setTextSize(13f);
        titleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.font_lato_black));
        addView(titleView, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());
        numberView = new TextView(context);
        numberView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.dark));
        numberView.setTextSize(16f);
        addView(numberView, LayoutBuilders.INSTANCE.linearParams(-1, -2)
                .withMargins(0, ResourceHelper.INSTANCE.dpToPxInt(6), 0, 0).getParams());
        // Runs the null case once, so a new view shows "-" before any number is given.
        setMobileNumber(null);
    }

    public final void setMobileNumber(String mobileNumber) {
        // Null and "" both become "-". A string of spaces is not empty and shows as it is.
        numberView.setText(mobileNumber == null || mobileNumber.isEmpty() ? "-" : mobileNumber);
    }
}
