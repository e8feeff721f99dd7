/*
 * Supplies list rows for sound names loaded from a string array resource. The row at selectedIndex
 * is highlighted green with its play icon shown. Each row's play and pause icons are wired to
 * click listeners: SoundPlayClickListener receives the adapter and the row position, and the pause
 * icon uses PlayerClickListener to swap back to play and stop the player.
 */
package app.daltara.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.ixranix.khaledhabbachi.myqiblah.R

class SoundListAdapter(@JvmField val context: Context) : BaseAdapter() {
    var soundNames: Array<String> = context.resources.getStringArray(
        R.array.list_name_sound
    )
    @JvmField
    var selectedIndex = 0

    override fun getCount(): Int = soundNames.size
    override fun getItem(position: Int): Any = soundNames[position]
    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("SetTextI18n", "ViewHolder", "InflateParams", "ResourceAsColor")
    override fun getView(pos: Int, view: View?, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A fresh row is inflated on every call and the recycled view is ignored, so no highlight
        // carries over from an earlier row.
        val row = inflater.inflate(R.layout.row_sound, null)

        val tvSoundName: TextView = row.findViewById(R.id.tvSoundName)
        val imagePlay: ImageView = row.findViewById(R.id.imagePlay)
        val imagePause: ImageView = row.findViewById(R.id.imagePause)

        // If this row is the selected one, highlight it
        if (pos == selectedIndex) {
            row.setBackgroundColor(Color.GREEN)
            imagePlay.visibility = View.VISIBLE
        }

        imagePlay.setOnClickListener(
            SoundPlayClickListener(
                imagePlay,
                imagePause,
                this,
                pos
            )
        )
        imagePause.setOnClickListener(PlayerClickListener(imagePause, imagePlay))

        tvSoundName.text = soundNames[pos]

        return row
    }


}
