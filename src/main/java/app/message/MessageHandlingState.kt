/*
 * Immutable value pairing an attempt number with whether the message is displayed.
 */
package app.message

public data class MessageHandlingState(
  val attemptNumber: Int,
  val isMessageDisplayed: Boolean,
)
