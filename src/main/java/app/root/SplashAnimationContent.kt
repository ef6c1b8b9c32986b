/*
 * Composes the splash screen around an animated Coil image. The image's start callback runs
 * viewModel, and its end callback sets animationEnded and visible to true, then runs callbacks.
 * While animationEnded is false, a background vector is composed, and a fading icon and a bottom
 * image get true. Once it is true, those get false, the logo width target drops from screenWidthDp
 * to 140, and the offset target is derived from the logo box's window position. Every node repeats
 * the same sequence of composer calls. The seven L calls each meet a D, and the four q calls each
 * meet a J.
 */
package app.root

import kotlin.jvm.functions.Function3
import android.content.Context
import android.content.res.Configuration
import android.os.Vibrator
import androidx.compose.runtime.K_2
import androidx.compose.runtime.W0_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.i0_2
import androidx.compose.runtime.k
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.q1_2
import com.valnodor.mobileapp.R
import com.valnodor.mobileapp.features.root.presentation.animatedIcon
import app.ui.utils.statusBarsTopPadding
import androidx.compose.animation.slideOutVertically
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import bridge.runComposable
import coil.compose.AsyncImage
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import kotlin.math.roundToInt
import q.x_2
import s.U_2
import androidx.compose.runtime.A
import androidx.compose.runtime.D
import androidx.compose.runtime.E
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.x
import androidx.compose.runtime.z
import androidx.compose.ui.j
import y.b
import a1.a
import androidx.compose.runtime.d
import a1.f1

/**
 * viewModel is invoked from the image's start callback and callbacks from its end callback.
 * visible is only ever set to true, inside that end callback.
 */
