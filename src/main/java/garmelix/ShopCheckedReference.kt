/*
 * Returns a callback forwarding the city ID and string to selectLocation.
 */
package garmelix

import core.domain.CityId

internal fun ShopCheckedReference(event: GarmeLixComponent): (CityId, String) -> Unit =
    event::selectLocation
