/*
 * Custom view that shows a status text one comma-separated part at a time. Each onDraw draws the
 * next part large and in green, then a smaller second line below it. A self-reposting handler task
 * invalidates the view every five seconds to move to the next part. The text comes from
 * MainActivity's progress text. When the inherited isText is set, the text is instead built from
 * the stored calculation method, the time zone and a settings hint. The task is posted in each
 * constructor, posted again on attach and removed on detach.
 */
package com.ixranix.khaledhabbachi.myqiblah.view.khaledbutton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import com.ixranix.khaledhabbachi.myqiblah.MainActivity
import com.ixranix.khaledhabbachi.myqiblah.R
import com.ixranix.khaledhabbachi.myqiblah.view.MyView

class ViewLocality : MyView {
    /**
     * Set by initPaints from every constructor; onDraw changes its size and colour for each line
     * and resets the colour to green at the end.
     */
    private var paint: Paint? = null
    /**
     * Index into the split parts of the text; it persists across redraws, and onDraw reads it and
     * then increments it.
     */
    private var pageIndex = 0
    /**
     * Handler bound to the creating thread's looper; every blink post and removal goes through
     * this one instance, so removeCallbacks finds them.
     */
    private val handler: Handler = Handler()
    /**
     * Kept as a single instance so removeCallbacks can match the runnable that was posted.
     */
    private val blinkTask: Runnable = BlinkRunnable()
    internal var stat = false

    /**
     * First runs three seconds after construction or attach, then every five; each redraw also
     * advances pageIndex.
     */
    private inner class BlinkRunnable : Runnable {
        override fun run() {
            stat = !stat
            invalidate()
            // Reposting itself means one post keeps the cycle going until it is removed.
            handler.postDelayed(this, 5000)
        }
    }

    constructor(context: Context) : super(context) {
        handler.postDelayed(blinkTask, 3000)
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        handler.postDelayed(blinkTask, 3000)
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        handler.postDelayed(blinkTask, 3000)
        initPaints()
    }

