package com.ixranix.khaledhabbachi.mylibraryprayer.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.ContextCompat
import app.util.AstroUtils
import com.ixranix.khaledhabbachi.myqiblah.R
import app.astronomy.SunMoonCalculator
import app.coordinates.HorizontalPosition
import drawing.InvalidateRunnable
import drawing.PathGenerator
import prayer.QiblaCalculator
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

class Compass(context: Context, attr: AttributeSet) : View(context, attr) {

    private val displayMetrics: DisplayMetrics
    private var density = 0
    private val paint: Paint
    var compassFont: Typeface? = null
    var arabicFont: Typeface? = null
    var magneticFieldError = false
    var magneticFieldText: String = ""
    private var lightTheme = true

    /**
     * Moon's position on the horizon.
     *
     *
     * Moon's altitude in degrees. A positive value means that the elevation is
     * above the horizon, and a negative value means that it is below the
     * horizon.
     *
     *
     * Moon's azimuth in degrees.
     */
    private lateinit var moonPosition: HorizontalPosition

    /**
     * Sun's position on the horizon.
     *
     *
     * Sun's altitude in degrees. A positive value means that the elevation is
     * above the horizon, and a negative value means that it is below the
     * horizon.
     *
     *
     * Sun's azimuth in degrees.
     */
    private lateinit var sunPosition: HorizontalPosition

    /**
     * The trail of the moon.
     */
    private lateinit var moonTrail: ArrayList<HorizontalPosition>

    /**
     * The trail of the sun.
     */
    private lateinit var sunTrail: ArrayList<HorizontalPosition>

    /**
     * Illuminated fraction of the Moon.
     */
    private var moonIllumination = 0.0

    /**
     * Animation support
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var animationScheduled = false
    private var dashPhase = 0f
    private var dashRotation = 0f
    private var vibrateArmed = false

    /**
     * The radius of the compass, in pixels.
     */
    private var radius = 0f

    /**
     * The compass' rotation (azimuth) in degrees.
     */
    var azimuth: Float = 0.0f

