package app.orders.events

import app.news2.NewsId

// The service id of this intent is always 0.
class BeautyServiceRequested : HomeActions.Intent {
  /**
   * Equality check for [BeautyServiceRequested].
   */
  override operator fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    } else if (other !is BeautyServiceRequested) {
      return false
    } else if (NewsId(0L) != NewsId(0L)) {
      return false
    }
    return true
  }

  /**
   * Hash code value for [BeautyServiceRequested], derived from its service id.
   */
  override fun hashCode(): Int {
    // This is the same constant for every instance, which keeps it consistent with equals.
    return NewsId(0L).hashCode()
  }

  /**
   * Returns a string representation of [BeautyServiceRequested], which includes its service id.
   */
  override fun toString(): String {
    val id = NewsId(0L)
    return "BeautyServiceRequested(serviceId=$id)"
  }
}
