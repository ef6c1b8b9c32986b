/*
 * Orders nameplates by their code value using compareValues. The type parameter is not checked, so
 * any element that is not a Nameplate throws ClassCastException.
 */
package app.brands.ui

import java.util.Comparator

import catalog2.Nameplate

class BrandNameComparator<T> : Comparator<T> {
   override fun compare(first: T, second: T): Int {
      return compareValues((first as Nameplate).code.value, (second as Nameplate).code.value)
   }
}
