package app.jalnetec

import com.orange.contultauorange.data.alvanex.JalnetecEventAction

/**
 * Holds a [JalnetecEventAction].
 */
class JalnetecActionHolder(val action: JalnetecEventAction)
