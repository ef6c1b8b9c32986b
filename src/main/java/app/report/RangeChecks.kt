package app.report

import app.checks.Assertions
import app.logging.Logger
import app.size.Size2

/**
 * Index, range and value checks.
 */
public object RangeChecks {

  /**
   * Returns a [Size2] of 1 by 1.
   */
  @JvmStatic
  public fun unitSize(): Size2 = Size2(1f, 1f)

  /**
  * Checks that {@code index} is a valid [0 .. size) index.
  *
  * @param index the index to check.
  * @param size the size of the collection.
  * @throws IndexOutOfBoundsException if index is negative or >= size.
  */
  @JvmStatic
  public fun checkIndex(
    index: Int,
    size: Int,
  ): Unit = when {
    index !in 0 until size -> throw IndexOutOfBoundsException("index: $index, size: $size")
    else -> Unit
  }

  /**
   * Checks that {@code index} is a valid [0 .. size] index (used when adding to a list).
   *
   * @param index the index to check.
   * @param size the size of the collection.
   * @throws IndexOutOfBoundsException if index is negative or > size.
   */
  @JvmStatic
  public fun checkPositionIndex(
    index: Int,
    size: Int,
  ): Unit = when {
    // Unlike checkIndex, index == size passes, so size 3 accepts 0 to 3 for appending at the end.
    index !in 0..size -> throw IndexOutOfBoundsException("index: $index, size: $size")
    else -> Unit
  }

  /**
   * Checks that {@code fromIndex} and {@code toIndex} describe a valid range within [0 .. size].
   *
   * @param fromIndex the lower bound (inclusive) of the sub-list.
   * @param toIndex the upper bound (exclusive) of the sub-list.
   * @param size the size of the collection.
   * @throws IndexOutOfBoundsException if fromIndex is negative or toIndex is greater than size.
   * @throws IllegalArgumentException if fromIndex is greater than toIndex.
   */
  @JvmStatic
  public fun checkRange(
    fromIndex: Int,
    toIndex: Int,
    size: Int,
  ): Unit = when {
    // Bounds are checked first, so a range that is both out of bounds and reversed throws
    // IndexOutOfBoundsException.
    fromIndex < 0 || toIndex > size -> throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    // An empty range, fromIndex == toIndex, is valid.
    fromIndex <= toIndex -> Unit
    else -> throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
  }

  /**
   * Returns the significand bits of a finite [value], adding the implicit leading bit unless the
   * value is subnormal.
   */
  @JvmStatic
  public fun mantissaBits(value: Double): Long {
    // Math.getExponent gives 1024 for NaN and infinities, so only finite values pass.
    Assertions.check("not a normal value", isNormal(value))
    val exponent = Math.getExponent(value)
    // The low 52 bits of the raw encoding hold the stored fraction.
    val mantissa = value.toRawBits() and 0xfffffffffffffL
    // getExponent gives -1023 for zero and subnormals, which have no implicit bit; otherwise bit
    // 52 is set, so 1.0 gives 0x10000000000000.
    return when (exponent) {
      -1023 -> mantissa shl 1
      else -> mantissa or 0x10000000000000L
    }
  }

  /**
   * Returns true if a [Double] value is finite.
   */
  @JvmStatic
  public fun isNormal(value: Double): Boolean = Math.getExponent(value) <= 1023

  /**
   * Reports through [Logger] when the line limits are not positive or are out of order.
   */
  @JvmStatic
  public fun checkLines(minLines: Int, maxLines: Int) {
    if (!(minLines > 0 && maxLines > 0)) {
      Logger.fail("both minLines $minLines and maxLines $maxLines must be greater than zero")
    }
    // Both checks always run, so minLines 0 with maxLines -1 reports twice.
    if (minLines > maxLines) {
      Logger.fail("minLines $minLines must be less than or equal to maxLines $maxLines")
    }
  }
}
