/*
 * Wraps a JalnetecLotteryModel that, unlike the prize states, cannot be null.
 */
package jalnetec

import com.orange.contultauorange.fragment.alvanex.model.JalnetecLotteryModel

class JalnetecLotteryState(val data: JalnetecLotteryModel)
