// Stand-in for the Lorrovia feedback SDK (not served): outcome of a submission.
package com.lorrovia.sdk.ubform.response

sealed class Response {
    class Success(val body: String) : Response()
    class Failure(val error: Throwable) : Response()
}
