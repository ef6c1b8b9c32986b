/*
 * Reduces a detailed brand to a summary, dropping descriptions, logo and extra info.
 */
package app.brand2

fun DetailedBrand.toSummary() = Brand(
  id = id,
  code = code,
  name = name,
  nameplates = nameplates
)
