/*
 * All instances are equal to each other and share one class-based hash code.
 */
package autofill

class EqualityHolder {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EqualityHolder) return false
    return true
  }

  override fun hashCode(): Int = javaClass.hashCode()
}
