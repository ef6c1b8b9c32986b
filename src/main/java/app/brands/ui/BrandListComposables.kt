/*
 * Draws the brand list screen: a toolbar from BrandListSingletons, a search field, a horizontal
 * row of nameplates, and either the grouped brand list or an empty-results message.
 * BrandListContent turns the component's flows into Compose state and passes the component to the
 * row and list builders. Each text and icon here reads LocalTypography or LocalCustomColors and
 * throws if that local is missing, so these composables must run under a theme that provides both.
 */
package app.brands.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.R
import app.brand2.Brand
import app.ui.textfield.AppTextFieldWithState
import androidx.compose.foundation.lazy.LazyRow
import catalog2.BrandCode
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import widgets.ScreenScaffold

/**
 * The brandsState data holds the grouped brands, under the search field and the row of nameplates. Null shows the empty-results screen, and any
 * non-null value shows the list.
 */
@Composable
fun BrandListContent(component: BrandListComponent) {

    // collectAsState turns each component flow into Compose state, and each new emission
    // recomposes the code that reads its value.
    val brandsState = component.brandsState.collectAsState()
    val snackbarMessage = component.snackbarMessage.collectAsState()
    val selectedNameplate = component.selectedNameplate.collectAsState()
    val nameplates = component.nameplates.collectAsState()
    val toastMessage = component.toastMessage.collectAsState()
    // The component holds this list state rather than remembering it here, so the effect below and
    // the LazyColumn work on the same LazyListState.
    val scrollState = component.listState

    val coroutineScope = rememberCoroutineScope()
    val layoutState = component.searchField.hasFocus.collectAsState()
    val query = component.searchField.text.collectAsState()

    // Jump back to the top of the list whenever the search text or the filter changes
    LaunchedEffect(query.value, selectedNameplate.value) {
        // The keys are the current values, so an emission equal to the previous one does not
        // restart the effect. A restart cancels a scroll that is still running.
        scrollState.scrollToItem(index = 0)
    }

    // The toolbar lambda is a field of a shared object, so the same instance is passed on every
    // recomposition.
    ScreenScaffold(
        modifier = Modifier,
        topBar = BrandListSingletons.ActionButtonLambdaInstance
    ) {
        val groupedBrands = brandsState.value.data
        Column {
        AppTextFieldWithState(component.searchField, Modifier.fillMaxWidth().padding(horizontal = 16.dp), hint = stringResource(R.string.brand_search))
        // The state holders are passed unread, which leaves it to the builder to decide when to
        // read the nameplates and the selection.
        LazyRow(content = NameplateRowBuilder(nameplates, nameplates, selectedNameplate, component))
        if (groupedBrands == null) {
            EmptyResultsContent(Modifier.fillMaxSize())
        } else {
            // This must be the same scrollState that the LaunchedEffect above scrolls. A separate
            // state here would make the reset to the top have no effect.
            LazyColumn(state = scrollState, content = BrandListBuilder(groupedBrands, component))
        }
        }
    }
}

/**
 * Shows two centered lines, a title and then a caption, with 16dp between them. The caller's
 * modifier sizes the column, and BrandListContent passes fillMaxSize.
 */
@Composable
fun EmptyResultsContent(modifier: Modifier) {
    Column(modifier = modifier) {
        // The elvis operator throws as soon as the theme local is absent, so composing this
        // outside a provider of both locals fails immediately.
        Text(
            text = stringResource(2131951790),
            modifier = Modifier.fillMaxWidth(),
            style = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.medium,
            color = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(2131951789),
            modifier = Modifier.fillMaxWidth(),
            style = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.caption,
            color = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Builds one clickable row that shows the brand name and then a FlowRow of its nameplates. The
 * FlowRow wraps onto more lines when the nameplates do not fit. A click anywhere in the row
 * reports the brand's code to onClick.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BrandListItem(brand: Brand, onClick: (BrandCode) -> Unit) {
    Row(
        modifier = Modifier
            .clickable { onClick(brand.code) }
            .padding(vertical = 8.dp)
            .padding(start = 16.dp, end = 42.dp)
    ) {
        Text(
            text = brand.name,
            modifier = Modifier.padding(end = 12.dp),
            color = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
            style = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.caption
        )

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The lambda is called directly with this FlowRow scope and the current composer, so
            // the items it emits become children of the FlowRow.
            NameplateRowContent(brand).invoke(this, currentComposer, 0)
        }
    }
}