class SplashAnimationContent(
    @JvmField val viewModel: () -> Unit,
    @JvmField val callbacks: () -> Unit,
    @JvmField val visible: k0_2<Boolean>,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * composerArg must be an h_2, or the cast throws ClassCastException.
     */
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        p3: Any?,
    ): Any? {
        val composer = composerArg as h_2
        composer.L(1382597003)
        // The animationEnded holder is created as e1_2.g(false) and passed to E only when f()
        // returns Composer.Empty. Otherwise the returned slot value is cast and used.
        var animationEndedSlot = composer.f()
        val empty = androidx.compose.runtime.Composer.Empty
        if (animationEndedSlot === empty) {
            animationEndedSlot = e1_2.g(false)
            composer.E(animationEndedSlot)
        }
        @Suppress("UNCHECKED_CAST")
        val animationEnded = animationEndedSlot as k0_2<Boolean>
        composer.D()
        val localContext = androidx.compose.ui.platform.LocalContext
        val vibrator = (composer.x(localContext) as Context).getSystemService(Vibrator::class.java)
        val density = composer.x(androidx.compose.ui.platform.LocalDensity) as Density
        val configuration = composer.x(androidx.compose.ui.platform.LocalConfiguration) as Configuration
        // Top padding of the window insets
        var topInset = 0f
        // topInset is written inside the runComposable block and read below when the offset is
        // computed.
        composer.runComposable { topInset = statusBarsTopPadding().value }
        composer.L(1382607594)
        // splashBottomSpace follows the same empty-slot rule, starting from W0_2.a(0). It receives
        // the logo box's window y from the position callback further down.
        var bottomSpaceSlot = composer.f()
        if (bottomSpaceSlot === empty) {
            bottomSpaceSlot = W0_2.a(0)
            composer.E(bottomSpaceSlot)
        }
        val splashBottomSpace = bottomSpaceSlot as i0_2
        composer.D()
        // Once the animation has ended, the logo moves up next to the top inset
        val splashOffset = r.f_2.c(
            if (animationEnded.value) {
                ((-(splashBottomSpace.l() - density.f1(topInset) - density.f1(16f))).toLong() and 0xffffffffL) or
                    (0L shl 32)
            } else {
                0L
            },
            G3.a_2.f(1000, 1000, null, 4),
            composer,
            0,
            12,
        )
        // The width target is screenWidthDp until the end callback and 140 afterwards, for example
        // 411.0 and then 140.0. Both animations share the spec G3.a_2.f(1000, 1000, null, 4).
        val animatedBoxWidth = r.f_2.a(
            (if (animationEnded.value) 140 else configuration.screenWidthDp).toFloat(),
            G3.a_2.f(1000, 1000, null, 4),
            null,
            composer,
            0,
            12,
        )
        val modifier = androidx.compose.ui.Modifier
        val fillMaxSize = androidx.compose.foundation.layout.f_2.c
        val topStart = d0.c_2.a_2.a
        val boxMeasurePolicy = y.g_2.d(topStart, false)
        // This sequence is used for the outer box and repeated for the column, logo box and fading
        // box. It takes F() and z() and passes the modifier through c_2.c. It requires a non-null
        // s(), calls q(), then calls t(constructor) when l() is true or A() otherwise. Finally it
        // applies policy, locals, key hash and modifier in that order.
        val boxKeyHash = composer.F()
        val boxLocalMap = composer.z()
        val boxModifier = androidx.compose.ui.c_2.c(composer, fillMaxSize)
        val constructor = C0.g_2.a_2.b_5
        if (composer.s() == null) {
            m9.b_2.d()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.t(constructor)
        } else {
            composer.A()
        }
        val setMeasurePolicy = C0.g_2.a_2.g_4
        q1_2.a(composer, boxMeasurePolicy, setMeasurePolicy)
        val setCompositionLocals = C0.g_2.a_2.f_4
        q1_2.a(composer, boxLocalMap, setCompositionLocals)
        val setCompositeKeyHash = C0.g_2.a_2.j
        // The key-hash setter runs only when l() is true or f() differs from the hash taken from
        // F().
        if (composer.l() || composer.f() != boxKeyHash) {
            unnamed.c_2.b(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
        }
        val setModifier = C0.g_2.a_2.d_4
        q1_2.a(composer, boxModifier, setModifier)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        composer.L(-1424487937)
        val ended = animationEnded.value
        val fillBounds = A0.m_2.a_2.a
        // The background vector is passed to U_2.a only while the flag read at the start of this
        // group is false.
        if (!ended) {
            U_2.a(
                H0.b_2.a(R.drawable.vector_splash_bg_spl, composer, 0),
                null,
                fillMaxSize,
                null,
                fillBounds,
                0.0f,
                null,
                composer,
                25016,
                104,
            )
        }
        composer.D()
        val splashScreenAnimationImage = R4.g_2.a_2(composer.x(localContext) as Context)
        splashScreenAnimationImage.data(R.drawable.lupamism_full_spl)
        composer.L(-1424471719)
        val onStart = viewModel
        // The start lambda is recreated and passed to E when K(onStart) is true or the slot is
        // Composer.Empty. Otherwise the stored lambda goes into the request.
        val startChanged = composer.K(onStart)
        var startCallbackSlot = composer.f()
        if (startChanged || startCallbackSlot === empty) {
            startCallbackSlot = { onStart() }
            composer.E(startCallbackSlot)
        }
        val startCallback = startCallbackSlot as Function0<*>
        composer.D()
        splashScreenAnimationImage.setParameter("coil#animation_start_callback", startCallback)
        composer.L(-1424467595)
        val onEnd = callbacks
        val endChanged = composer.K(onEnd)
        var endCallbackSlot = composer.f()
        // This lambda is rebuilt only when K(onEnd) is true or the slot is empty. When run, it
        // sets animationEnded before visible and only then calls onEnd.
        if (endChanged || endCallbackSlot === empty) {
            endCallbackSlot = {
                animationEnded.value = true
                visible.value = true
                onEnd()
            }
            composer.E(endCallbackSlot)
        }
        val endCallback = endCallbackSlot as Function0<*>
        composer.D()
        splashScreenAnimationImage.setParameter("coil#animation_end_callback", endCallback)
        splashScreenAnimationImage.setParameter("coil#repeat_count", 0)
        // The request is built after both callbacks and the repeat count are set, so all three
        // parameters are part of it.
        val request = splashScreenAnimationImage.build()
        // The image is emitted after the background vector and is given fillBounds, the same value
        // the background receives.
        composer.runComposable { AsyncImage(request, null, fillMaxSize, contentScale = fillBounds) }

        val columnModifier = boxScope.b(modifier, d0.c_2.a_2.e)
        val centerHorizontally = d0.c_2.a_2.n
        val columnMeasurePolicy = y.n_2.a(y.b_2.c, centerHorizontally, composer, 48)
        val columnKeyHash = composer.F()
        val columnLocalMap = composer.z()
        val columnMaterialized = androidx.compose.ui.c_2.c(composer, columnModifier)
        if (composer.s() == null) {
            m9.b_2.d()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.t(constructor)
        } else {
            composer.A()
        }
        q1_2.a(composer, columnMeasurePolicy, setMeasurePolicy)
        q1_2.a(composer, columnLocalMap, setCompositionLocals)
        if (composer.l() || composer.f() != columnKeyHash) {
            unnamed.c_2.b(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
        }
        q1_2.a(composer, columnMaterialized, setModifier)

        val fillMaxWidth = androidx.compose.foundation.layout.f_2.a
        val logoBoxModifier = androidx.compose.foundation.layout.a_2.a(
            androidx.compose.foundation.layout.e_2.h(fillMaxWidth, 86f, 0.0f, 2),
            5.6f,
        )
        composer.L(-903506599)
        var positionCallbackSlot = composer.f()
        if (positionCallbackSlot === empty) {
            // This lambda is built only when the slot is Composer.Empty. It stores the logo box's
            // window y rounded to the nearest Int, so 412.6 becomes 413, and that holder is read
            // with l() in the offset above.
            positionCallbackSlot = { coordinates: LayoutCoordinates ->
                splashBottomSpace.k(coordinates.positionInWindow().y.roundToInt())
            }
            composer.E(positionCallbackSlot)
        }
        @Suppress("UNCHECKED_CAST")
        val positionCallback = positionCallbackSlot as (LayoutCoordinates) -> Unit
        composer.D()
        // Records where the logo box is placed
        val positionedLogoBoxModifier = androidx.compose.ui.layout.c_2.a(logoBoxModifier, positionCallback)
        val logoBoxMeasurePolicy = y.g_2.d(d0.c_2.a_2.b, false)
        val logoBoxKeyHash = composer.F()
        val logoBoxLocalMap = composer.z()
        val logoBoxMaterialized = androidx.compose.ui.c_2.c(composer, positionedLogoBoxModifier)
        if (composer.s() == null) {
            m9.b_2.d()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.t(constructor)
        } else {
            composer.A()
        }
        q1_2.a(composer, logoBoxMeasurePolicy, setMeasurePolicy)
        q1_2.a(composer, logoBoxLocalMap, setCompositionLocals)
        if (composer.l() || composer.f() != logoBoxKeyHash) {
            unnamed.c_2.b(logoBoxKeyHash, composer, logoBoxKeyHash, setCompositeKeyHash)
        }
        q1_2.a(composer, logoBoxMaterialized, setModifier)
        val logoPainter = H0.b_2.a(R.drawable.logo_no_bg_spl, composer, 0)
        val tintColor = k0.y_2.c
        val tint = k0.p_2(5, tintColor)
        // The current animatedBoxWidth value, cast to a1.g_2, supplies its field a as the size
        // argument on each composition.
        val logoModifier = androidx.compose.foundation.layout.f_2.p(
            modifier,
            0.0f,
            (animatedBoxWidth.value as a1.g_2).a,
            1,
        ).j(fillMaxWidth)
        composer.L(-2138653648)
        val offsetChanged = composer.K(splashOffset)
        var offsetSlot = composer.f()
        // This lambda is rebuilt when K(splashOffset) is true or the slot is empty. It reads
        // splashOffset.value only when it is invoked, not while this function composes.
        if (offsetChanged || offsetSlot === empty) {
            offsetSlot = { _: Density -> splashOffset.value }
            composer.E(offsetSlot)
        }
        @Suppress("UNCHECKED_CAST")
        val offsetProvider = offsetSlot as Density.() -> IntOffset
        composer.D()
        U_2.a(
            logoPainter,
            null,
            androidx.compose.foundation.layout.d_2.a(logoModifier, offsetProvider),
            null,
            A0.m_2.a_2.d,
            0.0f,
            tint,
            composer,
            1597496,
            40,
        )
        // Closes the logo box. The next two J calls close the fading box and then the column, and
        // the last one closes the outer box.
        composer.J()

        val fadingBoxModifier = androidx.compose.foundation.layout.a_2.a(
            androidx.compose.foundation.layout.e_2.h(fillMaxWidth, 90f, 0.0f, 2),
            9.13f,
        )
        val fadingBoxMeasurePolicy = y.g_2.d(topStart, false)
        val fadingBoxKeyHash = composer.F()
        val fadingBoxLocalMap = composer.z()
        val fadingBoxMaterialized = androidx.compose.ui.c_2.c(composer, fadingBoxModifier)
        if (composer.s() == null) {
            m9.b_2.d()
            throw NullPointerException()
        }
        composer.q()
        if (composer.l()) {
            composer.t(constructor)
        } else {
            composer.A()
        }
        q1_2.a(composer, fadingBoxMeasurePolicy, setMeasurePolicy)
        q1_2.a(composer, fadingBoxLocalMap, setCompositionLocals)
        if (composer.l() || composer.f() != fadingBoxKeyHash) {
            unnamed.c_2.b(fadingBoxKeyHash, composer, fadingBoxKeyHash, setCompositeKeyHash)
        }
        q1_2.a(composer, fadingBoxMaterialized, setModifier)
        // The fading icon gets true until the end callback sets animationEnded, with animatedIcon
        // as its content.
        x_2.c(
            !animationEnded.value,
            fillMaxWidth,
            null,
            androidx.compose.animation.e_2.f(G3.a_2.f(0, 1000, null, 5), 2),
            null,
            animatedIcon,
            composer,
            199728,
            20,
        )
        composer.J()
        composer.J()

        // showLoading is the same negated flag. The exit target equals the full height passed in,
        // so a 300 px tall image gets a 300 px offset.
        val showLoading = !animationEnded.value
        val slideSpec = G3.a_2.f<IntOffset>(0, 200, null, 5)
        // Slides out by the full height of the content
        val exitTransition = slideOutVertically(slideSpec) { IntValueMapper(it) }
        x_2.c(
            showLoading,
            androidx.compose.foundation.layout.d_2.c(
                boxScope.b(androidx.compose.foundation.layout.f_2.s(modifier, 1), d0.c_2.a_2.h),
                0.0f,
                97.5f,
                1,
            ),
            null,
            exitTransition,
            null,
            Z.c_2.c(1131278358, composer, SplashIconContent(configuration)),
            composer,
            199680,
            20,
        )
        val value = animationEnded.value
        // The coroutine receives animationEnded as its visible holder, so it returns without
        // vibrating while the flag is false.
        K_2.d(composer, value, VibrateSplashCoroutine(vibrator!!, animationEnded))
        composer.J()
        return Unit
    }
}
