package app.brand2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.catalog.domain.brands.NorneZaLandingData")
data class NorneZaLandingData(
    val items: List<NorneZaLanding>,
    val hasNextPage: Boolean
) {
    companion object {
        /**
         * Runs when this class is first initialized, which also initializes the companion of
         * NorneZaLanding and its sample list.
         */
        init {
            // Sample instance is built on class load but not kept
            NorneZaLandingData(
                items = NorneZaLanding.sample,
                hasNextPage = false
            )
        }
    }
}
