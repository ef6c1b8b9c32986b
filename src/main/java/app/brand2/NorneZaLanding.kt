package app.brand2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.catalog.domain.brands.NorneZaLanding")
data class NorneZaLanding(
    val id: Long,
    val blocks: List<NorneZaLandingBlock>
) {
    companion object {
        /**
         * Sample data holds one landing with id 4 and two text blocks. The companion init of
         * NorneZaLandingData reads this list.
         */
        val sample = listOf(
            NorneZaLanding(
                id = 4,
                blocks = listOf(
                    NorneZaLandingBlock(
                        content = "Текст"
                    ),
                    NorneZaLandingBlock(
                        content = "Текст 2"
                    )
                )
            )
        )
    }
}
