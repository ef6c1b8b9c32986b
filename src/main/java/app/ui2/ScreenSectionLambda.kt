/*
 * Runs one of five composable bodies chosen by variant, each casting captured to the type its
 * branch needs. The skip check comes before the dispatch, so it applies to every variant alike.
 * Variant 0 wraps captured in a BoxContentLambda; the others pass it to a toolbar icon, a title
 * bar, an overview or a brand details screen.
 */
package app.ui2

import androidx.compose.runtime.Composer
import brands.BrandDetailsContent
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import design.ProgressOverlay
import details.DetailsComponent
import details.DetailsLambda
import handlers.HandlerLambda
import icons.ToolbarIcon
import menu.MenuComponent
import overview.OverviewComponent
import overview.OverviewContent
import toolbars.TitleBar

/**
 * Composable content; [variant] selects which body runs.
 */
class ScreenSectionLambda(
    val variant: Int,
    val captured: Any?
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (variant) {
            0 -> {
                L.o1_2.a(
                    (composer.consume(L.v1_2.b) as L.u1_2).k,
                    Z.c_2.b(
                        -1567914264,
                        composer,
                        BoxContentLambda(captured as Z.b_2)
                    ),
                    composer,
                    48
                )
            }
            1 -> {
                // captured must be a MenuComponent here; it is handed to HandlerLambda with
                // variant 2.
                ToolbarIcon.show(2131231360, null, 0L, HandlerLambda(2, captured as MenuComponent), null, composer, 0, 22)
            }
            2 -> {
                TitleBar.show(
                    null,
                    H0.e_2.b(2131952771, composer),
                    0f,
                    0f,
                    null,
                    Z.c_2.c(-764672364, composer, DetailsLambda(0, captured as DetailsComponent)),
                    null,
                    composer,
                    196608,
                    93
                )
            }
            3 -> {
                val component = captured as OverviewComponent
                OverviewContent.show(component, null, composer, 0)
                // The overlay is composed after the overview content and only while the value
                // derived from isLoading() is true; once it turns false, the overlay leaves the
                // composition.
                if (androidx.compose.runtime.e1_2.b(component.isLoading(), composer).value as Boolean) {
                    ProgressOverlay.show(null, true, 0f, composer, 48, 5)
                }
            }
            else -> {
                // Any variant other than 0 to 3 reaches this branch.
                BrandDetailsContent.show(captured as BrandDetailsComponent, composer, 8)
            }
        }
    }
}
