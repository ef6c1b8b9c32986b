/*
 * Shows the redirect polling screen one second after it is started by making its views visible and
 * filling their texts from string resources.
 */
package chrometab

import androidx.core.view.isVisible
import android.app.Activity
import databinding.RedirectPollingBinding
import kotlinx.coroutines.delay

class RedirectPollingUiCoroutine(
    private val binding: RedirectPollingBinding,
    private val activity: Activity,
) {
    suspend fun run() = with(binding) {
        // Since delay suspends, cancelling the coroutine during this second leaves all views
        // untouched.
        delay(1000)
        titleText.isVisible = true
        progressBar.isVisible = true
        iconImage18.isVisible = true
        headerText.isVisible = true
        headerText.text = activity.getString(2131953113)
        descriptionText.isVisible = true
        descriptionText.text = activity.getString(2131953112)
        mainButton18.isVisible = true
        mainButton18.state = mainButton18.state.copy(text = activity.getString(2131953111))
    }
}
