/*
 * Runs the alarms screen. onViewCreated wires the reminder list, the two buttons and three
 * observers on the view model; the observers keep prayerAlarms and reminders in step with the
 * stored alarms. The switch handler, the sound dialog's OK and the reminder editor change those
 * Alarm objects and write them back through the view model. prayerAlarms, reminders and
 * soundChanged are state shared with the listener classes this fragment passes itself to. binding
 * exists only between onCreateView and onDestroyView.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.ui.daltara

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.daltara.ui.AlarmAdapter
import app.daltara.ui.AlarmDeleteListener
import app.daltara.ui.AlarmSaveListener
import app.daltara.ui.BaseDaltaraFragment
import app.daltara.ui.DaltaraClickListener
import app.daltara.ui.DaltaraObserver
import app.daltara.ui.SeekBarStepListener
import app.daltara.ui.SoundItemClickListener
import app.daltara.ui.SoundListAdapter
import app.model.Alarm
import com.ixranix.khaledhabbachi.myqiblah.R
import databinding.FragmentAlarmBinding
import javax.inject.Inject
import kotlin.math.abs

/**
 * The alarms screen: the six prayers' sound and vibration switches, the extra reminders and the
 * adhan sound dialog.
 */
class DaltaraFragment : BaseDaltaraFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses below hold only while the
     * view exists.
     */
    @JvmField
    var binding: FragmentAlarmBinding? = null
    @Inject
    lateinit var alarmAdapter: AlarmAdapter
    val viewModel: DaltaraViewModel by viewModels()

    /**
     * The six prayer alarms, ids 1..6 in order; DaltaraObserver observerId 1 sets it.
     */
    lateinit var prayerAlarms: ArrayList<Alarm>

    /**
     * The extra reminders as last stored, kept for refreshViews.
     */
    @JvmField
    val reminders: MutableList<Alarm> = ArrayList()

    /**
     * Per prayer of the sound dialog: whether its daltara was changed and waits for OK.
     */
    @JvmField
    val soundChanged: MutableList<Boolean> = MutableList(6) { false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts empty and the six prayer alarms arrive later through the observer, so handlers
        // that index it depend on that first update.
        prayerAlarms = ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAlarmBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.list.layoutManager = LinearLayoutManager(requireContext())
        binding!!.list.adapter = alarmAdapter
        // Tapping a reminder opens the editor on it. Toggling one stores and schedules it through
        // a single view model call.
        alarmAdapter.onAlarmClick = { openAlarmEditor(it) }
        alarmAdapter.onAlarmToggle = { viewModel.insertAndScheduleAlarm(it) }
        // One listener class serves both buttons, told apart by its second argument: 0 here for
        // btChangeSound and 1 for btAddAlarm.
        binding!!.btChangeSound.setOnClickListener(DaltaraClickListener(this, 0))
        binding!!.btAddAlarm.setOnClickListener(DaltaraClickListener(this, 1))
        // Copies each stored reminder list into reminders, so refreshViews can show it again
        // without waiting for another update.
        viewModel.alarms.observe(viewLifecycleOwner) {
            reminders.clear()
            reminders.addAll(it)
        }
        viewModel.alarms.observe(viewLifecycleOwner, DaltaraObserver(this, 0))
        viewModel.prayerAlarms.observe(viewLifecycleOwner, DaltaraObserver(this, 1))
    }

    /**
     * A prayer's sound or vibration switch: the prayer alarm takes the new state and is stored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The twelve switches are collected on each call. Positions in both lists match the
        // indices of prayerAlarms, so the third sound switch changes prayerAlarms[2].
        val b = binding!!
        val sounds = listOf(
            b.firstPrayerSound, b.secondPrayerSound, b.thirdPrayerSound,
            b.fourthPrayerSound, b.fifthPrayerSound, b.sixthPrayerSound
        )
        val vibrations = listOf(
            b.firstPrayerVibration, b.secondPrayerVibration, b.thirdPrayerVibration,
            b.fourthPrayerVibration, b.fifthPrayerVibration, b.sixthPrayerVibration
        )
        // buttonView is expected to be one of these twelve switches. The sound switches are
        // searched first, then the vibration switches.
        var index = sounds.indexOf(buttonView)
        if (index >= 0) {
            prayerAlarms[index].sound = isChecked
        } else {
            index = vibrations.indexOf(buttonView)
            prayerAlarms[index].vibrator = isChecked
        }
        viewModel.insertAlarm(prayerAlarms[index])
    }

    /**
     * Shows the reminders as last stored; the stored list follows through DaltaraObserver observerId 0.
     */
    fun refreshViews() {
        // Submits a copy, so later edits to reminders do not change the list the adapter holds.
        alarmAdapter.differ.submitList(reminders.toList())
    }

    /**
     * OK of the sound dialog: stores each prayer alarm whose daltara was changed.
     */
    fun applySelectedDaltara() {
        // Each flag is cleared after its write, so pressing OK again stores nothing unless a
        // daltara changed since then. Prayers left unchanged are not written.
        for (i in soundChanged.indices) {
            if (soundChanged[i]) {
                viewModel.insertAlarm(prayerAlarms[i])
                soundChanged[i] = false
            }
        }
    }

    /**
     * The reminder editor: a new reminder when alarm is null, else that one with a delete button.
     */
    fun openAlarmEditor(alarm: Alarm?) {
        // Inflated without a parent because the dialog, not the fragment, hosts this view.
        val view = layoutInflater.inflate(R.layout.alert_dialog_add_alarm, null)
        val reminderName: EditText = view.findViewById(R.id.etReminderName)
        val tvMinutes: TextView = view.findViewById(R.id.tvMinutes)
        val seekBar: SeekBar = view.findViewById(R.id.seekBar)
        val salatSpinner: Spinner = view.findViewById(R.id.salatSpinner)
        val listSound: ListView = view.findViewById(R.id.listSound)
        val checkBoxSound: CheckBox = view.findViewById(R.id.checkBoxSound)
        val checkBoxVibration: CheckBox = view.findViewById(R.id.checkBoxVibration)

        val soundAdapter = SoundListAdapter(requireContext())
        listSound.adapter = soundAdapter
        // The chosen sound is kept in soundAdapter.selectedIndex; the same adapter is later given
        // to AlarmSaveListener.
        listSound.onItemClickListener = SoundItemClickListener(soundAdapter, this)
        // R.array.salat is ordered by Prayer value, so the position is the value.
        val salatAdapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.salat, android.R.layout.simple_spinner_item
        )
        salatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        salatSpinner.adapter = salatAdapter

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // The same shift as AlarmSaveListener: progress 99 is 1 minute after, 98 is 1
                // minute before.
                var time = progress - 98
                // Skips zero, so the offset is never 0. Progress 98 gives 0 and then -1, one
                // minute before. Progress 89 gives -9 and then -10, shown as 10 minutes before.
                if (time < 1) time--
                tvMinutes.text = "${abs(time)} ${getString(R.string.minutes)} " +
                        getString(if (time > 0) R.string.after else R.string.before)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        view.findViewById<View>(R.id.btMinus).setOnClickListener(SeekBarStepListener(seekBar, 0))
        view.findViewById<View>(R.id.btPlus).setOnClickListener(SeekBarStepListener(seekBar, 1))

        if (alarm != null) {
            reminderName.setText(alarm.alarmName)
            // Inverse of the shift in onProgressChanged: time 5 becomes progress 103, which maps
            // back to 5, and time -10 becomes 89, which maps back to -10.
            seekBar.progress = if (alarm.time > 0) alarm.time + 98 else alarm.time + 99
            salatSpinner.setSelection(alarm.prayer.value)
            soundAdapter.selectedIndex = alarm.daltara
            checkBoxSound.isChecked = alarm.sound
            checkBoxVibration.isChecked = alarm.vibrator
        } else {
            // 10 minutes before
            seekBar.progress = 89
            // A new reminder also starts with sound on. Vibration stays off and the spinner stays
            // on its first item.
            checkBoxSound.isChecked = true
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.reminder)
            .setView(view)
            .create()
        // The save listener receives the input views themselves, the sound adapter, alarm (null
        // for a new reminder) and the dialog, rather than values read now.
        view.findViewById<View>(R.id.btSave).setOnClickListener(
            AlarmSaveListener(
                reminderName, this, seekBar, checkBoxSound, checkBoxVibration,
                salatSpinner, soundAdapter, alarm, dialog
            )
        )
        val btDelete = view.findViewById<View>(R.id.btDelete)
        // Only an existing reminder can be deleted. For a new one the button is set to GONE and
        // takes no space.
        if (alarm != null) btDelete.setOnClickListener(AlarmDeleteListener(this, alarm, dialog))
        else btDelete.visibility = View.GONE
        dialog.show()
    }
}
