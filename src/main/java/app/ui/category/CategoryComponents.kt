/*
 * Renders a scrollable, titled list of categories in which each row can expand to show its
 * subcategories in an animated panel. CategorySection holds the id of the expanded category as
 * local state, seeded from selectedCategoryId, and passes it to each CategoryRow together with a
 * shared toggle callback. Each row compares its own id with that value to decide whether it is
 * open, rotates its arrow and shows its subcategories through AnimatedPanel. Tapping a category or
 * subcategory name goes straight to the caller's onCategoryClick, and only the arrow changes which
 * row is expanded.
 */
package app.ui.category

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import components.ClickableIcon
import catalog2.Category
import catalog2.CategoryId
import app.theme.CustomTheme

/**
 * Grows and shrinks the content from its top edge over 200 ms, so the panel appears to unfold
 * downward beneath the row above it.
 */
@Composable
fun AnimatedPanel(
    visible: Boolean,
    content: @Composable () -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(
            animationSpec = tween(durationMillis = 200),
            expandFrom = Alignment.Top
        ),
        exit = shrinkVertically(
            animationSpec = tween(durationMillis = 200),
            shrinkTowards = Alignment.Top
        )
    ) {
        content()
    }
}

@Composable
fun CategoryRow(
    modifier: Modifier = Modifier,
    category: Category,
    selectedSubcategoryId: CategoryId?,
    selectedCategoryId: CategoryId?,
    onCategoryClick: (Category) -> Unit,
    onToggleExpand: (CategoryId) -> Unit
) {
    // Recomputed only when the category or the expanded id changes. A null id leaves every row
    // closed, and with an expanded id of 3 only the row whose id is 3 opens.
    val isExpanded = remember(category, selectedCategoryId) {
        selectedCategoryId != null && category.id == selectedCategoryId
    }
    // Turns the arrow between 0 and 180 degrees, so it points the other way while the row is open.
    val rotationAngle by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        label = "iconRotation"
    )

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The caller's modifier is applied to this row rather than to the outer Column. A tap here
        // reports the category itself and leaves its expansion unchanged.
        Row(
            modifier = modifier
                .clickable { onCategoryClick(category) }
                .padding(16.dp, 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = category.name.uppercase(),
                modifier = Modifier.weight(1f),
                color = CustomTheme.colors.text.text75,
                style = CustomTheme.typography.styles.bodyXLBold
            )
            // The arrow appears only when there are subcategories. Its tap toggles expansion
            // separately from the row tap, and it reuses the caller's modifier with the rotation
            // added.
            if (category.subcategories.isNotEmpty()) {
                ClickableIcon(
                    R.drawable.ic_arrow_down,
                    { onToggleExpand(category.id) },
                    modifier.rotate(rotationAngle)
                )
            }
        }

        AnimatedPanel(isExpanded) {
            Column {
                // Each subcategory is reported through the same onCategoryClick as its parent. It
                // is drawn in the brand color when its id matches selectedSubcategoryId.
                category.subcategories.forEach { subcategory ->
                    Text(
                        text = subcategory.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onCategoryClick(subcategory) }
                            .padding(16.dp, 10.dp),
                        color = if (subcategory.id == selectedSubcategoryId) {
                            CustomTheme.colors.brand.brand500
                        } else {
                            CustomTheme.colors.text.text75
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun CategorySection(
    modifier: Modifier = Modifier,
    title: String,
    categoryList: List<Category>,
    selectedCategoryId: CategoryId?,
    selectedSubcategoryId: CategoryId?,
    onCategoryClick: (Category) -> Unit
) {
    // Both selections are only used as initial values
    var expandedCategoryId by remember { mutableStateOf(selectedCategoryId) }
    val currentSubcategoryId by remember { mutableStateOf(selectedSubcategoryId) }

    // The header scrolls together with the rows because both sit inside one vertically scrolling
    // column.
    Column(modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // Section header
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 16.dp),
            color = CustomTheme.colors.brand.brand500,
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.styles.headXS3
        )
        // Categories for this section
        categoryList.forEach { category ->
            val onToggleExpand: (CategoryId) -> Unit = remember {
                { id -> expandedCategoryId = if (expandedCategoryId == id) null else id }
            }
            // The shared toggle sets the expanded id to null when the tapped id is already open,
            // and otherwise moves it to the tapped id, so at most one row is open at a time. For
            // example, with A open, tapping B opens B, and tapping B again closes every row.
            CategoryRow(
                category = category,
                selectedSubcategoryId = currentSubcategoryId,
                selectedCategoryId = expandedCategoryId,
                onCategoryClick = onCategoryClick,
                onToggleExpand = onToggleExpand
            )
        }
        // The trailing padding lets the last rows scroll clear of the system navigation bar.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

@Composable
fun SectionDivider(
    modifier: Modifier = Modifier
) {
    // Draws a short 22 by 2 dp bar in the theme's fill color.
    Divider(
        modifier = modifier
            .width(22.dp)
            .height(2.dp),
        color = CustomTheme.colors.fill.fill20
    )
}
