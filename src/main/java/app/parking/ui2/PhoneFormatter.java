package app.parking.ui2;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import app.core.PhoneNumberFormatter;

/**
 * A text view that shows a phone number in its international form ("+852 9123 4567"). Numbers
 * without a leading '+' are read as Hong Kong numbers; text that is not a phone number is shown
 * as given.
 */
public class PhoneFormatter extends AppCompatTextView {

    public PhoneFormatter(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(format(text), type);
    }

    private static CharSequence format(CharSequence text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
        PhoneNumber number = formatter.parse(text.toString(), "HK", true);
        if (number == null || !formatter.isValid(number)) {
            return text;
        }
        return formatter.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }
}
