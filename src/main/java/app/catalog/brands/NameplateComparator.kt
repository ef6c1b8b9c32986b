/*
 * Orders nameplates by their code values, using compareValues' natural ordering.
 */
package app.catalog.brands

import catalog2.Nameplate

class NameplateComparator<T> : Comparator<Nameplate> {
    override fun compare(o1: Nameplate, o2: Nameplate): Int {
        return compareValues(o1.code.value, o2.code.value)
    }
}