    // The blink stops with the view's window and starts again when it is attached anew.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps the post made by the constructor and this one from running two
        // interleaved cycles.
        handler.removeCallbacks(blinkTask)
        handler.postDelayed(blinkTask, 3000)
    }

    override fun onDetachedFromWindow() {
        // Stops the self-reposting task so it no longer invalidates a detached view.
        handler.removeCallbacks(blinkTask)
        super.onDetachedFromWindow()
    }

    private fun initPaints() {
        // Loads the typeface from assets/fonts/arab.ttf on every construction; createFromAsset
        // throws if the asset is missing.
        val typefaceMy = Typeface.createFromAsset(context.assets, "fonts/arab.ttf")
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.style = Paint.Style.FILL
        // Centre alignment makes pX the horizontal middle of each drawn string.
        paint!!.textAlign = Paint.Align.CENTER
        paint!!.color = Color.GREEN
        paint!!.typeface = typefaceMy
    }

    // position of a UTC offset in the time zone titles array
    private fun timeZoneIndex(n: Float): Byte {
        // Only exact float values match; an offset that is not listed, such as 0.25, falls back to
        // 13, which is the same entry as 0.
        return when (n) {
            -11f -> 0
            -10f -> 1
            -9f -> 2
            -8f -> 3
            -7f -> 4
            -6f -> 5
            -5f -> 6
            -4.5f -> 7
            -4f -> 8
            -3f -> 9
            -2.5f -> 10
            -2f -> 11
            -1f -> 12
            0f -> 13
            1f -> 14
            2f -> 15
            3f -> 16
            4f -> 17
            4.5f -> 18
            5f -> 19
            5.5f -> 20
            5.75f -> 21
            6f -> 22
            6.5f -> 23
            7f -> 24
            8f -> 25
            9f -> 26
            9.5f -> 27
            10f -> 28
            11f -> 29
            12f -> 30
            13f -> 31
            else -> 13
        }
    }

    override fun onDraw(canvas: Canvas) {
        var h = mHeight
        val w = mWidth
        // When the area is taller than wide, the canvas is turned a quarter turn around (pX, pY)
        // and the width serves as the height, so the text runs along the long side. Right-to-left
        // layouts on API 17 or later turn clockwise; all others turn counter-clockwise.
        if (w < h) {
            val rot =
                if (MainActivity.isRtl && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) 90f else -90f
            canvas.rotate(rot, pX, pY)
            h = w
        }

        // The Arabic comma followed by a space becomes ", ", so the split below also separates
        // text formatted that way.
        var str = MainActivity.progressText().replace("،\u0020", ", ")
        if (isText) {
            val methodCalc: String
            // The stored method index selects the title, defaulting to "21" when unset; a
            // non-numeric value makes toInt throw, and an index outside the titles array throws on
            // lookup.
            var titleIndex = MainActivity.preferences()!!
                .getString("prayer_calculation_method", "21").toInt()
            methodCalc = context.getString(R.string.method_calculating) + ", " +
                    context.resources.getStringArray(R.array.prayer_calculation_method_titles)[titleIndex]
            //time zone
            titleIndex = timeZoneIndex(
                MainActivity.preferences()!!.getString(
                    "time_zone",
                    "0"
                ).toFloat()
            ).toInt()
            // The parts are joined with ", ", so the split below pages through the method label,
            // the method title, the time zone label together with its title, and then the settings
            // hint. This holds unless a resource string itself contains ", ".
            str = methodCalc + ", " +
                    (if (MainActivity.preferences()!!.getBoolean(
                            "auto_time_zone",
                            true
                        )
                    ) context.getString(R.string.aut_time_zone) else context.getString(
                        R.string.time_zone
                    )) +
                    
                    " " +
                    context.resources.getStringArray(R.array.time_zone_titles)[titleIndex] +""+
                    ", " +
                    context.getString(R.string.change_settings)
        }

        //font size follows the height of the drawing area
        paint!!.textSize = h / 2.5f
        // A quarter of the width of "W" is used as the vertical unit: half of it lowers the main
        // line, and four of it place the second line.
        val fontWdthSize = paint!!.measureText("W").toInt() / 4
        // Splits on ", " and drops trailing empty parts; "A, B, " gives [A, B]. An empty text
        // gives no parts, so the first line is not drawn.
        val locArr = str.split(", ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        //show one part per redraw, starting over after the last
        if (locArr.isNotEmpty()) {
            // Wraps to the first part after the last one has been shown, or when the text now has
            // fewer parts than the index.
            if (pageIndex >= locArr.size) {
                pageIndex = 0
            }
            val loc = locArr[pageIndex]
            canvas.drawText(loc, pX, pY + fontWdthSize / 2, paint!!)
            pageIndex++
        }

        // The second line uses half the main size; for example, h of 100 gives a main size of 40
        // and a second-line size of 20.
        paint!!.textSize = h / 5f
        //draw last update time on second line
        if (MainActivity.lastUpdate() > 0 && !isText) {
            // The update time appears only when a value above 0 is recorded and the view is not in
            // text mode.
            paint!!.color = ContextCompat.getColor(context, R.color.textColor)

            val last_update = context.getString(R.string.Last_updated)
            // The format string from resources decides how the lastUpdate value is rendered.
            val update_date = String.format(
                context.getString(R.string.pref_lastUpdate_summary),
                MainActivity.lastUpdate()
            )
            canvas.drawText(
                last_update + " " + update_date, pX,
                pY + fontWdthSize * 4, paint!!
            )
        } else if (isText) {
            // In text mode the settings hint is drawn as the second line, whatever lastUpdate
            // holds.
            paint!!.color = ContextCompat.getColor(context, R.color.textColor)
            val text = context.getString(R.string.change_settings)
            canvas.drawText(text, pX, pY + fontWdthSize * 4, paint!!)
        }
        // Restores green because the next draw's main line relies on the colour first set in
        // initPaints.
        paint!!.color = Color.GREEN
    }

}
