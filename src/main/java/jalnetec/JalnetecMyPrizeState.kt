/*
 * Holds a nullable JalnetecMyPrizeModel; null passes through without any check.
 */
package jalnetec

import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel

class JalnetecMyPrizeState(val myPrize: JalnetecMyPrizeModel?)
