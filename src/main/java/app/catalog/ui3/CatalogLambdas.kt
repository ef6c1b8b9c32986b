/*
 * Holds three composable lambdas, each built once into a static JVM field and reused. The first
 * draws an IconButton. The second draws the title item shown above the gift rows in
 * LazyListContent. The third lays out a column holding a heading, a padded element and one
 * ProductDetailsRow per gift. The title and column lambdas read custom colours and typography from
 * composition locals, and throw when no theme provided them.
 */
package app.catalog.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.banner2.IconButton
import unnamed.ComposeSetHelperAlt
import app.orders.DetailedOrderGift
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import androidx.compose.runtime.D
import androidx.compose.runtime.L
import androidx.compose.ui.j
import androidx.compose.foundation.layout.ColumnScope

object CatalogLambdas {

    @JvmField
    val titleToolbarLambda = Z.b_2(-76263287, { titleToolbar: y.i_2, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            IconButton(null, 0, 0L, null, null, composer, 0, 31)
        }
    }, false)

    @JvmField
    val itemTitleLambda = Z.b_2(-1912073107, { listItem: A.f_2, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The same 16 value goes into both nested modifier builders, so the title's spacing
            // changes in one place.
            val padding = 16f
            val modifier = androidx.compose.foundation.layout.e_2.h(
                androidx.compose.foundation.layout.e_2.j(Modifier, 0f, 8f, 0f, padding, 5),
                padding,
                0f,
                2
            )
            val title = H0.e_2.b(2131952352, composer)
            // Throws instead of using defaults, so this item can only be composed inside the theme
            // that provides LocalCustomColors and LocalTypography.
            val colors = composer.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val textColors = colors.text
            val typography = composer.consume(LocalTypography)
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val style = typography.title.subheading
            // Draws the title in the theme's primary text colour and subheading style. All other
            // arguments are null, zero or false.
            P.N4_2.b(
                title,
                modifier,
                textColors.primary,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composer,
                48,
                0,
                65528)
        }
    }, false)

    @JvmField
    val bottomSheetLambda = Z.b_2(438223072, { column: ColumnScope, list: List<DetailedOrderGift>, composer: Composer, changed: Int ->
        val verticalPadding = 24f
        val modifier = androidx.compose.foundation.layout.e_2.h(Modifier, 0f, verticalPadding, 1)
        val columnMeasurePolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, composer, 0)
        val currentCompositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = androidx.compose.ui.c_2.c(composer, modifier)
        val nodeFactory = C0.g_2.a_2.b_5
        // The node steps below need an applier, so m9.b_2.d() is reached first when the composer
        // has none.
        if (composer.applier == null) {
            m9.b_2.d()
        }
        composer.startReusableNode()
        // The node is created from nodeFactory only while inserting; on recomposition the existing
        // node is reused. Either way, the measure policy, composition locals, key hash and
        // modifier are then handed to it.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        q1_2.a(composer, columnMeasurePolicy, C0.g_2.a_2.g_4)
        q1_2.a(composer, localMap, C0.g_2.a_2.f_4)
        val setCompositeKeyHash = C0.g_2.a_2.j
        // The key hash is written only when inserting or when the remembered value differs, so an
        // unchanged node is not updated again.
        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
            ComposeSetHelperAlt.setCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        }
        q1_2.a(composer, materializedModifier, C0.g_2.a_2.d_4)
        val horizontalAlignment = d0.c_2.a_2.n
        // Only the heading is aligned horizontally, using the ColumnScope receiver passed into the
        // lambda.
        val titleModifier = with(column) { Modifier.align(horizontalAlignment) }
        val title = H0.e_2.b(2131951732, composer)
        val colors = composer.consume(LocalCustomColors)
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        val textColors = colors.text
        val typography = composer.consume(LocalTypography)
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val style = typography.title.heading
        P.N4_2.b(
            title,
            titleModifier,
            textColors.primary,
            0L,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            style,
            composer,
            0,
            0,
            65528)
        y.s0_2.a(
            composer,
            androidx.compose.foundation.layout.f_2.c(
                Modifier,
                verticalPadding
            )
        )
        // Adds one row per gift, in list order. An empty list leaves only the heading and the
        // padded element.
        composer.L(-958527335)
        for (product in list) {
            ProductDetailsRow(null, product, composer, 0)
        }
        composer.D()
        // Closes the node opened by startReusableNode, so the two calls must stay paired around
        // the column's children.
        composer.endNode()
    }, false)
}
