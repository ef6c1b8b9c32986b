/*
 * Returns null for every nameplate; NameplateRowBuilder uses it as the content type, so all
 * buttons share one.
 */
package app.brands.ui

import catalog2.Nameplate

internal object NullKeyProvider: Function1<Nameplate, Any?> {
  override fun invoke(p1: Nameplate): Any? {
    return null
  }
}
