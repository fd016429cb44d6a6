package pl.norririo.treespot.oswiecim_vavrecka

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start example: `mvn -B test -Dtest=StartApp` starts the app and writes its screens under target/start/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val splash = AppHost.launch()
        AppHost.capture(splash, "1-splash")
        val home = AppHost.follow(splash) ?: error("the splash did not open the app")
        AppHost.idleUntil(5_000, runServices = true)
        AppHost.capture(home, "2-home")
        println("Screens written to target/start/")
    }
}
