/*
 * Pairs an Int result code with an optional Bundle, null by default.
 */
package jalnetec

import android.os.Bundle

class JalnetecResultPayload(val resultCode: Int, val extras: Bundle? = null)
