/*
 * Wraps a section's terms and conditions in a padded lazy-list item. The !! throws
 * NullPointerException when termsAndConditions is null, so add this item only for sections that
 * have terms.
 */
package app.detail.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.news.TermsContent
import app.news2.DetailedNews

fun ProductsFooter(
    section: DetailedNews
): @Composable LazyItemScope.() -> Unit = {
    TermsContent(section.termsAndConditions!!, Modifier.padding(16.dp), currentComposer, 0)
}
