/*
 * Shows the splash screen, starts the background task service and then opens AppActivity. On the
 * first run it adds one-time start tasks to the service bundle. Later task lists from the splash
 * view model are also forwarded to the same service. When the splash finishes it waits, then opens
 * AppActivity as the root of a fresh task with no transition animation.
 */
package pl.norririo.treespot.oswiecim_vavrecka.splash

import android.content.Intent
import android.os.Bundle

import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.taskSystem.TaskType
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.splash.AbstractSplashActivity
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.PageImageDownloadTask
import pl.norririo.library.units_library.time.Second
import pl.norririo.treespot.application_core.ApplicationPreferences
import pl.norririo.treespot.oswiecim_vavrecka.App
import pl.norririo.treespot.oswiecim_vavrecka.R
import pl.norririo.treespot.oswiecim_vavrecka.newIntro.AppActivity
import pl.norririo.treespot.oswiecim_vavrecka.service.BackgroundTaskService

class SplashActivity : AbstractSplashActivity() {

    override val layoutId = R.layout.activity_splash

    override fun onFinished(extras: Bundle?) {
        // Waits two seconds, given in milliseconds, before the next screen is started.
        delayFor(Second(2L).toMillisecond())
        startActivity(
            Intent(this, AppActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK removes the splash and any older activities,
                // so Back cannot return here.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
        // Passing zero for both resources turns off the enter and exit animations.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashViewModel.onNewTasksResponse = { list ->
            BackgroundTaskService.start(
                this,
                Bundle().apply {
                    // Every (task, repeatInterval) pair goes into one Bundle, so the service
                    // receives the whole list in a single start call.
                    list.forEach { (task, repeatInterval) ->
                        putServiceTask(task, repeatInterval)
                    }
                }
            )
        }
    }

    override fun onEnterForeground() {
        splashViewModel.checkDatabase()
    }

    override suspend fun initStartTasks(bundle: Bundle) {
        // Schedule the initial background tasks only on the first run
        if (ApplicationPreferences().wasFirstTimeRun.not()) {
            // Each application component adds its own start tasks before the first-run flag is
            // set.
            App.components.forEach(ApplicationComponent::initStartTasks)
            bundle.putServiceTask(
                TreespotTaskConstants.LOAD_GPX_FILES,
                120
            )
            bundle.putServiceTask(
                PageImageDownloadTask.Companion.PageImageTask(
                    PageImageDownloadTask.KEY,
                    TaskType.LOADING_DATA
                )
            )
            // The flag is set only after scheduling, so a failure before this line schedules the
            // tasks again on the next launch.
            ApplicationPreferences().wasFirstTimeRun = true
        }
        // The service starts on every launch, even when the first-run block is skipped, with
        // whatever the bundle already holds.
        BackgroundTaskService.start(this, bundle)
    }
}
