@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contact

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.time.Instant
import java.time.ZoneId
import kotlin.jvm.internal.Lambda
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toKotlinLocalDate
import okhttp3.CertificatePinner

/**
 * Shared no-argument action; [kind] 0 confirms the date picker selection,
 * anything else returns the cleaned peer certificate chain.
 */
class PickerResultLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Lambda<Any>(0), () -> Any {

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // A null selection skips the callback, but the dialog flag is still cleared, so
                // confirming with no date just closes the picker.
                val selectedMillis = (first as DatePickerState).selectedDateMillis
                if (selectedMillis != null) {
                    // The picked millis are turned into a calendar date in UTC, the zone the
                    // picker uses for its selection.
                    val date = Instant.ofEpochMilli(selectedMillis)
                        .atZone(ZoneId.of("UTC"))
                        .toLocalDate()
                    (second as (LocalDate) -> Unit).invoke(date.toKotlinLocalDate())
                }
                (third as MutableState<Boolean>).value = false
                Unit
            }
            else -> {
                // Expects first to be a CertificatePinner, second a List<Certificate> and third
                // the hostname String.
                val certificatePinner = first as CertificatePinner
                val peerCertificates = second as List<Certificate>
                val hostname = third as String
                (certificatePinner.certificateChainCleaner?.clean(peerCertificates, hostname) ?: peerCertificates)
                    .map { it as X509Certificate }
            }
        }
    }
}
