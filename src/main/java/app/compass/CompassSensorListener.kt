/*
 * Turns raw sensor events into a smoothed compass heading and a magnetic field strength, delivered
 * through two optional callbacks. Below API 20 the orientation sensor's angles feed updateHeading
 * directly; otherwise accelerometer and magnetometer readings are low-pass filtered and combined
 * into orientation angles first. updateHeading averages azimuth over a ring of the last ten
 * samples using sine and cosine sums, adds the display rotation's offset, then averages again over
 * up to 151 recent headings before calling headingListener. start must run before stop, since it
 * initializes sensorManager.
 */
package app.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build

import java.util.Collections
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * rotation indexes rotationOffsets, so it must be 0 to 3 or every heading update throws.
 */
class CompassSensorListener(rotation: Int) : SensorEventListener {
    private var rotation: Int = 0
    var headingListener: ((Float) -> Unit)? = null
    var magnitudeListener: ((Float) -> Unit)? = null
    lateinit var sensorManager: SensorManager

    private var accelValues = FloatArray(3)


    private var magneticValues = FloatArray(3)


    /**
     * Degrees added to the heading for rotation index 0 to 3.
     */
    private val rotationOffsets = arrayOf(0, 90, 180, 270)

    /**
     * Headings already shifted up by 360, trimmed to the newest 151.
     */
    private var headingHistory = ArrayList<Float>()

    private val smoothingWindow = 10
    private var filledCount = 0
    private var writeIndex = 0
    /**
     * Ring of cosine and sine pairs for azimuth, pitch and roll; trigSums holds their running
     * totals so each update costs constant work.
     */
    private var trigHistory = Array(smoothingWindow) { Array(3) { FloatArray(2) } }
    private var trigSums = arrayOf(floatArrayOf(0f, 0f), floatArrayOf(0f, 0f), floatArrayOf(0f, 0f))

    init {
        this.rotation = rotation
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        val azimuth: Double
        val pitch: Double
        val roll: Double
        // Below API 20 the orientation sensor reports degrees, converted here to radians to match
        // what getOrientation returns.
        if (Build.VERSION.SDK_INT < 20) {

            if (event.sensor.type == Sensor.TYPE_ORIENTATION) {
                azimuth = Math.toRadians(event.values[0].toDouble())
                pitch = Math.toRadians(event.values[1].toDouble())
                roll = Math.toRadians(event.values[2].toDouble())
                updateHeading(azimuth, pitch, roll)
            }

        } else {
            val rotationMatrix = FloatArray(9)
            val inclinationMatrix = FloatArray(9)


            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // Each component keeps 90% of its old value and takes 10% of the new sample, so an
                // old 0 and a sample of 10 give 1; this damps jitter at the cost of lag on fast
                // turns.
                accelValues[0] *= 0.9f
                accelValues[0] += event.values[0] * (1 - 0.9f)

                accelValues[1] *= 0.9f
                accelValues[1] += event.values[1] * (1 - 0.9f)

                accelValues[2] *= 0.9f
                accelValues[2] += event.values[2] * (1 - 0.9f)
            }

            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticValues[0] *= 0.9f
                magneticValues[0] += event.values[0] * (1 - 0.9f)

                magneticValues[1] *= 0.9f
                magneticValues[1] += event.values[1] * (1 - 0.9f)

                magneticValues[2] *= 0.9f
                magneticValues[2] += event.values[2] * (1 - 0.9f)
            }


