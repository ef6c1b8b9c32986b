/*
 * Content lambda for the promo area's AnimatedContent, choosing one of three bodies for each
 * target value. When the target is true and promo has a banner, it draws the banner in a
 * full-width box. Otherwise, if the visible state holds true, it draws a fixed-size ad banner
 * wired to listener; if not, it draws nothing. PromoBannerItem supplies the target, so the ad
 * shows while the banner is hidden and the state is on.
 */
package app.product

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import app.ads.banner.AdBanner
import app.banner.BannerContent
import app.catalog.ActionCallbackAdapter
import app.categoryinfo.ScreenActionRef
import app.image.ImageLoader
import app.productsearch.ActionLambda
import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import shop.catalog.ProductsInfo
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class PromoBannerAnimatedContent(
    val promo: ProductsInfo,
    val listener: ProductsViewModel,
    val imageLoader: ImageLoader,
    val visible: k0_2<Boolean>,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {

    /**
     * The visible parameter is the AnimatedContent target and shadows the field, so the state is
     * read as this.visible.
     */
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        visible: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        // Copied to a local so the null check below covers its later uses.
        val banner = promo.banner
        if (visible && banner != null) {
            // Each of the three branches has its own group key, so switching between them drops
            // the other branch's composed state instead of reusing it.
            composer.startReplaceGroup(9134673)
            val modifier = Modifier.fillMaxWidth()
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKeyHash = composer.compositeKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(modifier)
            val factory = C0.g_2.a_2.b_5
            // Node emission must stay balanced: startReusableNode, create or reuse, the Updater
            // sets, then endNode before the group ends.
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<Any?>(composer)
            updater.set(measurePolicy, C0.g_2.a_2.g_4)
            updater.set(localMap, C0.g_2.a_2.f_4)
            updater.set(compositeKeyHash, C0.g_2.a_2.j)
            updater.set(materialized, C0.g_2.a_2.d_4)
            BannerContent(banner.image, null, banner.title, banner.action, null, 0L, null, composer, 0, 114)
            composer.endNode()
            composer.endReplaceGroup()
        } else if (this.visible.value) {
            composer.startReplaceGroup(9612259)
            val size = Size(1170, 405)
            // All of the ad's callbacks go to listener, and two of them also carry the fixed size.
            val adAction = ActionCallbackAdapter(4, listener)
            val modifier = Modifier.fillMaxWidth()
            val firstSizeAction = ScreenActionRef(listener, 1, size)
            val secondSizeAction = ActionLambda(listener, 4, size)
            AdBanner(
                size,
                imageLoader,
                "andr_promo_25_img_fix_1-1",
                firstSizeAction,
                secondSizeAction,
                modifier,
                adAction,
                false,
                null,
                composer,
                197064,
                384,
            )
            composer.endReplaceGroup()
        } else {
            // An empty group still keeps the slot structure consistent for the third branch.
            composer.startReplaceGroup(10215767)
            composer.endReplaceGroup()
        }
    }
}
