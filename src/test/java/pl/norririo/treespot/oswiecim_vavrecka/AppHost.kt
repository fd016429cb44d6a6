package pl.norririo.treespot.oswiecim_vavrecka

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.navigation.findNavController
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.norririo.treespot.oswiecim_vavrecka.service.BackgroundTaskService
import server.GuideServer
import java.io.File

/** The host's part under Robolectric: the server stand-in, the main looper, started services and activities. */
object AppHost {
    /** Null when another Robolectric sandbox of this JVM already serves the port. */
    val server: GuideServer? by lazy { runCatching { GuideServer().start() }.getOrNull() }

    val app get() = RuntimeEnvironment.getApplication() as App

    /** Runs the main looper and the started services until [done] or the timeout. */
    fun idleUntil(timeoutMs: Long = 10_000, runServices: Boolean = false, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (runServices) runStartedServices()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    fun runStartedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            Robolectric.buildService(BackgroundTaskService::class.java, intent).create().startCommand(0, 1)
        }
    }

    /** Starts the launcher activity as a user does and returns it. */
    fun launch(): Activity {
        server
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<Activity>
        return Robolectric.buildActivity(type, launcher.setClassName(app, info.name)).setup().get()
    }

    /** Follows the next started activity of [from], as the system would. */
    fun follow(from: Activity, timeoutMs: Long = 10_000): Activity? {
        var next: Intent? = null
        idleUntil(timeoutMs) { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        val intent = next ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The splash and then the home screen, as a user starts the app. */
    fun start(): Activity = follow(launch())!!.also { idleUntil(1_000) }

    fun nav(activity: Activity) = activity.findNavController(R.id.nav_host_fragment)

    fun textView(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the shown text's nearest clickable view, as a finger would. */
    fun tap(activity: Activity, text: String) {
        var view: View = textView(activity.window.decorView, text) ?: error("no \"$text\" on screen")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        idleUntil(1_000)
    }

    fun back(activity: Activity) {
        nav(activity).popBackStack()
        idleUntil(1_500)
    }

    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Writes the screen's picture and its visible texts under target/start/. */
    fun capture(activity: Activity, name: String) {
        val root = activity.window.decorView
        val dir = File("target/start").apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "$name.txt").writeText(visibleTexts(root).joinToString("\n"))
    }
}
