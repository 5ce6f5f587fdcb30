package app.phoneform

/**
 * Receives the taps on the phone form's terms and privacy links and on its help text.
 */
interface PhoneFormDelegate {
    fun onTermsClick()

    fun onPrivacyClick()

    fun onHelpClick(card: PhoneFormCard)
}
