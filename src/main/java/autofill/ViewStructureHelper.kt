/*
 * Forwards dimensions, child slots and resource ids to a ViewStructure, one call each.
 */
package autofill

import android.view.ViewStructure

object ViewStructureHelper {
  fun setDimens(
    structure: ViewStructure,
    left: Int,
    top: Int,
    scrollX: Int,
    scrollY: Int,
    width: Int,
    height: Int
  ) {
    structure.setDimens(left, top, scrollX, scrollY, width, height)
  }

  /**
   * Returns the platform's result, the index of the first newly added child slot, which is the
   * index to pass to newChild.
   */
  fun addChildCount(structure: ViewStructure, number: Int): Int = structure.addChildCount(number)

  fun newChild(structure: ViewStructure, index: Int): ViewStructure? = structure.newChild(index)

  fun setId(
    structure: ViewStructure,
    id: Int,
    packageName: String?,
    typeName: String?,
    entryName: String?
  ) {
    structure.setId(id, packageName, typeName, entryName)
  }
}