            // Runs on every accelerometer or magnetometer event and returns false, skipping the
            // update, while the filtered gravity is too weak, as with the initial zeros.
            if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelValues, magneticValues)) {
                val orientation = FloatArray(3)
                SensorManager.getOrientation(rotationMatrix, orientation)
                azimuth = orientation[0].toDouble()
                pitch = orientation[1].toDouble()
                roll = orientation[2].toDouble()
                updateHeading(azimuth, pitch, roll)
            }
        }


        // The magnitude uses the raw, unfiltered reading and is reported on every API level.
        if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            val magnitude = Math.sqrt(
                Math.pow(event.values[0].toDouble(), 2.0)
                        + Math.pow(event.values[1].toDouble(), 2.0)
                        + Math.pow(event.values[2].toDouble(), 2.0)
            ).toFloat()
            if (magnitudeListener != null) {
                magnitudeListener!!.invoke(magnitude)
            }
        }
    }

    fun updateHeading(azimuth: Double, pitch: Double, roll: Double) {
        // Once the ring is full, the oldest slot's values leave the sums before it is overwritten;
        // until then filledCount just grows.
        if (filledCount == smoothingWindow) {
            val old = trigHistory[writeIndex]
            trigSums[0][0] -= old[0][0]
            trigSums[0][1] -= old[0][1]
            trigSums[1][0] -= old[1][0]
            trigSums[1][1] -= old[1][1]
            trigSums[2][0] -= old[2][0]
            trigSums[2][1] -= old[2][1]
        } else {
            filledCount++
        }

        trigHistory[writeIndex][0][0] = cos(azimuth).toFloat()
        trigHistory[writeIndex][0][1] = sin(azimuth).toFloat()

        trigHistory[writeIndex][1][0] = cos(pitch).toFloat()
        trigHistory[writeIndex][1][1] = sin(pitch).toFloat()

        trigHistory[writeIndex][2][0] = cos(roll).toFloat()
        trigHistory[writeIndex][2][1] = sin(roll).toFloat()

        trigSums[0][0] += trigHistory[writeIndex][0][0]
        trigSums[0][1] += trigHistory[writeIndex][0][1]
        trigSums[1][0] += trigHistory[writeIndex][1][0]
        trigSums[1][1] += trigHistory[writeIndex][1][1]
        trigSums[2][0] += trigHistory[writeIndex][2][0]
        trigSums[2][1] += trigHistory[writeIndex][2][1]

        writeIndex++
        if (writeIndex == smoothingWindow) writeIndex = 0

        // Use only azimuth for heading
        val heading = Math.toDegrees(atan2(trigSums[0][1].toDouble(), trigSums[0][0].toDouble())).toFloat()
        // Summing unit vectors gives a circular mean: azimuths of 350 and 10 degrees sum to a
        // cosine near 1.97 and a sine near 0, so atan2 yields 0 rather than 180. Negative results
        // are lifted into 0 to 360.
        var adjustedHeading = if (heading < 0) (heading + 360) % 360 else heading

        // Apply the display rotation's offset
        adjustedHeading = (adjustedHeading + rotationOffsets[rotation])

        if (headingListener != null) {
            // Adding 360 keeps every stored value positive; with the offset, values range from 360
            // up to below 990.
            headingHistory.add(adjustedHeading + 360)
            // add appends, so the first element is the oldest.
            if (headingHistory.size > 151) headingHistory.remove(headingHistory.first())

            val list = ArrayList(headingHistory)
            if (list.size > 1) Collections.sort(list)
            // Unwrap the values after the first gap above 180 degrees before averaging
            var i = 0
            // Sorting and then unwrapping at the first gap over 180 keeps headings near north
            // together: 361 and 719 become 361 and 359, averaging 360.
            while (i < list.size - 1) {
                val gap = list[i + 1] - list[i]
                if (gap > 180) {
                    for (j in i + 1 until list.size) {
                        list[j] -= 360f
                    }
                    break
                }
                i++
            }
            // Folds the average back into 0 to 360; an average of 360 gives 1080, which becomes 0.
            headingListener?.invoke((list.average().toFloat() + 720) % 360)
        }
    }

    fun start(context: Context) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensorMagnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        val sensorAccel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Magnetometer and accelerometer are registered on every level; below API 20 they only
        // drive the magnitude callback, since headings come from the orientation sensor.
        if (Build.VERSION.SDK_INT < 20) {
            val sensorOrientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            sensorManager.registerListener(
                this, sensorOrientation, SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        sensorManager.registerListener(this, sensorMagnetic, SensorManager.SENSOR_DELAY_NORMAL)
        sensorManager.registerListener(this, sensorAccel, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * Unregisters from all sensors; calling it before start throws because sensorManager is
     * lateinit.
     */
    fun stop() {
        sensorManager.unregisterListener(this)
    }
}
