/*
 * Maps a landing response to the domain landing, keeping block order and stripping a style block
 * from each block's content.
 */
package catalog.norneza.dto

import app.brand2.NorneZaLanding
import app.brand2.NorneZaLandingBlock
import util.safeSubstring

fun LandingResponse.toDomain(): NorneZaLanding {
    return NorneZaLanding(
        id = id,
        blocks = blocks.map { block ->
            NorneZaLandingBlock(
                content = block.content.run {
                    if (contains("<style>")) {
                        val startIndex = indexOf("<style>")
                        val endIndex = indexOf("</style>") + "</style>".length
                        // removePrefix drops the cut-out style block only when the content starts
                        // with it; otherwise the content comes back unchanged.
                        removePrefix(safeSubstring(startIndex, endIndex))
                    } else {
                        this
                    }
                }
            )
        }
    )
}
