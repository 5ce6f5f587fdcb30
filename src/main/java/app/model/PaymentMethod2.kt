/*
 * Lists the payment methods with their string values and turns each into a localized label through
 * the hosting MainActivity's getStringById.
 */
package app.model

import com.pelmero.wilsonparking.MainActivity
import com.pelmero.wilsonparking.R
import com.pelmero.wilsonparking.ui.base.BaseController

enum class PaymentMethod2(val value: String) {
    IMonthly("i_monthly"),
    Contactless("contactless"),
    LetsCharge("lets_charge"),
    Others("others");

    private val MainActivity.label
        get() = when (this@PaymentMethod2) {
            IMonthly -> getStringById(R.string.payment_method_i_parking)
            Contactless -> getStringById(R.string.payment_method_contactless_payment)
            LetsCharge -> getStringById(R.string.lets_charge_payment_method)
            Others -> getStringById(R.string.payment_option_others)
        }

    /**
     * The label extension is private, so this is the only way to reach it; an activity other than
     * MainActivity makes the cast throw.
     */
    fun getLabel(controller: BaseController) : String =
            controller.requireActivity().let { it as MainActivity }.label
}
