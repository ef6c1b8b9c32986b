/*
 * Renders one lazy-list row in one of two modes. Mode 0 shows a promocode through
 * DeliveryAddresses, then a spacer, then a divider on every row except the last. Mode 1 builds a
 * clickable label for a delivery address from the displayed line and the address text, and wires
 * the click to ActionDispatcher. The untyped fields are cast back according to mode, so each
 * constructor must fill them to match its mode.
 */
package app.promo.screen

import M0.C_2
import M0.b_2
import P.Y1_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Modifier
import app.banner2.ClickableAnnotatedText
import app.club.Promocode
import app.courier.address.CourierDeliveryAddressComponent
import app.error.retry.ActionDispatcher
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import order_placement.DeliveryAddress
import y.s0_2
import androidx.compose.runtime.C
import androidx.compose.runtime.K
import androidx.compose.ui.j
import kotlin.jvm.functions.Function4

/**
 * items is indexed by position; extra is either the list whose last index suppresses the divider
 * or the displayed-line state; host is the callback target.
 */
class PromocodeListItemContent private constructor(
    private val mode: Int,
    private val items: List<*>,
    private val extra: Any,
    private val host: Any
) : Function4<A.f_2, Int, Composer, Int, Unit> {

    /**
     * PromocodeListBuilder passes the same list twice, so divider placement follows the rendered
     * list.
     */
    constructor(
        promocodes: List<Promocode>,
        copyHandler: CopyClickReference,
        promocodesList: List<Promocode>
    ) : this(
        mode = 0,
        items = promocodes,
        extra = promocodesList,
        host = copyHandler
    )

    constructor(
        addressLines: List<DeliveryAddress>,
        displayedLine: k0_2<String>,
        onAddressSelected: CourierDeliveryAddressComponent
    ) : this(
        mode = 1,
        items = addressLines,
        extra = displayedLine,
        host = onAddressSelected
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: A.f_2,
        position: Int,
        composer: Composer,
        flags: Int
    ) {
        // Change bits that the caller left empty are filled in: 4 or 2 from composer.K on the
        // scope, and 32 or 16 from whether position changed.
        var bitmask = flags
        if ((flags and 6) == 0) {
            bitmask = flags or if (composer.K(scope)) 4 else 2
        }
        if ((flags and 48) == 0) {
            bitmask = bitmask or if (composer.changed(position)) 32 else 16
        }

        // The second argument is false only when bits 1, 4 and 7 are set and bit 0 is clear, as in
        // bitmask 146. When C returns false, the row's group is skipped.
        if (!composer.C(bitmask and 1, (bitmask and 147) != 146)) {
            composer.skipToGroupEnd()
            return
        }

        when (mode) {
            0 -> {
                val promocode = items[position] as Promocode
                val copyHandler = host as CopyClickReference
                val itemPosition = position
                composer.startReplaceGroup(-325094031)
                DeliveryAddresses(promocode, copyHandler, composer, 8)
                val spacerModifier = f_2.c(Modifier, 24f)
                s0_2.a(composer, spacerModifier)
                composer.startReplaceGroup(-1811599246)

                // With three promocodes lastPosition is 2, so rows 0 and 1 get a divider and the
                // final row does not.
                val lastPosition = (extra as List<Promocode>).size - 1
                if (itemPosition != lastPosition) {
                    val dividerModifier = f_2.c(f_2.a, 1f)
                    Y1_2.b(dividerModifier, 0f, 0L, composer, 6, 6)
                }

                composer.endReplaceGroup()
                composer.endReplaceGroup()
            }

            else -> {
                val address = items[position] as DeliveryAddress
                val addressLines = extra as k0_2<String>
                val onAddressSelected = host as CourierDeliveryAddressComponent
                composer.startReplaceGroup(-332512319)

                val displayed = addressLines.value
                // Both lookups throw if their providers are missing, so address rows need them
                // above in the tree.
                val typography = composer.consume(LocalTypography) as AppTypography?
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                val colors = composer.consume(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                val textColors = colors.text

                val streetPart = displayed.c0(',')
                val builder = b_2.b_3()
                val fullText = address.text
                // If this check fails, only fullText goes to builder.b, with no styled spans.
                if (streetPart.j(address.city, true)) {
                    val afterStreet = displayed.Z(streetPart, displayed)
                    // Strip spaces and commas from both ends
                    var startIndex = 0
                    var endIndex = afterStreet.length - 1
                    var prefixEnd = 0
                    // prefixEnd acts as a phase flag: while it is 0, startIndex moves past flagged
                    // characters, then endIndex steps back until the first unflagged one. For a
                    // ten-character string flagged at 0, 1 and 9, this ends at startIndex 2 and
                    // endIndex 8. An all-flagged string leaves startIndex past endIndex, which
                    // gives an empty result.
                    while (startIndex <= endIndex) {
                        val isSeparator = " ,".I(afterStreet[if (prefixEnd == 0) startIndex else endIndex])
                        if (prefixEnd == 0) {
                            if (!isSeparator) {
                                prefixEnd = 1
                            } else {
                                startIndex++
                            }
                            continue
                        }
                        if (!isSeparator) {
                            break
                        }
                        endIndex--
                    }
                    var sharedPrefix = afterStreet.subSequence(startIndex, endIndex + 1).toString()
                    // Cut at the first character that differs from the full address text
                    val minLength = Math.min(sharedPrefix.length, fullText.length)
                    for (index in 0 until minLength) {
                        if (sharedPrefix[index] != fullText[index]) {
                            sharedPrefix = sharedPrefix.substring(0, index)
                            break
                        }
                    }
                    val rest = fullText.Z(sharedPrefix, fullText)
                    val titleStyle = typography.title.style
                    val base = titleStyle.a
                    val highlightColor = textColors.primary
                    val secondaryColor = textColors.secondary
                    // Each index returned by e or f goes back to d in a finally block, inner
                    // before outer, so the nesting stays balanced even if an append throws.
                    val paragraphIndex = builder.e(titleStyle.b)
                    try {
                        val spanIndex = builder.f(C_2.a(base, highlightColor, 65534))
                        try {
                            builder.b(sharedPrefix)
                        } finally {
                            builder.d(spanIndex)
                        }
                        val secondaryIndex = builder.f(C_2.a(base, secondaryColor, 65534))
                        try {
                            builder.b(rest)
                        } finally {
                            builder.d(secondaryIndex)
                        }
                    } finally {
                        builder.d(paragraphIndex)
                    }
                } else {
                    builder.b(fullText)
                }
                val formattedLabel = builder.g()
                val city = address.city
                // An empty city is passed as null.
                ClickableAnnotatedText(
                    formattedLabel,
                    ActionDispatcher(onAddressSelected, 3, address),
                    null,
                    city.ifEmpty { null },
                    false,
                    null,
                    false,
                    null,
                    composer,
                    0,
                    244
                )
                composer.endReplaceGroup()
            }
        }
    }
}
