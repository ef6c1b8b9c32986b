/*
 * Composes the content of one pager page, a full-size review photo inside a box node. It first
 * remembers a per-page string key of the form "reviewImage <url>". It then gets shared content
 * state for that key from imageLoader. Finally it emits the box node and an image request whose
 * two memory cache keys equal that string. The image modifier links the shared state to
 * pagerConfig through sharedElement.
 */
package app.pager

import android.content.Context
import androidx.compose.runtime.h_2
import androidx.compose.runtime.q1_2
import q.y0_2
import bridge.runComposable
import androidx.compose.runtime.A
import androidx.compose.runtime.D
import androidx.compose.runtime.E
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.x
import androidx.compose.runtime.z
import kotlin.jvm.functions.Function4
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.animation.AnimatedContentScope

/**
 * imageLoader supplies both rememberSharedContentState and the sharedElement modifier, and
 * pagerConfig is the AnimatedContentScope handed to sharedElement.
 */
class ReviewPhotoPage(
    private val imageLoader: y0_2,
    private val photoUrls: List<String>,
    private val pagerConfig: AnimatedContentScope,
) : Function4<PagerScope, Int, h_2, Int, Unit> {
    /**
     * The page must be a valid index into photoUrls, because it is used directly for both the key
     * and the image data, and an out-of-range page throws IndexOutOfBoundsException.
     */
    override fun invoke(pagerScope: PagerScope, page: Int, composer: h_2, changed: Int) {
        composer.L(1696297511)
        val sharedTransitionKey = composer.f().let {
            // The key is built and stored only when the slot returns androidx.compose.runtime.Composer.Empty. Later passes reuse
            // the stored string, so a changed URL at this page leaves the key as it was. For
            // example, "a.jpg" gives "reviewImage a.jpg".
            if (it === androidx.compose.runtime.Composer.Empty) "reviewImage ${photoUrls[page]}".also { composer.E(it) } else it
        } as String
        composer.D()

        // This is assigned inside runComposable, and the !! in the sharedElement call relies on
        // that block having run before the image modifier is built.
        var sharedScope: androidx.compose.animation.SharedTransitionScope.SharedContentState? = null
        composer.runComposable { sharedScope = imageLoader.rememberSharedContentState(sharedTransitionKey) }
        val fillModifier = androidx.compose.foundation.layout.f_2.a
        val boxModifier = androidx.compose.foundation.layout.a_2.a(fillModifier, 1f)

        // Box node holding the image
        val measurePolicy = y.g_2.d(d0.c_2.a_2.e, false)
        val compositeKeyHash = composer.F()
        val localMap = composer.z()
        val materializedModifier = androidx.compose.ui.c_2.c(composer, boxModifier)
        val nodeFactory = C0.g_2.a_2.b_5
        if (composer.s() == null) m9.b_2.d()
        composer.q()
        // The same l() result decides between t(nodeFactory) and A() here, and it also forces the
        // hash write below.
        if (composer.l()) composer.t(nodeFactory) else composer.A()
        q1_2.a(composer, measurePolicy, C0.g_2.a_2.g_4)
        q1_2.a(composer, localMap, C0.g_2.a_2.f_4)
        val setCompositeKeyHash = C0.g_2.a_2.j
        // The hash is rewritten when l() is true or when the value read from the slot differs from
        // compositeKeyHash.
        if (composer.l() || composer.f() != compositeKeyHash) {
            unnamed.c_2.b(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        q1_2.a(composer, materializedModifier, C0.g_2.a_2.d_4)

        // The content description counts from one, so page 0 is "Review photo 1".
        I4.r_2.a(
            R4.g_2.a_2(composer.x(androidx.compose.ui.platform.LocalContext) as Context).apply {
                // The data follows the URL currently at this page, while both cache keys below use
                // the remembered string.
                data(photoUrls[page])
                // Both keys are the same string, so for "a.jpg" each is "reviewImage a.jpg".
                memoryCacheKey(sharedTransitionKey); placeholderMemoryCacheKey(sharedTransitionKey)
            }.build(),
            "Review photo ${page + 1}",
            with(imageLoader) { fillModifier.sharedElement(sharedScope!!, pagerConfig) },
            A0.m_2.a_2.b,
            null,
            composer,
            1572872,
            952,
        )
        // This runs after the image call, so the image is emitted between q() at the node start
        // and J() here.
        composer.J()
    }
}
