/*
 * A one-argument function object that switches on arity between unrelated actions. With 0, it
 * turns an EventFilterInfo into a GroupedEventFilterInfo with the draft city first. With 1, it
 * appends a supplier's Float to a list and returns true. With 2, it reports whether a profile
 * component's user differs from the given UserProfile. With 3, it applies a semantics call with
 * the captured string. With 4, it wraps a captured array as a list. Any other arity works on a
 * captured node. Each capture must have the type its arity expects, or the cast throws.
 */
package garmelix

import catalog2.UserProfile
import app.dialog2.ProfileSettingsComponent
import app.eventfilter.EventFilterInfo
import app.events.grouping.GroupedEventFilterInfo
import app.events.grouping.GroupedEvents
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class EventHandlerLambda(
    private val arity: Int,
    private val capture: Any,
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val capture = capture
        val capture1 = p1
        return if (arity != 0) {
            if (arity != 1) {
                if (arity != 2) {
                    if (arity != 3) {
                        if (arity != 4) {
                            val node = (capture as androidx.compose.foundation.gestures.k_2).F
                            node.t = capture1 as A0.y_2
                            if (node.v) {
                                val bounds = node.Q1()
                                if (bounds != null && !node.R1(bounds, node.w)) {
                                    node.u_3 = true
                                    node.S1()
                                }
                            }
                            node.v = false
                            Unit
                        } else {
                            (capture as Array<Any?>).asList()
                        }
                    } else {
                        J0.y_2.h(capture1 as SemanticsPropertyReceiver, capture as String)
                        Unit
                    }
                } else {
                    (capture as ProfileSettingsComponent).userProfile != capture1 as UserProfile
                }
            } else {
                (capture1 as MutableList<Float>).add((capture as Function0<Float>).invoke())
                true
            }
        } else {
            // This branch needs p1 to be an EventFilterInfo and capture to be a
            // RealGarmeLixComponent.
            val eventInfo = capture1 as EventFilterInfo
            // The city chosen in the draft filters is moved to the top of the list.
            val selectedCity = eventInfo.cities.firstOrNull { city ->
                val cityFias = (capture as RealGarmeLixComponent).draftFilters.value.cityFias
                // A null draft city matches nothing, so the cities keep their original order.
                cityFias != null && city.cityFias == cityFias
            }
            // The cities are copied into a new list so the incoming info's list is left as it was.
            // Only the first match moves: [A, B, C] with draft city C becomes [C, A, B].
            val cities = eventInfo.cities.toMutableList()
            if (selectedCity != null) {
                cities.remove(selectedCity)
                cities.add(0, selectedCity)
            }
            // Brands, shops and the result amount pass through unchanged; only the cities are
            // reordered.
            GroupedEventFilterInfo(
                groupedEvents = GroupedEvents(
                    originalBrands = eventInfo.brands,
                    originalShops = eventInfo.shops,
                    originalCities = cities,
                ),
                resultAmount = eventInfo.resultAmount,
            )
        }
    }
}
