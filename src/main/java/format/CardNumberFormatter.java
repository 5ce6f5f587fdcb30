package format;

/**
 * Formats a stored card number (masked or not) for display, in groups of four:
 * "411111XXXXXX1111" becomes "4111 11XX XXXX 1111", for the card registration screen.
 */
public final class CardNumberFormatter {
    private CardNumberFormatter() {
    }

    public static String format(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String plain = cardNumber.replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(plain.charAt(i));
        }
        return grouped.toString();
    }
}
