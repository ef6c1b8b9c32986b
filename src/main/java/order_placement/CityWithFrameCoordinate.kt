/*
 * Pairs a CityNameAndFias with a map frame coordinate that may be null.
 */
package order_placement

import catalog2.CityNameAndFias

data class CityWithFrameCoordinate(
  val cityNameAndFias: CityNameAndFias,
  val frameCoordinate: MapFrameCoordinate?
)
