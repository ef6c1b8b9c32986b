/*
 * Exposes a URL as a state flow for the URL views to collect.
 */
package app.catalog.urlcomponent

import kotlinx.coroutines.flow.StateFlow

interface HasUrlState {
    val urlState: StateFlow<String>
}
