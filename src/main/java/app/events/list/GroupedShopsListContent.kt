/*
 * Fills a list scope from a map of shop groups: for every entry, in the map's own iteration order,
 * it registers a CityGroupItem and then a CityGroupHeaderLambda, each wrapped in Z.b_2. Both
 * receive the same expandedStates map and the entry's key. Only the first also receives
 * checkedStates, and only the second receives selectedId and the shop callback.
 */
package app.events.list

import app.eventfilter.EventFilterShop
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

/**
 * Содержимое списка: для каждой группы магазинов добавляет два элемента,
 * первый с ключом группы, второй без ключа.
 */
class GroupedShopsListContent(
    private val groupedShops: Map<String, List<EventFilterShop>>,
    private val expandedStates: b0.v_2<String, Unit>,
    private val checkedStates: b0.v_2<String, Unit>,
    private val selectedId: String?,
    private val onShopChecked: (EventFilterShop) -> Unit
): Lambda<Unit>(arity = 1), Function1<A.L_2, Unit> {
    override fun invoke(scope: A.L_2) {
        // An empty map adds nothing, and map keys are unique, so each key is passed only once as
        // an item key.
        for (entry in groupedShops.entries) {
            val city = entry.key
            A.L_2.b(
                scope,
                city,
                Z.b_2(
                    962565856,
                    CityGroupItem(
                        groupEntry = entry,
                        expandedGroups = expandedStates,
                        expansionKey = city,
                        checkedGroups = checkedStates
                    ),
                    true
                ),
                2
            )
            A.L_2.b(
                scope,
                null,
                Z.b_2(
                    1886119241,
                    CityGroupHeaderLambda(
                        expandedGroups = expandedStates,
                        groupKey = city,
                        groupEntry = entry,
                        selectedCity = selectedId,
                        onCitySelected = onShopChecked,
                    ),
                    true
                ),
                3
            )
        }
    }
}
