/*
 * Launches the system photo picker for images only, through the multiple-selection launcher when
 * one is present and otherwise through the single-media launcher.
 */
package app.feature.onboarding

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

class PickMediaInvokeAction(
    val multipleLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>?,
    val singleMediaLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>?
): () -> Unit {
    override fun invoke() {
        val imageOnly = PickVisualMedia.ImageOnly
        // launch returns Unit, so the elvis branch runs only when multipleLauncher is null, and
        // when both launchers are null nothing happens.
        multipleLauncher?.launch(PickVisualMediaRequest(imageOnly))
            ?: singleMediaLauncher?.launch(PickVisualMediaRequest(imageOnly))
    }
}
