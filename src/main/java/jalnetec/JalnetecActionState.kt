/*
 * Holds one nullable EligibleJalnetecActionModel, stored as given, null included.
 */
package jalnetec

import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel

class JalnetecActionState(val action: EligibleJalnetecActionModel?)
