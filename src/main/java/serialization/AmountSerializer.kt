/*
 * Converts financial amounts to and from JSON strings, rejecting negative values on decode.
 */
package serialization

import com.yandex.pay.core.finances.FinancialAmount
import com.yandex.pay.core.finances.exceptions.AmountException
import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class AmountSerializer : KSerializer<FinancialAmount> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "amount",
        kind = PrimitiveKind.STRING,
    )

    override fun serialize(encoder: Encoder, value: FinancialAmount) {
        // The amount is written as text using FinancialAmount's own toString.
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): FinancialAmount {
        val amount = decoder.decodeString()
        return FinancialAmount().apply {
            // BigDecimal parsing throws NumberFormatException for text that is not a number, such
            // as an empty string.
            this.amount = BigDecimal(amount)
            // Zero passes and "-0.01" throws NegativeAmount, since only values below zero are
            // rejected.
            if (this.amount < BigDecimal.ZERO) throw AmountException.NegativeAmount()
        }
    }
}
