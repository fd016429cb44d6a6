/*
 * Connects the framework's background-task executor interface to this app's service. Each execute
 * call starts BackgroundTaskService in the running application and passes the given bundle as
 * intent extras.
 */
package pl.norririo.treespot.oswiecim_vavrecka.service

import android.os.Bundle
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

class AppServiceExecutor : BackgroundTaskExecutor {

    override fun execute(bundle: Bundle) = BackgroundTaskService.start(TreespotApplication.application, bundle)
}
