package trust.token

import kotlinx.serialization.UnknownFieldException
import vi.a_2
import vi.k_2
import yi.e_2
import zi.B0_2
import zi.L_2
import zi.O0_2
import zi.y0_2
import zi.z0_2

@k_2
internal data class ServiceToken(
    val value: String,
) {
    companion object {
        fun serializer(): a_2<ServiceToken> = ServiceTokenSerializer
    }

    object ServiceTokenSerializer : L_2<ServiceToken> {
        override val descriptor: z0_2 = z0_2("com.yandex.pay.core.network.models.trust.ServiceToken", this, 1).apply {
            k("value", false)
        }

        /**
         * One child serializer, in the same order as the single declared element.
         */
        override fun childSerializers(): Array<a_2<*>> = arrayOf(O0_2.a)

        override fun deserialize(decoder: e_2): ServiceToken = decoder.c(descriptor).run {
            var value: String? = null
            var seenFields = 0

            loop@ while (true) {
                // Index 0 is the only element. -1 ends reading, and any other index throws
                // UnknownFieldException.
                when (val index = v(descriptor)) {
                    0 -> {
                        value = a0(descriptor, 0)
                        // Bit 0 records that value was read, and it is checked after the loop.
                        seenFields = seenFields or (1 shl 0)
                    }

                    -1 -> break@loop

                    else -> {
                        throw UnknownFieldException(index)
                    }
                }
            }

            a(descriptor)

            // The required "value" field must have been read
            if (seenFields and 1 != 1) {
                y0_2.a(seenFields, 1, descriptor)
            }

            ServiceToken(
                value = value!!,
            )
        }

        override fun serialize(encoder: yi.f_2, value: ServiceToken) = encoder.c(descriptor).run {
            K(descriptor, 0, value.value)
            a(descriptor)
        }

        override fun typeParametersSerializers(): Array<a_2<*>> = B0_2.a
    }
}
