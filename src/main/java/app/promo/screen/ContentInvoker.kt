/*
 * Calls one of three composables through a two-argument composer callback. kind selects
 * ForecastList for 0, SearchContent for 1 and PaymentMethodBody for anything else. The two stored
 * arguments are cast to that composable's parameter types. The stored flags go through n_2.d with
 * the lowest bit set, and the callback's own Int is ignored.
 */
package app.promo.screen

import K.n_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.club.Promocode
import app.search.ui.SearchContent
import app.search.ui.SearchResultComponent
import paymentmethod.PaymentMethodBody
import paymentmethod.PaymentMethodComponent
import kotlin.jvm.functions.Function2

class ContentInvoker(
    private val compositionFlags: Int,
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Function2<Composer?, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, gestureState: Int) {
        // A first or second of the wrong type for the chosen kind fails here with a
        // ClassCastException.
        when (kind) {
            0 -> ForecastList(
                first as List<Promocode>,
                second as CopyClickReference,
                composer,
                n_2.d(compositionFlags or 1)
            )

            1 -> SearchContent(
                first as SearchResultComponent,
                second as Modifier,
                composer,
                n_2.d(compositionFlags or 1)
            )

            else -> PaymentMethodBody(
                first as PaymentMethodComponent,
                second as Modifier,
                composer,
                n_2.d(compositionFlags or 1)
            )
        }
    }
}
