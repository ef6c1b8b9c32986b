/*
 * Holds an empty lambda that is private to this file.
 */
package app.onboarding3

private val NoOpAction = {}
