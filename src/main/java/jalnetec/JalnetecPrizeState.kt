/*
 * Holds a nullable JalnetecPrizeModel, read-only once the object is built.
 */
package jalnetec

import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel

class JalnetecPrizeState(val prize: JalnetecPrizeModel?)
