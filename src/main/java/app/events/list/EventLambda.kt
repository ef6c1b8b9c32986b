/*
 * Holds small function objects for lazy lists and layout callbacks: one maps an index to a brand
 * key, two map an index to a null content type, one forwards a fixed string to an action, and one
 * records a measured height in Dp.
 */
package app.events.list

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.brands.ui.BrandItemContentType
import app.ui.forecast.ForecastItemContentType
import catalog.filters.brands.BrandItemKey

class BrandLabelMapper(
    private val itemKey: BrandItemKey,
    private val labels: List<*>,
) : (Int) -> Any? {
    /**
     * Looks up the label at the index and lets itemKey produce the key, and an index outside the
     * list throws.
     */
    override fun invoke(index: Int): Any? = itemKey.invoke(labels[index])
}

class StringActionLambda(
    private val value: String,
    private val action: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // The incoming text is ignored, and the captured value is always sent.
        action(value)
    }
}

// The items carry no content type.
class NoKeyFunction(
    private val contentType: BrandItemContentType,
    private val filters: List<*>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // An index outside the list still throws IndexOutOfBoundsException here, before null is
        // returned.
        filters[p1]
        return null
    }
}

// The items carry no content type.
class NoKeyMapper(
    private val contentType: ForecastItemContentType,
    private val filters: List<*>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        filters[p1]
        return null
    }
}

class EventLambda(
    private val density: Density,
    private val size: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(value: LayoutCoordinates) {
        val height = value.size.height
        // Converts the pixel height with the captured density and writes it to the state, so a
        // height of 300 px at density 2 is stored as 150 dp for readers of size.
        this.size.value = with(density) { height.toDp() }
    }
}
