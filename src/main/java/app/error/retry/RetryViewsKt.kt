/*
 * Four composables that each show text and an AppButton whose click goes to onRetryClick; the
 * button label comes from resource id 2131952575 in all four. Each function builds a dirty mask
 * from changed and per-argument checks, then takes one of two paths. If the mask test and
 * composerImpl.r() allow it, the function calls w(). Otherwise it emits an outer column node with
 * the caller's modifier, and inside it a box node that draws a surface.container background in
 * shape U_2.a and holds the text and the button. On both paths, V() is then read, and when it is
 * not null it gets a lambda that calls the function again with the original arguments.
 */
@file:JvmName("RetryViewsKt")

package app.error.retry

import P.N4_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.widgets.AppButton
import app.widgets.ButtonSize
import app.widgets.ButtonStyle
import common.EmptyStateRetryLambda
import outline.SpacerText
import app.theme.getCustomColors
import app.theme.getCustomTypography
import unnamed.KeyHashOutline
import java.util.Locale
import androidx.compose.runtime.A
import androidx.compose.runtime.K
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.k
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w

/**
 * Parameter order is changed, composer, modifier, onRetryClick, which differs from
 * showTitledErrorWithRetry. Layout: caption-styled text, a 16f spacer, then a full-width box
 * holding label text, the button and a trailing 20f spacer.
 */
fun showErrorWithRetry(changed: Int, composer: Composer, modifier: Modifier, onRetryClick: () -> Unit) {
    val composerImpl = composer.o(-595163866)
    // Slot 0xe holds the modifier's change bits and slot 0x70 holds onRetryClick's bits. A slot
    // the caller left at zero is filled here: 4 or 2 from composerImpl.K(modifier), and 32 or 16
    // from composerImpl.k(onRetryClick).
    var dirty = if ((changed and 0xe) == 0) changed or (if (composerImpl.K(modifier)) 4 else 2) else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.k(onRetryClick)) 32 else 16)
    }
    // Skip when nothing changed since the last composition.
    if ((dirty and 0x5b) == 18 && composerImpl.r()) {
        composerImpl.w()
    } else {
        // The same arrangement feeds both the outer policy (d0.c_2.a_2.m, flag 0) and the inner
        // one (d0.c_2.a_2.n, flag 48).
        val arrangement = y.b_2.c
        val columnPolicy = y.n_2.a(arrangement, d0.c_2.a_2.m, composerImpl, 0)
        // keyHash and localMap are read before q() and are applied only after the O branch. The
        // inner box repeats these steps with its own values.
        val keyHash = composerImpl.P
        val localMap = composerImpl.P()
        val columnModifier = androidx.compose.ui.c_2.c(composerImpl, modifier)
        val nodeFactory = C0.g_2.a_2.b_5
        composerImpl.q()
        // O decides whether nodeFactory is handed to t or A is called. The same flag also forces
        // setKeyHash below.
        if (composerImpl.O) {
            composerImpl.t(nodeFactory)
        } else {
            composerImpl.A()
        }
        val setMeasurePolicy = C0.g_2.a_2.g_4
        // The writes happen in this order: measure policy, local map, key hash, modifier. Each
        // inner block keeps the same order.
        q1_2.a(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = C0.g_2.a_2.f_4
        q1_2.a(composerImpl, localMap, setLocalMap)
        val setKeyHash = C0.g_2.a_2.j
        // setKeyHash runs when O is set or when f() differs from the keyHash read earlier; in all
        // other cases it is skipped.
        if (composerImpl.O || composerImpl.f() != keyHash) {
            KeyHashOutline.setKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = C0.g_2.a_2.d_4
        q1_2.a(composerImpl, columnModifier, setModifier)
        // Resource id 2131952515 goes to H0.e_2.b. The text it returns is drawn in primary.caption
        // style and text.primary color, with null for both modifier and alignment.
        val someError = H0.e_2.b(2131952515, composerImpl)
        val labelLarge = getCustomTypography(composerImpl).primary.caption
        // The final mask 65530 differs from the 65018 used for the box label only in bit 0x200.
        // This call passes null in the slot where that call passes an alignment.
        N4_2.b(someError, null, getCustomColors(composerImpl).text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, labelLarge, composerImpl, 0, 0, 65530)
        val base = Modifier
        val spacing = 16f
        // The spacers are built on the base Modifier. The caller's modifier reaches only the outer
        // column.
        y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.c(base, spacing))
        val fillWidth = androidx.compose.foundation.layout.f_2.a
        val surface = getCustomColors(composerImpl).surface
        val shape = app.graphics2.U_2.a
        // The background and shape are applied to fillWidth, and then e_2.g receives 86f and 48f.
        // The other three functions instead start from a padded base and use e_2.f with 84f.
        val boxModifier = androidx.compose.foundation.layout.e_2.g(
            androidx.compose.foundation.a_2.b(fillWidth, surface.container, shape), 86f, 48f)
        val innerPolicy = y.n_2.a(arrangement, d0.c_2.a_2.n, composerImpl, 48)
        val innerKeyHash = composerImpl.P
        val innerLocalMap = composerImpl.P()
        val innerModifier = androidx.compose.ui.c_2.c(composerImpl, boxModifier)
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(nodeFactory)
        } else {
            composerImpl.A()
        }
        q1_2.a(composerImpl, innerPolicy, setMeasurePolicy)
        q1_2.a(composerImpl, innerLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.f() != innerKeyHash) {
            KeyHashOutline.setKeyHash(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
        }
        q1_2.a(composerImpl, innerModifier, setModifier)
        val failedToLoadProductReviews = H0.e_2.b(2131952531, composerImpl)
        val labelMedium = getCustomTypography(composerImpl).secondary.label
        val textColors = getCustomColors(composerImpl).text
        val centered = X0.h_2(3)
        N4_2.b(failedToLoadProductReviews, null, textColors.primary, 0L, null, 0L, null, centered, 0L, 0, false, 0, 0,
            null, labelMedium, composerImpl, 0, 0, 65018)
        // Shifting dirty left by 3 moves onRetryClick's bits from 0x70 into 0x380, which is the
        // slot for AppButton's third argument, onRetryClick. Example: dirty bits 48 give 48 shl 3
        // = 384 = 0x180, and masking with 0x380 keeps it. 0x1b0000 fills bits 16–18 and 19–21, the
        // slots of the sixth and seventh arguments, ButtonSize.Small and ButtonStyle.Secondary. In
        // 3994 = 0xF9A, bits 0, 2, 5 and 6 are clear, matching the four arguments given real
        // values.
        AppButton(SpacerText.text(base, spacing, composerImpl, 2131952575, composerImpl), null, onRetryClick, false, false,
            ButtonSize.Small, ButtonStyle.Secondary, null, null, null, null, null, composerImpl,
            ((dirty shl 3) and 0x380) or 0x1b0000, 0, 3994)
        // This 20f spacer sits inside the box after the button. In the other three functions, the
        // 20f spacer sits before the box.
        y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.c(base, 20f))
        // There are two T(true) calls, one for each of the two q() calls above: first the inner
        // box, then the outer column.
        composerImpl.T(true)
        composerImpl.T(true)
    }
    // Lets the runtime re-invoke this function on recomposition.
    val endRestartGroup = composerImpl.V()
    if (endRestartGroup != null) {
        // The lambda receives the original changed value, not dirty, along with the same modifier
        // and onRetryClick this call received.
        endRestartGroup.d = ShowErrorWithRetryLambda(changed, modifier, onRetryClick)
    }
}

