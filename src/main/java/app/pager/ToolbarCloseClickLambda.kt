/*
 * Click callback that passes the stored text to requestReviewDetails on the gallery component.
 */
package app.pager

internal class ToolbarCloseClickLambda(
    private val viewModel: ProductReviewGalleryComponent,
    private val text: String
) : () -> Unit {
    override fun invoke() {
        viewModel.requestReviewDetails(text)
    }
}
