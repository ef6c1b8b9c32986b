package app.value

/**
 * A holder of a [T] value.
 */
public interface ValueHolder<out T> {
  /**
   * Declared out, so a ValueHolder<Int> can be used as a ValueHolder<Number>.
   */
  public val value: T
}
