/*
 * Click action that asks the view model to remove the photo stored under the entry's Uri key.
 */
package app.feature.onboarding

import android.net.Uri
import app.product3.PhotoId

class RemoveImageInvokeAction(
    val viewModel: ProductReviewCreate,
    val index: Map.Entry<Uri, PhotoId>
) : () -> Unit {
    override fun invoke() = viewModel.removePhoto(index.key)
}
