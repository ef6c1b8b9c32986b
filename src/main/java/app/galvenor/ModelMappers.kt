/*
 * Maps app models to the types sent with operations: subscription flags, a date as an
 * epoch-millisecond timestamp, and gender.
 */
package app.galvenor

import app.model.Channel
import app.model.SupportRequest
import catalog2.Gender
import catalog2.Subscription
import cloud.galvenor.mobile_sdk.models.operation.a_2
import cloud.galvenor.mobile_sdk.models.operation.d_2
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime as Time
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaInstant
import java.time.Instant

/**
 * Builds one request per channel in the fixed order SMS, EMAIL, MOBILEPUSH, each carrying that
 * channel's own flag.
 */
internal fun Subscription.toChannelSubscriptions(): List<SupportRequest> =
    listOf(
        SupportRequest(isSubscribed = smsSubscription, pointOfContact = Channel.SMS),
        SupportRequest(isSubscribed = emailSubscription, pointOfContact = Channel.EMAIL),
        SupportRequest(isSubscribed = pushSubscription, pointOfContact = Channel.MOBILEPUSH)
    )

/**
 * Takes midnight of the date in the device's default time zone, so the result varies by zone;
 * 1970-01-01 in UTC gives 0.
 */
internal fun LocalDate.toOperationTimestamp(): a_2 {
    val instant = LocalDateTime(this, Time(0, 0))
        .toInstant(TimeZone.currentSystemDefault())
        .toJavaInstant()
    // Instants outside the Long millisecond range are clamped to its bounds
    val timestamp = try {
        instant.toEpochMilli()
    } catch (e: ArithmeticException) {
        if (instant.isAfter(Instant.EPOCH)) Long.MAX_VALUE else Long.MIN_VALUE
    }
    return a_2(timestamp)
}

/**
 * Because this when is an expression, it must be exhaustive, so any new Gender case needs a branch
 * here.
 */
internal fun Gender.toGender(): d_2 = when (this) {
    Gender.Male -> d_2.MALE
    Gender.Female -> d_2.FEMALE
}
