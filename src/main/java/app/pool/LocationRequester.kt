package app.pool

import com.google.android.gms.common.api.internal.RemoteCall
import android.location.Location
import androidx.compose.runtime.V0_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.c_2
import com.google.android.gms.internal.location.zzee
import com.google.android.gms.location.LastLocationRequest
import k7.X_2
import k7.q_2
import k7.x_2
import li.n0_2
import n7.H_2
import r.l_2
import r.m_2
import r.u0_2
import t7.g_2

object LocationRequester : RemoteCall<Any?, Any?> {
    /** Builds a float animation state; bit 2 of [defaultsMask] resets the velocity to zero. */
    @JvmStatic
    fun createAnimationState(initialValue: Float, initialVelocity: Float, defaultsMask: Int): l_2<Float, m_2> {
        val velocity = if ((defaultsMask and 2) != 0) 0.0f else initialVelocity
        return l_2(u0_2.a_6, initialValue, m_2(velocity), Long.MIN_VALUE, Long.MIN_VALUE, false)
    }

    /** Runs [action] and, if it fails, attaches [cause] to the new failure as suppressed. */
    @JvmStatic
    suspend fun invokeKeepingCause(collector: n0_2<*>, action: b.l_2.a.a, cause: Throwable?) {
        try {
            action.b(collector, cause)
        } catch (e: Throwable) {
            // addSuppressed rejects an exception suppressing itself, so the same throwable is
            // rethrown without it.
            if (cause != null && cause !== e) {
                e.addSuppressed(cause)
            }
            throw e
        }
    }

    /** Appends the short class name of [obj] followed by '{' and its identity hash in hex. */
    @JvmStatic
    fun appendClassTag(obj: Any?, builder: StringBuilder) {
        if (obj == null) {
            builder.append("null")
            return
        }
        var simpleName = obj.javaClass.simpleName
        // Anonymous classes have an empty simple name; the binary name after its last dot is used
        // instead, or the whole name if it has none.
        if (simpleName.length <= 0) {
            simpleName = obj.javaClass.name
            val lastDot = simpleName.lastIndexOf('.')
            if (lastDot > 0) {
                simpleName = simpleName.substring(lastDot + 1)
            }
        }
        builder.append(simpleName)
        builder.append('{')
        builder.append(Integer.toHexString(System.identityHashCode(obj)))
    }

    /** Copies [state]; bit 1 of [defaultsMask] keeps its value, bit 2 keeps its velocity. */
    @JvmStatic
    fun copyAnimationState(state: l_2<Float, m_2>, value: Float, velocity: Float, defaultsMask: Int): l_2<Float, m_2> {
        val newValue = if ((defaultsMask and 1) != 0) ((state.b as c1_2<*>).value as Number).toFloat() else value
        val newVelocity = if ((defaultsMask and 2) != 0) (state.c as m_2).a else velocity
        return l_2(state.a, newValue, m_2(newVelocity), state.d, state.e, state.f)
    }

    /** Approximates the cube root of [x]: a bit-level first guess refined by two Newton steps. */
    @JvmStatic
    fun fastCbrt(x: Float): Float {
        // The bit-level first guess is only approximate, so two Newton steps follow; each computes
        // g - (g - x/g²)/3, and an exact guess g = 2 at x = 8 stays 2.
        val guess = Float.fromBits(((x.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
        val refined = guess - (guess - x / (guess * guess)) * 0.33333334f
        return refined - (refined - x / (refined * refined)) * 0.33333334f
    }

    @JvmStatic
    fun lerp(start: Float, stop: Float, fraction: Float): Float {
        // fraction 0 gives start and 1 gives stop; other values are not clamped, and lerp(10, 20,
        // 0.25) = 5 + 7.5 = 12.5.
        return fraction * stop + (1 - fraction) * start
    }

    @JvmStatic
    fun lerpInt(fraction: Float, start: Int, stop: Int): Int {
        // Only the scaled difference is rounded, half up: fraction 0.5 from 0 to 3 gives
        // round(1.5) = 2.
        return start + Math.round((stop - start).toDouble() * fraction).toInt()
    }

    /** Alternates the characters of [first] and [second]; [first] may be at most one longer. */
    @JvmStatic
    fun interleave(first: String, second: String): String {
        val difference = first.length - second.length
        if (difference < 0 || difference > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val builder = StringBuilder(first.length + second.length)
        for (index in 0 until first.length) {
            builder.append(first[index])
            if (second.length > index) {
                builder.append(second[index])
            }
        }
        return builder.toString()
    }

    /** Skips and ends groups of [writer] until [index] lies inside the current one. */
    @JvmStatic
    fun endGroupsUntil(writer: V0_2, applier: c_2<*>, index: Int) {
        while (true) {
            val current = writer.v
            // Stops once index lies strictly between writer.v and writer.u, or when both index and
            // writer.v are zero; otherwise one group is ended per pass.
            if (index > current && index < writer.u || current == 0 && index == 0) {
                return
            }
            writer.L()
            if (writer.w(writer.v)) {
                applier.f()
            }
            writer.i()
        }
    }

    override fun a(service: Any?, done: Any?) {
        @Suppress("UNCHECKED_CAST")
        val done2: g_2<Location?> = done as g_2<Location?>
        val service2: x_2 = service as x_2
        val latestLocationRequest: LastLocationRequest =
            LastLocationRequest(Long.MAX_VALUE, 0, false, null)
        // A feature reported by J selects the path: R with a wrapped callback, then u, else l()
        // completes done2 at once.
        if (service2.J(H_2.c)) {
            val d: X_2 = service2.B() as X_2
            val callback = q_2(done2)
            d.R(latestLocationRequest, zzee(4, null, callback, null, null))
        } else if (service2.J(H_2.b)) {
            (service2.B() as X_2).u(latestLocationRequest, q_2(done2))
        } else {
            done2.b((service2.B() as X_2).l())
        }
    }
}
