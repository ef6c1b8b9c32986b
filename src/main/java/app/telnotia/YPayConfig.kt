/*
 * Wraps merchant data with an environment fixed to PROD for every instance, and defines equality,
 * hashing and text by hand.
 */
package app.telnotia

import environment.Environment

class YPayConfig(val merchantData: MerchantData2) {

    val environment = Environment.PROD

    override fun equals(other: Any?): Boolean = this === other ||
            other is YPayConfig && this.merchantData == other.merchantData &&
            this.environment == this.environment

    /**
     * Multiplies by 31 and adds the environment hash. Because environment is identical across
     * instances, the result varies only with merchantData.
     */
    override fun hashCode(): Int = merchantData.hashCode() * 0x1f + this.environment.hashCode()

    override fun toString(): String = "YPayConfig(" +
            "merchantData=$merchantData, environment=${this.environment})"
}
