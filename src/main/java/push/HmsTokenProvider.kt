/*
 * Fetches the device push token from HMS and wraps it in a Single that succeeds only with a
 * non-empty token and fails otherwise.
 */
package push

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import io.reactivex.Single
import io.reactivex.SingleEmitter

object HmsTokenProvider : PushTokenSource {

    private val TAG = HmsTokenProvider::class.java.simpleName

    override fun getTokenFromPushService(context: Context): Single<String> =
        Single.create { emitter: SingleEmitter<String> ->
            try {
                val appId = "YOUR_HMS_APP_ID"
                // getToken blocks and runs on the subscribing thread, because no scheduler is
                // applied here.
                val token =
                    HmsInstanceId.getInstance(context).getToken(appId, "HMS")
                Log.i(TAG, "get token from HMS Push service")
                if (!TextUtils.isEmpty(token)) {
                    emitter.onSuccess(token)
                } else
                    emitter.onError(Throwable("Received empty token from HMS Push service"))
            } catch (ex: ApiException) {
                Log.e(TAG, "Get HMS token failed, $ex")
                emitter.onError(ex)
            }
        }
}
