/*
 * Turns rotation vector sensor events into a heading callback. Each event becomes a rotation
 * matrix, then orientation angles, and the azimuth goes out in degrees. stop unregisters and drops
 * the callback.
 */
package pl.norririo.treespot.appGuide.location.locationButton

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

/** The heading from the rotation vector sensor; reports nothing on devices without it. */
class SensorFollowRotationController : FollowRotationController, SensorEventListener {

    private val sensorManager by lazy { TreespotApplication.application.getSystemService(SensorManager::class.java) }
    private var onRotation: ((Float) -> Unit)? = null
    /**
     * Reused buffers: nine floats for the 3×3 matrix, and three for azimuth, pitch and roll.
     */
    private val matrix = FloatArray(9)
    private val orientation = FloatArray(3)

    override fun start(onRotation: (Float) -> Unit) {
        // Stopping first makes a repeated start replace the registration and callback, not add to
        // them.
        stop()
        this.onRotation = onRotation
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun stop() {
        sensorManager.unregisterListener(this)
        onRotation = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(matrix, event.values)
        SensorManager.getOrientation(matrix, orientation)
        // getOrientation gives the azimuth in radians from −π to π, so the degrees run from −180
        // to 180, e.g. 1.5708 → 90.
        onRotation?.invoke(Math.toDegrees(orientation[0].toDouble()).toFloat())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
