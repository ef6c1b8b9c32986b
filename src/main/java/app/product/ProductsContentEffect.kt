/*
 * Forwards the negation of isLoading to the view model's setLoading.
 */
package app.product

suspend fun ProductsContentEffect(viewModel: ProductsViewModel, isLoading: Boolean) {
    viewModel.setLoading(!isLoading)
}
