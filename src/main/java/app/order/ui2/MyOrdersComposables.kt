/*
 * Holds singleton composable lambdas for the My Orders screen. Each is wrapped once by
 * composableLambdaInstance under a fixed key, so every reference shares one instance. The footer
 * content draws a titled toolbar whose slot content is titleToolbarContent. The two loading items
 * draw the same placeholder icon for lazy list footers. Each body skips itself when its masked
 * changed bits show unchanged inputs and the composer is skipping.
 */
package app.order.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.toolbar.ToolbarBackground
import app.toolbar.TitledToolbar
import app.banner2.IconButton
import app.banner2.PlaceholderIcon
import kotlin.jvm.internal.Lambda
import kotlin.Unit

object MyOrdersComposables {
    /**
     * Passing false creates the instance without tracking; the key and the body stay fixed for the
     * life of the object.
     */
    val titleToolbarContent: ComposableLambda =
        composableLambdaInstance(
            2122442864,
            false,
            TitleToolbarLambda.instance
        )

    /**
     * Backed by ButtonLambda, which draws a toolbar rather than a button.
     */
    val footerContent: ComposableLambda =
        composableLambdaInstance(
            -1833447204,
            false,
            ButtonLambda.instance
        )

    val loadingMoreItem: ComposableLambda =
        composableLambdaInstance(
            -475089239,
            false,
            LoadingMoreItemLambda.instance
        )

    val loadingFooterItem: ComposableLambda =
        composableLambdaInstance(
            -961852379,
            false,
            LoadingFooterItemLambda.instance
        )

    class TitleToolbarLambda : Lambda<Unit>(3), Function3<y.i_2, Composer, Int, Unit> {

        override fun invoke(
            scope: y.i_2,
            composer: Composer,
            changed: Int
        ): Unit {
            // The body is skipped only when the masked bits equal 16 and the composer reports
            // skipping, so any changed input forces IconButton to run.
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                IconButton(null, 0, 0L, null, null, composer, 0, 31)
            }
            return Unit
        }

        companion object {
            val instance = TitleToolbarLambda()

        }
    }

    class ButtonLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

        override fun invoke(composer: Composer, changed: Int): Unit {
            // This two-argument lambda checks mask 11 against 2, while the three-argument lambdas
            // check 81 against 16.
            if ((changed and 11) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The toolbar has a transparent background and takes the shared
                // titleToolbarContent lambda as its slot content.
                TitledToolbar(
                    null,
                    H0.e_2.b(2131952351, composer),
                    0.0f,
                    0.0f,
                    ToolbarBackground.Transparent,
                    titleToolbarContent,
                    null,
                    composer,
                    221184,
                    77
                )
            }
            return Unit
        }

        companion object {
            val instance = ButtonLambda()

        }
    }

    class LoadingMoreItemLambda : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {

        override fun invoke(
            scope: LazyItemScope,
            composer: Composer,
            changed: Int
        ): Unit {
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Both loading items draw the same PlaceholderIcon with no modifier; they differ
                // only in key, and each lazy list builder uses its own one.
                PlaceholderIcon(
                    modifier = null,
                    composer = composer,
                    changed = 0
                )
            }
            return Unit
        }

        companion object {
            val instance = LoadingMoreItemLambda()

        }
    }

    class LoadingFooterItemLambda : Lambda<Unit>(3),
        Function3<LazyItemScope, Composer, Int, Unit> {

        override fun invoke(
            scope: LazyItemScope,
            composer: Composer,
            changed: Int
        ): Unit {
            if ((changed and 81) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                PlaceholderIcon(
                    modifier = null,
                    composer = composer,
                    changed = 0
                )
            }
            return Unit
        }

        companion object {
            val instance = LoadingFooterItemLambda()

        }
    }
}
