package common

/**
 * Marks a holder of static helper functions; it declares no members.
 */
interface Marker
