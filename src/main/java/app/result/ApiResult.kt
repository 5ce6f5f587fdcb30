package app.result

import com.pelmero.wilsonparking.error.MobileAPIError

/** What one MobileApiService call came to: the decoded body, or the error it failed with. */
sealed class ApiResult {
    data class Success(val value: Any) : ApiResult()

    data class Failure(val error: MobileAPIError) : ApiResult()
}
