/*
 * Keeps two boolean flags in a preferences store named APPLICATION_PREFERENCES, each false until
 * set.
 */
package pl.norririo.treespot.application_core

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_shared_preferences_library.Preferences

class ApplicationPreferences :
    Preferences(
        "APPLICATION_PREFERENCES",
        TreespotApplication.getApplication()
    ) {

    companion object {
        /**
         * These strings are the stored keys, so changing one makes the flag read false again.
         */
        const val WAS_FIRST_RUN = "WAS_FIRST_RUN_2"
        const val SEGMENT_CLICK_TUTORIAL = "SEGMENT_CLICK_TUTORIAL"
    }

    var wasTutorialSeen by BoolPref(SEGMENT_CLICK_TUTORIAL, false)

    var wasFirstTimeRun by BoolPref(WAS_FIRST_RUN, false)
}
