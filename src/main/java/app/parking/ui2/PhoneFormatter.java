package app.parking.ui2;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for a phone number (the landmark detail's phone row, the profile card's number):
 * a number set as text is shown grouped as the phone formats it (Hong Kong numbers by default),
 * anything that is no number is shown as given.
 */
public class PhoneFormatter extends AppCompatTextView {
    private static final String DEFAULT_COUNTRY = "HK";

    public PhoneFormatter(Context context) {
        super(context);
    }

    public PhoneFormatter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(format(text), type);
    }

    private static CharSequence format(CharSequence text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        String formatted = PhoneNumberUtils.formatNumber(text.toString(), DEFAULT_COUNTRY);
        return formatted != null ? formatted : text;
    }
}
