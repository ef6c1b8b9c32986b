/*
 * Bundles an image failure handler and an image loader, each with a default.
 */
package app.message

import D4.a_2
import D4.b_2
import D4.f_2
import D4.g_2

public data class GalvenorMessageHandler(
  val imageFailureHandler: a_2 = b_2.a,
  val imageLoader: f_2 = g_2.a,
)
