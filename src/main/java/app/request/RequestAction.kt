package app.request

import com.pelmero.wilsonparking.error.LocalizedError

/**
 * Actions that carry the outcome of one backend request: an error, or the parsed output (never
 * both). The session callbacks dispatch them to the store they are given.
 */
sealed class RequestAction {
    sealed class Response(val error: LocalizedError?, val output: Any?) : RequestAction() {
        /** An order status answer (AuthSessionCallback: a DepositResult). */
        class OrderStatusVoidAction(error: LocalizedError?, output: Any?) : Response(error, output)

        /** A wallets answer (AuthSessionInfoCallback: a WalletsOutput). */
        class GetInfoFinishAction(error: LocalizedError?, output: Any?) : Response(error, output)

        /** A get-user answer (AuthSessionUserCallback: an OrderStatusResult). */
        class GetUserFinishAction(error: LocalizedError?, output: Any?) : Response(error, output)

        /** A payload answer (PayloadCallback: an OrderPaymentStatus). */
        class PayloadFinishAction(error: LocalizedError?, output: Any?) : Response(error, output)
    }
}
