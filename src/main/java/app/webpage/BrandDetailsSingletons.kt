/*
 * Holds a shared composable lambda for a lazy list item that draws a placeholder icon, and skips
 * the call when its changed flags report nothing new and the composer can skip.
 */
package app.webpage

import androidx.compose.foundation.lazy.LazyItemScope
import Z.ComposableLambda
import androidx.compose.runtime.Composer
import app.functions.Function3
import app.banner2.PlaceholderIcon

internal object BrandDetailsSingletons {
  val `lambda-1`: ComposableLambda = ComposableLambda(
      482428057,
      object : Function3<LazyItemScope, Composer, Int, Unit> {
        override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
          if (changed and 0x51 != 0x10 || !composer.skipping) PlaceholderIcon(null, composer, 0)
          else composer.skipToGroupEnd()
        }
      },
      false)
}
