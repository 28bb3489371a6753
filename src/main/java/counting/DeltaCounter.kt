/*
 * Holds a mutable running total that add changes by a signed amount.
 */
package counting

data class DeltaCounter(
    var count: Int = 0,
)
{
    fun add(amount: Int)
    {
        count += amount
    }
}
