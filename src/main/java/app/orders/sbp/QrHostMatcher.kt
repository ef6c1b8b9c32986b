/*
 * True when the text contains "qr.nspk.ru" anywhere, not only as the host.
 */
package app.orders.sbp

object QrHostMatcher : (String) -> Boolean {
    override fun invoke(it: String) = it.contains("qr.nspk.ru")
}
