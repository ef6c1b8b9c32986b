/*
 * Calls the web page screen for the given component, passing its stored changed flags with the
 * force bit set.
 */
package app.webpage

import K.updateChangedFlags
import androidx.compose.runtime.Composer

internal class ContentLambda(
  private val component: BrandDetailsComponent,
  private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

  override fun invoke(composer: Composer, changed: Int) {
    WebPageScreen(
      component = component,
      composer = composer,
      changed = updateChangedFlags(changedFlags or 1)
    )
  }
}