/**
 * Parameter order is modifier, title, onRetryClick, composer, changed. Layout: the uppercased
 * title, a 20f spacer, then a padded 84f box holding text from id 2131952550 and the button.
 */
fun showTitledErrorWithRetry(modifier: Modifier, title: String, onRetryClick: () -> Unit, composer: Composer, changed: Int) {
    val composerImpl = composer.o(1127109793)
    // There are three slots: modifier in 0xe (4 or 2), title in 0x70 (32 or 16) and onRetryClick
    // in 0x380 (256 or 128).
    var dirty = (if ((changed and 0xe) == 0) (if (composerImpl.K(modifier)) 4 else 2) or changed else changed) or
        (if (composerImpl.K(title)) 32 else 16)
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.k(onRetryClick)) 256 else 128)
    }
    // Skip when nothing changed since the last composition.
    if ((dirty and 0x2db) == 146 && composerImpl.r()) {
        composerImpl.w()
    } else {
        val arrangement = y.b_2.c
        val columnPolicy = y.n_2.a(arrangement, d0.c_2.a_2.m, composerImpl, 0)
        val keyHash = composerImpl.P
        val localMap = composerImpl.P()
        val columnModifier = androidx.compose.ui.c_2.c(composerImpl, modifier)
        val nodeFactory = C0.g_2.a_2.b_5
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(nodeFactory)
        } else {
            composerImpl.A()
        }
        val setMeasurePolicy = C0.g_2.a_2.g_4
        q1_2.a(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = C0.g_2.a_2.f_4
        q1_2.a(composerImpl, localMap, setLocalMap)
        val setKeyHash = C0.g_2.a_2.j
        if (composerImpl.O || composerImpl.f() != keyHash) {
            KeyHashOutline.setKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = C0.g_2.a_2.d_4
        q1_2.a(composerImpl, columnModifier, setModifier)
        val base = Modifier
        val fillWidth = androidx.compose.foundation.layout.f_2.a
        val spacing = 16f
        val titleModifier = androidx.compose.foundation.layout.e_2.h(fillWidth, spacing, 0.0f, 2)
        // Locale.ROOT makes the casing the same on every device locale; under a Turkish default
        // locale, "i" would become "İ". Example: "reviews" becomes "REVIEWS", and an empty title
        // stays empty.
        val upperTitle = title.uppercase(Locale.ROOT)
        val titleStyle = getCustomTypography(composerImpl).primary.title
        val textColors = getCustomColors(composerImpl).text
        val titleAlign = X0.h_2(5)
        // Flag 48 sits in slot 0x70, which belongs to the second argument, titleModifier. Mask
        // 65016 differs from the 65018 in showErrorWithRetry only in bit 1, which is cleared where
        // a modifier is passed instead of null.
        N4_2.b(upperTitle, titleModifier, textColors.primary, 0L, null, 0L, null, titleAlign, 0L, 0, false, 0, 0,
            null, titleStyle, composerImpl, 48, 0, 65016)
        y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.c(base, 20f))
        val paddedModifier = androidx.compose.foundation.layout.e_2.h(base, spacing, 0.0f, 2)
        val surface = getCustomColors(composerImpl).surface
        val shape = app.graphics2.U_2.a
        // This box starts from base with e_2.h(16f, 0f, 2) padding rather than fillWidth. The
        // background comes next, then e_2.f with 84f.
        val boxModifier = androidx.compose.foundation.layout.e_2.f(
            androidx.compose.foundation.a_2.b(paddedModifier, surface.container, shape), 84f)
        val innerPolicy = y.n_2.a(arrangement, d0.c_2.a_2.n, composerImpl, 48)
        val innerKeyHash = composerImpl.P
        val innerLocalMap = composerImpl.P()
        val innerModifier = androidx.compose.ui.c_2.c(composerImpl, boxModifier)
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(nodeFactory)
        } else {
            composerImpl.A()
        }
        q1_2.a(composerImpl, innerPolicy, setMeasurePolicy)
        q1_2.a(composerImpl, innerLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.f() != innerKeyHash) {
            KeyHashOutline.setKeyHash(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
        }
        q1_2.a(composerImpl, innerModifier, setModifier)
        val hint = H0.e_2.b(2131952550, composerImpl)
        val hintStyle = getCustomTypography(composerImpl).secondary.label
        val hintColors = getCustomColors(composerImpl).text
        val hintAlign = X0.h_2(3)
        N4_2.b(hint, fillWidth, hintColors.primary, 0L, null, 0L, null, hintAlign, 0L, 0, false, 0, 0,
            null, hintStyle, composerImpl, 48, 0, 65016)
        // onRetryClick's bits already sit in 0x380, so dirty is masked without a shift. Example:
        // dirty = 2 or 16 or 256 = 274, and 274 and 0x380 = 256.
        AppButton(SpacerText.text(base, spacing, composerImpl, 2131952575, composerImpl), null, onRetryClick, false, false,
            ButtonSize.Small, ButtonStyle.Secondary, null, null, null, null, null, composerImpl,
            (dirty and 0x380) or 0x1b0000, 0, 3994)
        composerImpl.T(true)
        composerImpl.T(true)
    }
    // Lets the runtime re-invoke this function on recomposition.
    val endRestartGroup = composerImpl.V()
    if (endRestartGroup != null) {
        // The arguments keep this function's own order, with changed last.
        endRestartGroup.d = ShowTitledErrorLambda(modifier, title, onRetryClick, changed)
    }
}

