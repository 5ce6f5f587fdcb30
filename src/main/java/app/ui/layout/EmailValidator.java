/*
 * Matches a string against the platform email pattern; null is tested as empty.
 */
package app.ui.layout;

import android.util.Patterns;

public abstract class EmailValidator {
    public static final boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email != null ? (CharSequence) email : "").matches();
    }
}
