package garmelix

import catalog2.CityFiasId

/**
 * Forwards city id and string unchanged to the component's selectLocation.
 */
internal fun ShopCheckedReference(event: GarmeLixComponent): (CityFiasId, String) -> Unit =
    event::selectLocation
