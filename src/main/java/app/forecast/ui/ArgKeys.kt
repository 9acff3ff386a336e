/*
 * Shared constant key strings named for an index and a city.
 */
package app.forecast.ui

object ArgKeys {
  const val indexKey = "INDEX"
  const val cityKey = "CITY"
}
