package tech.belbedex.advertisingsdk.common.exception

/**
 * Exception thrown when there is no advertisement.
 */
class NoAdvertisementException: Exception()