    val kaabaBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.kaba)

    private val redrawTask: Runnable = InvalidateRunnable(this)


    fun updateAstronomy(sunMoonCalculator: SunMoonCalculator?) {
        moonTrail = ArrayList()
        sunTrail = ArrayList()

        // These fallback inputs are used when no calculator is passed, as in the call from init.
        val calc = sunMoonCalculator ?: SunMoonCalculator(36.27779769897461, 1.6764740943908691, 25.0, 1f)
        var cal = Calendar.getInstance()
        cal[Calendar.SECOND] = 0
        // 48 steps of 30 minutes cover the next 24 hours. Only samples above the horizon are kept,
        // so the trail can be empty.
        for (i in 0..47) {
            // The time advances before sampling, so the first sun sample is half an hour from now.
            cal.timeInMillis = cal.timeInMillis + 30 * 60 * 1000

            val jd = AstroUtils.julianDay(cal, calc.timeZone)
            val position = calc.getSunCoordinates(jd)
            if (position.altitude > 0) sunTrail.add(position)

        }
        cal = GregorianCalendar()
        val jdMoon = AstroUtils.julianDay(cal, calc.timeZone)
        val sunEventTimes = calc.getSunEventTimes(jdMoon)
        cal[Calendar.SECOND] = 0
        // The moon trail starts on the whole hour one hour before sunEventTimes[0], with the first sample
        // 30 minutes after it. Example: 6.4 gives 05:00 and a first sample at 05:30.
        cal[Calendar.HOUR_OF_DAY] = sunEventTimes[0].toInt() - 1
        cal[Calendar.MINUTE] = 0

        for (i in 0..47) {
            cal.timeInMillis = cal.timeInMillis + 30 * 60 * 1000

            val jd = AstroUtils.julianDay(cal, calc.timeZone)

            val position = calc.getMoonCoordinates(jd)
            if (position.altitude > 0) moonTrail.add(position)

        }

        // Calculate Sun's and Moon's position, now: the calendar's fields are read in its own zone.
        val rightNow = Calendar.getInstance()
        val zoneHours = (rightNow[Calendar.ZONE_OFFSET] + rightNow[Calendar.DST_OFFSET]) / 3600000f
        val julianDay = AstroUtils.julianDay(rightNow, zoneHours)
        sunPosition = calc.getSunCoordinates(julianDay)
        moonPosition = calc.getMoonCoordinates(julianDay)

        moonIllumination = calc.moonPhase(julianDay)

        // The bearing is normalized to [0, 360) so it can be compared with azimuth in onDraw.
        qiblaAngle = normalizeAngle(QiblaCalculator(calc.latitude, calc.longitude).directionToKaaba().angle.toFloat())

        invalidate()
    }


    /**
     * The qibla angle
     */
    private var qiblaAngle = 0f

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        // The flag stops another delayed redraw from being posted on later frames.
        if (!animationScheduled && magneticFieldError) {
            animationScheduled = true
            handler.postDelayed(redrawTask, 50)
        }

        // /////////////////////////////////////////////////////////
        // Initialization
        paint.textSize = radius * 0.119f
        paint.color = if (lightTheme) Color.WHITE else Color.RED
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        val direction = context.getString(R.string.North)
        val directionOfQibla = context.getString(R.string.direction)


        // /////////////////////////////////////////////////////////
        // Display the textual representation of the azimuth.
        val textHeight = paint.measureText("yY")
        // Locale.ENGLISH fixes the decimal separator to a dot whatever the device locale.
        val rotationText = String.format(Locale.ENGLISH, "%1$.1f°", normalizeAngle(azimuth))
        val x = width - density * 2


        val referenceWidth = paint.measureText("WrppW") // Width of a reference text
        val halfW = paint.measureText("W") / 2f
        paint.typeface = arabicFont
        paint.textAlign = Paint.Align.RIGHT

        //North
        canvas.drawText(direction, x - halfW, height - textHeight * (0.7f), paint)

        //alqibla direction
        paint.textAlign = Paint.Align.LEFT
        canvas.drawText(
            directionOfQibla, halfW + density * 2, height - textHeight * (0.7f), paint
        )
        // Display azimuth
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = compassFont
        canvas.drawText(rotationText, x - referenceWidth / 2f, height - textHeight * 1.9f, paint) // rotation
        val orientationAngle: Double = normalizeAngle(azimuth).toDouble()
        val result: String
        // The circle is split into sixteen 22.5 degree sectors centred on each point, with the
        // first boundary at 11.25. Example: 50 falls in [33.75, 56.25) and gives NE; anything from
        // 348.75 upward wraps back to N.
        if (orientationAngle < 11.25) {
            result = "N"
        } else if (orientationAngle < 33.75) {
            result = "NNE"
        } else if (orientationAngle < 33.75 + 22.5) {
            result = "NE"
        } else if (orientationAngle < 56.25 + 22.5) {
            result = "ENE"
        } else if (orientationAngle < 78.75 + 22.5) {
            result = "E"
        } else if (orientationAngle < 101.25 + 22.5) {
            result = "ESE"
        } else if (orientationAngle < 123.75 + 22.5) {
            result = "SE"
        } else if (orientationAngle < 146.25 + 22.5) {
            result = "SSE"
        } else if (orientationAngle < 168.75 + 22.5) {
            result = "S"
        } else if (orientationAngle < 191.25 + 22.5) {
            result = "SSW"
        } else if (orientationAngle < 213.75 + 22.5) {
            result = "SW"
        } else if (orientationAngle < 236.25 + 22.5) {
            result = "WSW"
        } else if (orientationAngle < 258.75 + 22.5) {
            result = "W"
        } else if (orientationAngle < 281.25 + 22.5) {
            result = "WNW"
        } else if (orientationAngle < 303.75 + 22.5) {
            result = "NW"
        } else if (orientationAngle < 326.25 + 22.5) {
            result = "NNW"
        } else result = "N"
        canvas.drawText(result, density * 2 + referenceWidth / 2f, height - textHeight * 1.9f, paint) // More precise direction
        // N, NE, SW, ...

        paint.textSize = radius * 0.079f
        val magneticFieldText = magneticFieldText
        canvas.drawText(magneticFieldText, (width / 2).toFloat(), height - textHeight * .3f, paint)
        canvas.restore()
        canvas.save()

        val halfWidth = width / 2f

        // This is drawn before the dial rotation, so the marker stays fixed at the top centre and
        // points down onto the dial.
        canvas.translate(halfWidth, (density * 2 + density).toFloat())

        // Heading marker at the top
        val dialRad = min(width / 2, height / 2) - radius
        // The marker is scaled to the space between the dial and the smaller half side. Example:
        // 300 - 266.4 = 33.6, so qiblaline is about 26.9.
        val qiblaline = 0.8f * dialRad
        val basePath = Path()

        // The base of the arrow heads
        basePath.reset()
        basePath.moveTo(-qiblaline * 0.4f, 0f)
        basePath.lineTo(qiblaline * 0.4f, 0f)
        basePath.lineTo(0f, qiblaline * (0.8f))
        basePath.close()
        paint.color = Color.RED
        canvas.drawPath(basePath, paint)
        canvas.drawLine(0f, 0f, 0f, 1.6f * qiblaline, paint)
        canvas.restore()

        // /////////////////////////////////////////////////////////
        // Render compass
        // Rotate our perspective so that the 'top' is facing the current
        // bearing
        canvas.translate((width / 2).toFloat(), (height / 2).toFloat())
        // Turning the dial by the negative heading keeps its north on north while the device
        // rotates. Everything drawn after this uses azimuths relative to that north.
        canvas.rotate(-normalizeAngle(azimuth))


        canvas.save()

        val arrowRad = radius / 2
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = radius / 9f
        val wWidth = paint.measureText("W")
        val path = Path()

        // The base of the arrow heads
        path.reset()
        path.moveTo(-wWidth, -arrowRad)
        path.lineTo(wWidth, -arrowRad)
        path.lineTo(0f, -arrowRad - 2 * wWidth)
        path.close()

        // Pointer fill paint.
        paint.style = Paint.Style.FILL
        paint.color = Color.RED


        // Draw the north pointer
        canvas.drawPath(path, paint)

        // Mirror on the y axis, so we can draw the rest of the arrow on the
        // front 'side'
        canvas.save()
        canvas.rotate(180f)


        // Draw the south pointer
        paint.color = Color.BLUE
        canvas.drawPath(path, paint)

        // Restore mirror
        canvas.restore()

        // Direction 'N', 'S', 'E' and 'W'
        paint.color = Color.WHITE
        canvas.drawText("N", 0f, (-arrowRad - wWidth * 0.3f), paint)
        canvas.drawText("S", 0f, (arrowRad + wWidth * 1.1f), paint)
        canvas.drawText("E", (arrowRad + wWidth * 0.5f), (wWidth * 0.33f),
            paint)
        canvas.drawText("W", (-arrowRad - wWidth * 0.65f), (wWidth * .33f),
            paint)

        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(context, R.color.paintCircle1)
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = density * 1.5f


        canvas.drawCircle(0f, 0f, radius.toFloat(), paint)
        canvas.drawCircle(0f, 0f, (arrowRad).toFloat(), paint)

        paint.style = Paint.Style.FILL
        paint.textSize = radius * 1.2f / 9f
        paint.textAlign = Paint.Align.LEFT
        val tickLabelHeight = paint.measureText("yY").toInt()


        paint.strokeWidth = density.toFloat()

        // There are 24 ticks 15 degrees apart, labelled only at multiples of 45. The 24 rotations
        // add up to a full turn.
        for (i in 0..23) {
            canvas.drawLine(0f, (-radius).toFloat(), 0f, (-radius + 10).toFloat(), paint)
            val relativeBearingString = (i * 15).toString()
            val stringWidth = +paint.measureText(relativeBearingString).toInt()
            if ((i * 15).mod(45) == 0) canvas.drawText(relativeBearingString, (-stringWidth / 2).toFloat(), (tickLabelHeight + 10 - radius).toFloat(), paint)
            canvas.rotate(15f)
        }

        paint.style = Paint.Style.STROKE
        paint.color = ContextCompat.getColor(context, R.color.compassColor3)
        paint.strokeWidth = (radius / 20)
        canvas.drawCircle(0f, 0f, (radius + radius / 40).toFloat(), paint)

        paint.strokeWidth = density.toFloat()
        canvas.restore()
        canvas.save()

        // /////////////////////////////////////////////////////////
        // Render the moon
        // The angle.
        val angle = moonPosition.azimuth.toFloat()
        val relativeAngle = angle - 360
        val pos: Float = normalizeAngle(relativeAngle)

        if (moonPosition.altitude > -5) {
            paint.strokeWidth = density.toFloat()
            paint.color = Color.WHITE
            canvas.rotate(pos)
            canvas.drawLine(0f, -radius.toFloat(), 0.0f, (radius).toFloat(), paint)

            paint.style = Paint.Style.FILL

            // Half discs placed on the line by the altitude.
            val arcRad = radius / 12
            // Altitude maps linearly onto the line, with 0 degrees on the rim at -radius and 90
            // degrees at the centre. Altitudes between -5 and 0 land just outside the rim.
            val posY = moonPosition.altitude / 90f * radius.toDouble()
            val moonOffset = posY.toInt() + 0
            val arcCenterX = 0.toFloat()
            val arcCenterY = moonOffset.toFloat() - radius
            val arcLeft = arcCenterX - arcRad
            val arcTop = arcCenterY - arcRad
            val arcRight = arcCenterX + arcRad
            val arcBottom = arcCenterY + arcRad
            var arc = RectF(arcLeft, arcTop, arcRight, arcBottom)
            // Android arc angles start at 3 o'clock and run clockwise, so 90..270 fills the left
            // half disc in white and 270..450 below fills the right half in black.
            canvas.drawArc(arc, 90f, 180f, false, paint)

            // The other arc
            paint.color = Color.BLACK
            arc = RectF(arcCenterX - arcRad, arcCenterY - arcRad, arcCenterX + arcRad,
                arcCenterY + arcRad)
            canvas.drawArc(arc, 270f, 180f, false, paint)

            // Phase ellipse, its width follows the illumination
            val phaseWidth = ((moonIllumination - 0.5) * (arcRad * 4)).toInt()
            // The signed ellipse width runs from -2*arcRad to +2*arcRad. Below half illumination a
            // black ellipse eats into the white half; above it a white ellipse covers part of the
            // black half. Example: arcRad 22 and illumination 0.75 give 22, a white ellipse 22 px
            // wide, while 0.5 gives no ellipse.
            paint.color = if (phaseWidth < 0) Color.BLACK else Color.WHITE
            val phaseArc = RectF((0 - Math.abs(phaseWidth) / 2).toFloat(), arcCenterY - arcRad,
                (Math.abs(phaseWidth) / 2 + 0).toFloat(), arcCenterY + arcRad)
            canvas.drawArc(phaseArc, 0f, 360f, false, paint)
            paint.setColor(Color.WHITE)
            paint.style = Paint.Style.STROKE
            // Moon's outline
            canvas.drawArc(arc, 0f, 360f, false, paint)

            canvas.restore()
        }

        canvas.save()

        // /////////////////////////////////////////////////////////
        // Render the sun
        // The angle of the Sun.
        val sunAngle = sunPosition.azimuth.toFloat()
        val sunRotation = normalizeAngle(sunAngle - 360)

        if (sunPosition.altitude > -10) {
            paint.strokeWidth = density.toFloat()
            paint.color = Color.YELLOW
            canvas.rotate(sunRotation)

            // Place the Sun on the line
            val origin = ((90 - sunPosition.altitude) / 90 * radius).toInt()
            canvas.drawLine(0f, -radius.toFloat(), 0.0f, (radius).toFloat(), paint)

            // Circles
            paint.style = Paint.Style.FILL
            // The sun uses the same mapping as the moon, written as a distance from the centre.
            // Altitude 30 with radius 270 gives origin 180, so the sun is drawn at y = -180.
            canvas.drawCircle(0f, (0 - origin).toFloat(), (radius / 13).toFloat(), paint)

            // Above 120 dpi the sun is drawn as an animated rayed star; otherwise it is a plain
            // star without the dash effect.
            if (displayMetrics.densityDpi > 120) {
                val pathGenerator = PathGenerator(24)
                val rayPath = Path()
                rayPath.moveTo(3f, -1f)
                rayPath.lineTo(23f, -1f)
                rayPath.lineTo(20f, 0f)
                rayPath.lineTo(23f, 1f)
                rayPath.lineTo(3f, 1f)
                rayPath.lineTo(0f, 0f)
                rayPath.close()

                val rayEffect = PathDashPathEffect(rayPath, 60f, dashPhase, PathDashPathEffect.Style.MORPH)

                val sunY = -origin.toFloat()
                // onDraw keeps invalidating itself, so each frame turns the rays 1 degree around
                // the sun and shifts the dash pattern by 2 px, which animates them.
                dashRotation += 1f
                canvas.rotate(dashRotation, 0f, sunY)
                dashPhase += 2f

                paint.pathEffect = rayEffect

                val starPath = pathGenerator.generate(0f, sunY, radius * .16f, radius * .05f, 13)

                canvas.drawPath(starPath, paint)

                paint.pathEffect = null

            } else {
                val pathGenerator = PathGenerator(24)
                val sunY = -origin
                val starPath: Path = pathGenerator.generate(0f, sunY.toFloat(), radius * .13f, radius * .03f, 13)

                val clip = Path()
                clip.reset()
                clip.moveTo(0f, sunY.toFloat())
                clip.lineTo(50f, sunY.toFloat())
                clip.lineTo(50f, 50f)
                clip.lineTo(0f, 50f)
                clip.lineTo(0f, sunY.toFloat())
                clip.addCircle(25f, sunY.toFloat(), 25f, Path.Direction.CW)
                clip.close()

                canvas.drawPath(starPath, paint)
            }

        }

        // Trails of the sun and the moon
        canvas.restore()
        paint.color = Color.YELLOW
        for (parallelizedPos in sunTrail) {
            canvas.save()
            val adjustedJulianDayAngle = parallelizedPos.azimuth.toFloat()
            val relativeJulianDayAngle = adjustedJulianDayAngle - 360
            val trailRotation = normalizeAngle(relativeJulianDayAngle)

            // The angle.
            canvas.rotate(trailRotation)
            // This is computed with the dial radius before the local radius below shadows it for
            // the dot size.
            val origin = ((90 - parallelizedPos.altitude) / 90 * radius).toInt()
            val radius = 2.0f
            canvas.drawCircle(0f, (0 - origin).toFloat(), radius, paint)
            canvas.restore()
        }
        paint.setColor(Color.WHITE)
        for (parallelizedPos in moonTrail) {
            // The angle.
            canvas.save()
            val adjustedJulianDayAngle = parallelizedPos.azimuth.toFloat()
            val relativeJulianDayAngle = adjustedJulianDayAngle - 360
            val trailRotation = normalizeAngle(relativeJulianDayAngle)

            canvas.rotate(trailRotation)
            val origin = ((90 - parallelizedPos.altitude) / 90 * radius).toInt()
            val radius = 2.0f
            canvas.drawCircle(0f, (0 - origin).toFloat(), radius, paint)
            canvas.restore()
        }


        canvas.save()

        // /////////////////////////////////////////////////////////
        // Render the Qibla
        canvas.rotate(qiblaAngle, 0.0f, 0.0f)
        // This is the shortest angular distance to the qibla, in [0, 180]. Example: azimuth 5
        // and qiblaAngle 355 give normalizeAngle(-350) = 10; azimuth 355 and qiblaAngle 5 give
        // 350, which folds to -10, abs 10.
        val compassAndQibla = normalizeAngle(azimuth - qiblaAngle)
        val finalAngle = abs(if (compassAndQibla > 180f) compassAndQibla - 360f else compassAndQibla)

        // The vibration arms only after the heading drifts more than 10 degrees from the qibla. It
        // fires once on coming within 1.5 degrees, so the continuous redraw does not vibrate on
        // every frame.
        if (finalAngle > 10f) {
            vibrateArmed = true
        }
        val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (abs(finalAngle) < 1.5) {
            paint.color = Color.GREEN
            if (vibrateArmed) {

                vibrateArmed = false
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                val data = longArrayOf(55, 300, 100)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(data, -1))
                } else {
                    //deprecated
                    vibrator.vibrate(data, -1)
                }
            }
        } else {
            paint.color = Color.RED
        }

        if (lightTheme) {
            circlePaint.color = if (abs(finalAngle) < 1.5) Color.GREEN else ContextCompat.getColor(context, R.color.qiblaColor1)
        } else circlePaint.color = Color.RED

        // Render the Qibla.
        canvas.drawLine(0.0f, -radius.toFloat(), 0.0f, radius.toFloat(), paint)


        val bmp: Bitmap? = kaabaBitmap
        val kaabaSize = (radius * 0.2f).toInt()
        val qiblaBitmap: Bitmap
        val rotationRad = radius


        // The outer canvas is already turned by qiblaAngle - azimuth, so turning the image by
        // the opposite amount cancels it and the Kaaba image stays upright on screen. Example:
        // azimuth 30 and qiblaAngle 120 give -90 here against +90 outside.
        val rotationAngle = azimuth - qiblaAngle
        val bitmapPaint = Paint()
        bitmapPaint.isFilterBitmap = true
        // Create the bitmap and the canvas where we should apply the rotation
        val rotateBitmap = Bitmap.createBitmap(kaabaSize, kaabaSize, Bitmap.Config.ARGB_8888)
        val rectf = RectF(0.0f, 0.0f, kaabaSize.toFloat(), kaabaSize.toFloat())
        val rotateCanvas = Canvas(rotateBitmap)
        val kaabaClip = Path()
        kaabaClip.addRect(rectf, Path.Direction.CW)
        rotateCanvas.clipPath(kaabaClip)
        // Apply the rotation to the canvas instead of the bitmap.
        rotateCanvas.rotate(rotationAngle, (kaabaSize / 2).toFloat(), (kaabaSize / 2).toFloat())
        if (bmp != null) {
            rotateCanvas.drawBitmap(bmp,
                Rect(0, 0, bmp.width, bmp.height), Rect(0, 0, kaabaSize, kaabaSize),
                bitmapPaint)
        }
        val scaleMatrix = Matrix()
        scaleMatrix.postScale(1f, 1f)

        qiblaBitmap = Bitmap.createBitmap(rotateBitmap, 0, 0, kaabaSize,
            kaabaSize, scaleMatrix, true)

        // Circle behind the Kaaba image
        val kaabaTop = -rotationRad * 1f - qiblaBitmap.height / (1.5f)
        canvas.drawCircle(0f, kaabaTop + qiblaBitmap.height / 2f, qiblaBitmap.width * 0.6f, circlePaint)

        paint.setFilterBitmap(true)
        canvas.drawBitmap(qiblaBitmap, 0 - qiblaBitmap.width / 2f,
            0f - radius * 1 - qiblaBitmap.height / (1.5f), paint)
        val outerMargin = min(width / 2, height / 2) - radius
        val qiblaLineRad = 0.8f * outerMargin

        paint.style = Paint.Style.FILL

        // This puts the origin 1.5 * qiblaLineRad below the bottom of the circle behind the Kaaba,
        // so the triangle apex drawn at -1.5 * qiblaLineRad touches that circle.
        canvas.translate(0f, kaabaTop + (qiblaBitmap.height / 2f) + (qiblaBitmap.width * 0.6f) + (qiblaLineRad * 1.5f))
        val bottomPath = Path()

        // The base of the arrow heads
        bottomPath.reset()
        bottomPath.moveTo(-qiblaLineRad * 0.4f, 0f)
        bottomPath.lineTo(qiblaLineRad * 0.4f, 0f)
        bottomPath.lineTo(0f, -qiblaLineRad * (1.5f))
        bottomPath.close()
        canvas.drawPath(bottomPath, paint)
        canvas.restore()


        // Tells the 'View' to refresh itself
        invalidate()
    }

    /**
     * Property initializers and this block run in source order, so this block has to stay below
     * qiblaAngle, handler, kaabaBitmap and redrawTask. The updateAstronomy call here also sets the
     * lateinit positions and trails that onDraw reads on its first frame.
     */
    init {
        displayMetrics = getContext().resources.displayMetrics
        // Truncation can give 0 on low density screens, where 0.75 becomes 0. The floor of 1 keeps
        // margins and stroke widths from collapsing.
        density = (1f * displayMetrics.density).toInt()
        density = density.coerceAtLeast(1)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        updateAstronomy(null)
    }


    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A default value
        val defaultValue = 600

        // Measured width
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = defaultValue
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var height = defaultValue

        if (heightMode != MeasureSpec.UNSPECIFIED) {
            height = heightSize
        }

        if (widthSize > height) {
            widthSize = height
        }

        // The width is capped to the height, and the view is then made 9% taller than wide,
        // leaving room below the dial for the text rows drawn near the bottom edge. Example: 600
        // wide gives 654 high.
        setMeasuredDimension(widthSize, (widthSize * 1.09f).toInt())
    }


    /**
     * Normalize angle to be in [0...360)
     *
     * @param angle
     * Angle of compass's rotation.
     * @return A new compass rotation, normalized to [0...360).
     */
    fun normalizeAngle(angle: Float): Float {
        // Kotlin's % keeps the sign of the dividend, so adding 720 first gives [0, 360) only for
        // inputs of at least -720. Example: -30 becomes 690 % 360 = 330.
        return (angle + 720) % 360
    }

    public override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        // Calculate the radius from the width and height.
        val innerW = width / 2 - density * 2
        val innerH = height / 2 - density * 2
        // Example: 600 x 654 with density 2 gives inner sizes 296 and 323, so radius is 266.4.
        radius = min(innerW, innerH) * 0.90f

    }


}
