/*
 * Runs one of two actions chosen by id. Id 0 launches DelayedHideCoroutine in the given scope and
 * returns without waiting for it. Any other id sends a visit record built from the default time
 * zone, the configured endpoint id and two strings, and returns Unit when sent or null when the
 * configuration or its endpoint id is missing.
 */
package productdetail

import android.content.Context
import androidx.compose.runtime.MutableState
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The id selects which of the merged actions runs.
internal class TrackVisitAction(
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
    private val id: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val viewModel = first as ProductDetailsController
                @Suppress("UNCHECKED_CAST")
                val isVisible = second as MutableState<Boolean>
                (receiver as CoroutineScope).launch {
                    DelayedHideCoroutine(viewModel, isVisible)
                }
                return Unit
            }
            else -> {
                val configuration = o4.a_2.a.a()
                if (configuration != null) {
                    val endpointId = configuration.endpointId
                    if (endpointId != null) {
                        val applicationContext = (receiver as Context).applicationContext
                        val timeZoneId = TimeZone.getDefault().id
                        // second is cast before first, so when both hold the wrong type the error
                        // comes from second.
                        val secondText = second as String
                        val firstText = first as String
                        // firstText comes before secondText here, the reverse of the cast order
                        // above.
                        val trackVisitData = cloud.galvenor.mobile_sdk.models.o_2(
                            timeZoneId,
                            endpointId,
                            firstText,
                            secondText,
                            9,
                        )
                        cloud.galvenor.mobile_sdk.utils.i_2.b(o4.B_2(applicationContext!!, trackVisitData))
                        return Unit
                    }
                }
                return null
            }
        }
    }
}
