/*
 * Splash screen base. It shows the layout, runs the subclass start tasks whenever the activity
 * starts, and calls onFinished with the launch extras when finishedData delivers an event. A delay
 * set by delayFor applies only to the next activity start.
 */
package pl.norririo.framework.core_treespot_framework.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.liveData.observeEvent

abstract class AbstractSplashActivity : AppCompatActivity() {

    abstract val layoutId: Int

    val splashViewModel: SplashViewModel by viewModels()

    private var startDelay = 0L

    abstract fun onFinished(extras: Bundle?)

    abstract fun onEnterForeground()

    abstract suspend fun initStartTasks(bundle: Bundle)

    fun delayFor(millis: Long) {
        startDelay = millis
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        splashViewModel.finishedData.observeEvent(this) { onFinished(intent.extras) }
    }

    override fun onStart() {
        super.onStart()
        // Runs again on each onStart, every time with a new empty Bundle.
        lifecycleScope.launch { initStartTasks(Bundle()) }
    }

    override fun onResume() {
        super.onResume()
        onEnterForeground()
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        val delay = startDelay
        startDelay = 0
        // For example, delayFor(500) followed by startActivity launches 500 ms later; the start
        // after that is immediate because the delay was reset.
        if (delay > 0) window.decorView.postDelayed({ super.startActivity(intent, options) }, delay)
        else super.startActivity(intent, options)
    }
}
