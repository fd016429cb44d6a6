package pl.norririo.treespot.guideCommon.cumulativeMap

import java.io.Serializable

/** Where the camera goes when content loads; padding in pixels; onlyOnce: only after the first load. */
sealed class CumulativeMapAnimatePolicy : Serializable {
    abstract val padding: Int
    abstract val onlyOnce: Boolean

    class ToPlaces(override val padding: Int, val maxZoom: Double, override val onlyOnce: Boolean) : CumulativeMapAnimatePolicy()

    class ToTrips(override val padding: Int, override val onlyOnce: Boolean) : CumulativeMapAnimatePolicy()

    class ToTripsAndPlaces(override val padding: Int, override val onlyOnce: Boolean) : CumulativeMapAnimatePolicy()
}
