/*
 * Gives every brand the null content type, the same one group headers get because they pass none.
 */
package app.brands.ui

import app.brand2.Brand

internal object NullContentTypeProvider: Function1<Brand, Any?> {
  override fun invoke(p1: Brand): Any? {
    return null
  }
}
