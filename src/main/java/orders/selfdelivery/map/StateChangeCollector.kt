/*
 * On each City emission, calls component.launchInScope only while isMapVisible is false.
 */
package orders.selfdelivery.map

import catalog2.City

class StateChangeCollector(
    private val component: SelfDeliveryMapComponent
) {
    suspend fun emit(state: City) {
        if (!component.isMapVisible.value) {
            component.launchInScope()
        }
    }
}
