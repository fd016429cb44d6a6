/*
 * One-off command from the place detail screen to open the cumulative map under the given policy.
 */
package pl.norririo.treespot.appGuide.place.detail.viewData

import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

sealed class PlaceDetailViewEffect {
    class OpenCumulativeMap(val policy: CumulativeMapPolicy) : PlaceDetailViewEffect()
}
