/*
 * App-wide configuration from createSettings; through TreespotApplication.baseUrl, baseUrl feeds
 * ServerDownloader and the mapping of photo paths.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import com.google.android.gms.maps.model.LatLng
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings

class TreespotSettings(
    val baseUrl: String,
    val defaultPhotoSize: ImageSize,
    val webViewSettings: BaseWebViewSettings,
    val baseCameraUpdateIngredients: Pair<LatLng, Float>
)
