package ranges

/** Open base class without state of its own. */
open class RangesBase {
  /**
   * Both constructors build the same object; neither stores anything.
   */
  constructor()

  constructor(value: Int)
}
