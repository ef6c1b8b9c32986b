/*
 * Holds three composable lambdas built once from the EmptyStateContent, SpacerItemContent and
 * ProgressItemContent singletons, so NewsListBuilder reuses the same instances.
 */
package app.content.news

import lambdas.ComposableLambda

internal object NewsComposables {

    val emptyStateContent: ComposableLambda = ComposableLambda(2134107049, EmptyStateContent, false)

    val spacerContent: ComposableLambda = ComposableLambda(965751809, SpacerItemContent, false)

    val progressContent: ComposableLambda = ComposableLambda(341195685, ProgressItemContent, false)
}
