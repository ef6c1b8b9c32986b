/*
 * Serializable Long identifier with a fixed serial name, independent of its Kotlin package.
 */
package app.onboarding2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.onboarding.domain.OnboardingId")
@JvmInline
value class OnboardingId(val value: Long)
