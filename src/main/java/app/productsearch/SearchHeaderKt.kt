/*
 * Draws the search page header: a centered title, then a centered line built from a formatted
 * string resource in which the query text is restyled. The styling covers only the characters of
 * the query inside the formatted string.
 */
package app.productsearch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import catalog2.SearchQuery
import app.theme.CustomTheme

@Composable
fun SearchHeader(
    query: SearchQuery,
    modifier: Modifier = Modifier
) {
    // The 48dp bottom padding separates the header from the grid content that follows it in
    // SearchResults.
    Column(modifier = modifier.padding(top = 16.dp, bottom = 48.dp)) {
        Text(
            text = stringResource(R.string.search_information_header),
            modifier = Modifier.fillMaxWidth(),
            color = CustomTheme.colors.primary.primary,
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.heading.medium
        )

        // The annotated string holds the whole formatted sentence with one extra span over the
        // query; the rest keeps the Text's body.small style.
        val mText = buildAnnotatedString {
            // The query is substituted into the resource, so the query text should appear verbatim
            // inside the result for the search on the next line to find it.
            val mString = stringResource(R.string.s_by_request_s, query.value)
            // indexOf returns the first match; for example, if the formatted string were "Results
            // for tea" with query "tea", start is 12.
            val startPosition = mString.indexOf(query.value)
            append(mString)
            val mutableStyle = SpanStyle(
                color = CustomTheme.colors.primary.primary,
                fontSize = CustomTheme.typography.body.medium.fontSize,
                fontFamily = CustomTheme.typography.body.medium.fontFamily,
                fontWeight = CustomTheme.typography.body.medium.fontWeight
            )
            // The end index is exclusive, so with start 12 and length 3 the span covers indices 12
            // to 14, exactly "tea".
            addStyle(
                mutableStyle,
                startPosition,
                startPosition + query.value.length
            )
        }

        Text(
            text = mText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            color = CustomTheme.colors.primary.primary,
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.body.small
        )
    }
}