/**
 * Uses the same dirty-bit and skip logic as showErrorWithRetry. Layout: body-styled text from id
 * 2131952561 with horizontal padding, a 20f spacer, then a padded 84f box holding text from id
 * 2131952550 and the button.
 */
fun showMessageWithRetry(changed: Int, composer: Composer, modifier: Modifier, onRetryClick: () -> Unit) {
    val composerImpl = composer.o(-930793516)
    var dirty = if ((changed and 0xe) == 0) changed or (if (composerImpl.K(modifier)) 4 else 2) else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.k(onRetryClick)) 32 else 16)
    }
    // Skip when nothing changed since the last composition.
    if ((dirty and 0x5b) == 18 && composerImpl.r()) {
        composerImpl.w()
    } else {
        val arrangement = y.b_2.c
        val columnPolicy = y.n_2.a(arrangement, d0.c_2.a_2.m, composerImpl, 0)
        val keyHash = composerImpl.P
        val localMap = composerImpl.P()
        val columnModifier = androidx.compose.ui.c_2.c(composerImpl, modifier)
        val nodeFactory = C0.g_2.a_2.b_5
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(nodeFactory)
        } else {
            composerImpl.A()
        }
        val setMeasurePolicy = C0.g_2.a_2.g_4
        q1_2.a(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = C0.g_2.a_2.f_4
        q1_2.a(composerImpl, localMap, setLocalMap)
        val setKeyHash = C0.g_2.a_2.j
        if (composerImpl.O || composerImpl.f() != keyHash) {
            KeyHashOutline.setKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = C0.g_2.a_2.d_4
        q1_2.a(composerImpl, columnModifier, setModifier)
        val base = Modifier
        val fillWidth = androidx.compose.foundation.layout.f_2.a
        val spacing = 16f
        val messageModifier = androidx.compose.foundation.layout.e_2.h(fillWidth, spacing, 0.0f, 2)
        val message = H0.e_2.b(2131952561, composerImpl)
        val messageStyle = getCustomTypography(composerImpl).primary.body
        val textColors = getCustomColors(composerImpl).text
        val messageAlign = X0.h_2(3)
        N4_2.b(message, messageModifier, textColors.primary, 0L, null, 0L, null, messageAlign, 0L, 0, false, 0, 0,
            null, messageStyle, composerImpl, 48, 0, 65016)
        y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.c(base, 20f))
        val paddedModifier = androidx.compose.foundation.layout.e_2.h(base, spacing, 0.0f, 2)
        val surface = getCustomColors(composerImpl).surface
        val shape = app.graphics2.U_2.a
        val boxModifier = androidx.compose.foundation.layout.e_2.f(
            androidx.compose.foundation.a_2.b(paddedModifier, surface.container, shape), 84f)
        val innerPolicy = y.n_2.a(arrangement, d0.c_2.a_2.n, composerImpl, 48)
        val innerKeyHash = composerImpl.P
        val innerLocalMap = composerImpl.P()
        val innerModifier = androidx.compose.ui.c_2.c(composerImpl, boxModifier)
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(nodeFactory)
        } else {
            composerImpl.A()
        }
        q1_2.a(composerImpl, innerPolicy, setMeasurePolicy)
        q1_2.a(composerImpl, innerLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.f() != innerKeyHash) {
            KeyHashOutline.setKeyHash(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
        }
        q1_2.a(composerImpl, innerModifier, setModifier)
        val hint = H0.e_2.b(2131952550, composerImpl)
        val hintStyle = getCustomTypography(composerImpl).secondary.label
        val hintColors = getCustomColors(composerImpl).text
        val hintAlign = X0.h_2(3)
        N4_2.b(hint, fillWidth, hintColors.primary, 0L, null, 0L, null, hintAlign, 0L, 0, false, 0, 0,
            null, hintStyle, composerImpl, 48, 0, 65016)
        // This uses the same shl 3 mapping as showErrorWithRetry, because onRetryClick is in slot
        // 0x70 here as well.
        AppButton(SpacerText.text(base, spacing, composerImpl, 2131952575, composerImpl), null, onRetryClick, false, false,
            ButtonSize.Small, ButtonStyle.Secondary, null, null, null, null, null, composerImpl,
            ((dirty shl 3) and 0x380) or 0x1b0000, 0, 3994)
        composerImpl.T(true)
        composerImpl.T(true)
    }
    // Lets the runtime re-invoke this function on recomposition.
    val endRestartGroup = composerImpl.V()
    if (endRestartGroup != null) {
        // As shown in its class, ShowRetryErrorLambda sets bit 0 of changed before it calls
        // showMessageWithRetry again.
        endRestartGroup.d = ShowRetryErrorLambda(changed, modifier, onRetryClick)
    }
}

