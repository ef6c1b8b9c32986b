/*
 * Sealed exception family with four message-less subclasses; the overridden message getter returns
 * null whatever string a constructor was given.
 */
package tech.belbedex.advertisingsdk.media.vast.tracker.exception

internal sealed class VastTrackingException : Exception {

    class UnableToProvideCreativeClickThroughUrls : VastTrackingException(null)
    class NoDurationInVastLinearCreative : VastTrackingException(null)
    class NoAdFound : VastTrackingException(null)
    class InternalError : VastTrackingException()

    override val message: String?
        get() = null

    constructor() : super(null as String?)
    constructor(message: String?) : super(message)
}