/**
 * This differs from showMessageWithRetry only in its group key, in the ids 2131952578 and
 * 2131952576, and in its restart lambda. The flags, layout and button are the same.
 */
fun showEmptyStateWithRetry(changed: Int, composer: Composer, modifier: Modifier, onRetryClick: () -> Unit) {
    val composerImpl = composer.o(879145033)
    var dirty = if ((changed and 0xe) == 0) changed or (if (composerImpl.K(modifier)) 4 else 2) else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.k(onRetryClick)) 32 else 16)
    }
    // Skip when nothing changed since the last composition.
    if ((dirty and 0x5b) == 18 && composerImpl.r()) {
        composerImpl.w()
    } else {
        val arrangement = y.b_2.c
        val columnPolicy = y.n_2.a(arrangement, d0.c_2.a_2.m, composerImpl, 0)
        val keyHash = composerImpl.P
        val localMap = composerImpl.P()
        val columnModifier = androidx.compose.ui.c_2.c(composerImpl, modifier)
        val nodeFactory = C0.g_2.a_2.b_5
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(nodeFactory)
        } else {
            composerImpl.A()
        }
        val setMeasurePolicy = C0.g_2.a_2.g_4
        q1_2.a(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = C0.g_2.a_2.f_4
        q1_2.a(composerImpl, localMap, setLocalMap)
        val setKeyHash = C0.g_2.a_2.j
        if (composerImpl.O || composerImpl.f() != keyHash) {
            KeyHashOutline.setKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        val setModifier = C0.g_2.a_2.d_4
        q1_2.a(composerImpl, columnModifier, setModifier)
        val base = Modifier
        val fillWidth = androidx.compose.foundation.layout.f_2.a
        val spacing = 16f
        val messageModifier = androidx.compose.foundation.layout.e_2.h(fillWidth, spacing, 0.0f, 2)
        val message = H0.e_2.b(2131952578, composerImpl)
        val messageStyle = getCustomTypography(composerImpl).primary.body
        val textColors = getCustomColors(composerImpl).text
        val messageAlign = X0.h_2(3)
        N4_2.b(message, messageModifier, textColors.primary, 0L, null, 0L, null, messageAlign, 0L, 0, false, 0, 0,
            null, messageStyle, composerImpl, 48, 0, 65016)
        y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.c(base, 20f))
        val paddedModifier = androidx.compose.foundation.layout.e_2.h(base, spacing, 0.0f, 2)
        val surface = getCustomColors(composerImpl).surface
        val shape = app.graphics2.U_2.a
        val boxModifier = androidx.compose.foundation.layout.e_2.f(
            androidx.compose.foundation.a_2.b(paddedModifier, surface.container, shape), 84f)
        val innerPolicy = y.n_2.a(arrangement, d0.c_2.a_2.n, composerImpl, 48)
        val innerKeyHash = composerImpl.P
        val innerLocalMap = composerImpl.P()
        val innerModifier = androidx.compose.ui.c_2.c(composerImpl, boxModifier)
        composerImpl.q()
        if (composerImpl.O) {
            composerImpl.t(nodeFactory)
        } else {
            composerImpl.A()
        }
        q1_2.a(composerImpl, innerPolicy, setMeasurePolicy)
        q1_2.a(composerImpl, innerLocalMap, setLocalMap)
        if (composerImpl.O || composerImpl.f() != innerKeyHash) {
            KeyHashOutline.setKeyHash(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
        }
        q1_2.a(composerImpl, innerModifier, setModifier)
        val hint = H0.e_2.b(2131952576, composerImpl)
        val hintStyle = getCustomTypography(composerImpl).secondary.label
        val hintColors = getCustomColors(composerImpl).text
        val hintAlign = X0.h_2(3)
        N4_2.b(hint, fillWidth, hintColors.primary, 0L, null, 0L, null, hintAlign, 0L, 0, false, 0, 0,
            null, hintStyle, composerImpl, 48, 0, 65016)
        AppButton(SpacerText.text(base, spacing, composerImpl, 2131952575, composerImpl), null, onRetryClick, false, false,
            ButtonSize.Small, ButtonStyle.Secondary, null, null, null, null, null, composerImpl,
            ((dirty shl 3) and 0x380) or 0x1b0000, 0, 3994)
        composerImpl.T(true)
        composerImpl.T(true)
    }
    // Lets the runtime re-invoke this function on recomposition.
    val endRestartGroup = composerImpl.V()
    if (endRestartGroup != null) {
        // EmptyStateRetryLambda comes from the common package and receives the same three values
        // as the other restart lambdas.
        endRestartGroup.d = EmptyStateRetryLambda(changed, modifier, onRetryClick)
    }
}
