/*
 * Measures pulse from camera preview frames with the torch lit, by computing a red average for
 * each frame and counting drops below a short rolling average as beats. startCameraRecording opens
 * the camera and installs previewCallback. The first frame starts a 4-second timeout timer, which
 * hands over to a 10-second measurement timer once the callback sets pulseDetected; the
 * measurement timer falls back to the timeout timer after about one second without pulse. Both
 * timers tick every 100 ms but run their bodies on the activity's UI thread, sharing
 * pulseDetected, the elapsed counters and the timer fields with the callback.
 */
package com.orange.contultauorange.campaigns.heartbeats.utils.camera

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.PowerManager
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import com.orange.contultauorange.util.Logger
import ro.fenroren.heartbeats.processing.ImageProcessing
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class RecordManager(val recordingListener: RecordingListener) {

    val TAG = RecordManager::class.java.name
    /**
     * Ring buffer of the last 10 accepted beats-per-minute values. Zero slots count as empty and
     * are skipped when averaging, so the buffer is zero-filled before each recording.
     */
    private val beatsArraySize = 10
    private val beatsArray = IntArray(beatsArraySize)

    /**
     * variables
     */
    private val timeToRecord = 10
    /**
     * timeToRecord, timeToTimeout and timeToCalculateBeats are seconds. The timers multiply the
     * first two by 1000 to compare them with their millisecond counters.
     */
    private val timeToTimeout = 4
    /**
     * Frames whose red average is below this, or exactly 0 or 255, are not scored and clear
     * pulseDetected.
     */
    private val minRedValue = 130
    companion object {
        /**
         * Serves as the lowest accepted beats-per-minute value and also as the result reported
         * after three consecutive timeouts.
         */
        var FAILED_CONSECUTIVES_BMP = 50
            private set
    }
    private var surfaceTexture: SurfaceTexture? = null

    /**
     * Holds one entry per accepted two-second window, each being the ring-buffer average at that
     * moment. showResults averages these entries.
     */
    private var globalBeatsAverage: MutableList<Int> = mutableListOf()
    private var pulseDetected: Boolean = false
    private var firstPreviewFrame = true

    /**
     * Guards frame analysis so that only one frame is analyzed at a time.
     */
    private val processing = AtomicBoolean(false)
    private var startTime = 0L
    private val averageArraySize = 4
    /**
     * Ring buffer of the last 4 red averages, used as the baseline that decides between GREEN and
     * RED.
     */
    private val averageArray = IntArray(averageArraySize)
    private var beatsIndex = 0
    private var averageIndex = 0
    private var beats = 0.0
    private val timeToCalculateBeats = 2
    private val noDetectTryNumber = 10

    /**
     * Camera
     */
    var camera: Camera? = null
    private var previewHolder: SurfaceHolder? = null

    private var preview: SurfaceView? = null
    private var image: View? = null

    internal var wakeLock: PowerManager.WakeLock? = null
    private var pm: PowerManager? = null

    /**
     * Timers
     */
    private var measurementTimer: Timer? = null
    private var timeoutTimer: Timer? = null
    private var measurementTask: TimerTask? = null
    private var timeoutTask: TimerTask? = null
    /**
     * Counts consecutive 100 ms measurement ticks without a pulse. Reaching noDetectTryNumber (10)
     * switches back to the timeout timer.
     */
    private var detectingTryingNumber = 0
    internal var timeElapsedMeasurement = 0
    internal var timeElapsedTimeout = 0

    /**
     *  recording status
     */
    var recording = false
    /**
     * Counts consecutive timeouts. It resets when a measurement completes, and the third timeout
     * reports a fixed result instead of an error.
     */
    private var numberOfFails = 0

    /**
     * Current phase of the signal. A change from GREEN to RED counts as one beat.
     */
    var current: TYPE = TYPE.GREEN
        private set

    enum class TYPE {
        GREEN,
        RED
    }

    interface RecordingListener {
        fun showResult(result: Int)
        fun showErrorMessage()
        fun recordingdHasStoped()
        fun getActivity(): Activity?
    }

    /**
     * Sorts the preview areas largest first and takes the second-to-last entry, which is the
     * second-smallest area, or the only one when just one size exists. For example, areas 307200,
     * 76800 and 19200 give 76800. The loop then returns the last supported size with exactly that
     * area.
     */
    private fun getSmallestPreviewSize(parameters: Camera.Parameters): Camera.Size? {
        val areas = mutableListOf<Int>()
        for (size in parameters.supportedPreviewSizes) {
            areas.add(size.width * size.height)
        }
        Collections.sort(areas, Collections.reverseOrder())
        areas.forEach { }

        val areaIndex = if (areas.size >= 2) areas[areas.size - 2] else areas[areas.size - 1]
        var result: Camera.Size? = null
        for (size in parameters.supportedPreviewSizes) {
            // Iterate over all available sizes
            if (size.width * size.height == areaIndex) {
                result = size
            }

        }
        return result
    }

    /**
     * red pixels detector
     */
    private val previewCallback = object : Camera.PreviewCallback {
        // Runs for each preview frame. A frame is scored only when its red average lies between
        // minRedValue and 254; otherwise pulseDetected is cleared. Every path that takes the
        // processing flag releases it before returning.
        override fun onPreviewFrame(bs: ByteArray?, camera: Camera) {
            if (firstPreviewFrame) {
                firstPreviewFrame = false
                startTimeoutTimer()
            }
            if (bs == null) throw NullPointerException()
            val parameters = camera.parameters

            val size = parameters.previewSize!!

            // If an earlier frame still holds the flag, this frame is skipped and counts as no
            // pulse.
            if (!processing.compareAndSet(false, true)) {
                pulseDetected = false
                return
            }

            val width = size.width
            val height = size.height

            val imgAvg = ImageProcessing.redAverage(bs.copyOf(), height, width)
            if (imgAvg != 0 && imgAvg != 255 && imgAvg >= minRedValue) {
                var rollingAverage = 0
                var count = 0
                for (i in averageArray) {
                    if (i > 0) {
                        rollingAverage += i
                        count++
                    }

                }
                // Averages only non-zero slots, so the baseline works before the buffer fills.
                // With an empty buffer the baseline is 0, so the first scored frame always reads
                // GREEN.
                val averageArrayAvg = if (count > 0) rollingAverage / count else 0
                var newType: TYPE = current
                // A frame darker than the baseline means RED. A beat is counted only on the
                // GREEN-to-RED edge, so several dark frames in a row add one beat. A frame equal
                // to the baseline keeps the current state.
                if (imgAvg < averageArrayAvg) {
                    newType = TYPE.RED
                    if (newType != current) {
                        beats++


                        Logger.logDebug(TAG, "BEAT!! beats=$beats")
                    }
                } else if (imgAvg > averageArrayAvg) {
                    newType = TYPE.GREEN
                }

                // Wraps the write index before writing, so it stays within 0..3.
                if (averageIndex == averageArraySize) averageIndex = 0
                averageArray[averageIndex] = imgAvg
                averageIndex++

                // Transitioned from one state to another to the same
                if (newType != current) {
                    current = newType
                }

                val endTime = System.currentTimeMillis()
                val totalTimeInSecs = (endTime - startTime) / 1000.0
                // Once two seconds or more have passed since startTime, the counted beats become a
                // rate. For example, 3 beats over 2.1 s give 1.43 beats per second, which is 85
                // beats per minute.
                if (totalTimeInSecs >= timeToCalculateBeats) {
                    val bps = beats / totalTimeInSecs
                    val dpm = (bps * 60.0).toInt()
                    Logger.logDebug(TAG, "bbbbbb $bps / $dpm")

                    // Rates outside 50..200 discard the window. beats and startTime restart, and
                    // nothing is added to the buffers.
                    if (dpm < FAILED_CONSECUTIVES_BMP || dpm > 200) {

                        pulseDetected = false
                        startTime = System.currentTimeMillis()
                        beats = 0.0
                        processing.set(false)
                        return
                    }
                    pulseDetected = true

                    // From here on dpm is at least FAILED_CONSECUTIVES_BMP, so beatsArrayCnt below
                    // is at least 1.
                    if (beatsIndex == beatsArraySize) beatsIndex = 0
                    beatsArray[beatsIndex] = dpm
                    beatsIndex++

                    var beatsArrayAvg = 0
                    var beatsArrayCnt = 0
                    for (i in beatsArray) {
                        if (i > 0) {
                            beatsArrayAvg += i
                            beatsArrayCnt++
                        }
                    }
                    val beatsAvg = beatsArrayAvg / beatsArrayCnt
                    globalBeatsAverage.add(beatsAvg)

                    Logger.logDebug(TAG, "beatssss  $beatsAvg beats array avg" + beatsArrayAvg + " /" + beatsArrayCnt + " beats array length " + beatsArray.size)
                    // Only logs a running average; the reported result comes from showResults.
                    showPulse(Math.round((globalBeatsAverage.sum() / globalBeatsAverage.size).toFloat()))
                    startTime = System.currentTimeMillis()
                    beats = 0.0
                }
                processing.set(false)

            } else {
                processing.set(false)
                Logger.logDebug(TAG, "nu mai detectam puls222")
                pulseDetected = false
            }

        }
    }

    private fun showPulse(Bpm: Int?) {
        Logger.logDebug(TAG, "Beats number: $Bpm ")
    }


    /**
     * Divides the integer sum with integer division before rounding, so the fraction is dropped.
     * For example, 72, 75 and 79 sum to 226 and give 75.
     */
    private fun showResults() {
        var beatsFinalSum = 0
        for (currentBpm in globalBeatsAverage) {
            beatsFinalSum += currentBpm
            Logger.logDebug("average", currentBpm.toString())
        }
        val beatsFinalAverage = Math.round((beatsFinalSum / globalBeatsAverage.size).toFloat())
        recordingListener.showResult(beatsFinalAverage)
    }

    /**
     * Enters the measurement phase. It clears the collected averages and elapsed time, stops the
     * timeout timer and any earlier measurement timer, then schedules a fresh task every 100 ms
     * starting at once.
     */
    private fun startMeasurementTimer() {

        timeElapsedMeasurement = 0
        globalBeatsAverage = mutableListOf()
        timeoutTimer?.cancel()
        timeoutTimer?.purge()

        if (timeoutTask != null) {
            timeoutTask?.cancel()
            timeoutTask = null
        }

        if (measurementTimer != null) {
            measurementTimer?.cancel()
            measurementTimer?.purge()
        }

        measurementTask = object : TimerTask() {
            override fun run() {
                recordingListener.getActivity()?.runOnUiThread(object : Runnable {
                    override fun run() {
                        // Counts ticks rather than wall-clock time: each tick adds 100 ms.
                        timeElapsedMeasurement += 100

                        run {
                            // The no-pulse check starts once the rounded elapsed seconds reach 1,
                            // which happens from 500 ms on.
                            if (Math.round(timeElapsedMeasurement / 1000.0f) == 0) {
                            } else {
                                val timeRemaining = Math.round(timeElapsedMeasurement / 1000.0f)
                                updateTimeRemaining(timeRemaining)
                                if (!pulseDetected) {
                                    // Ten consecutive ticks without a pulse (about one second)
                                    // cancel this timer and return to the timeout phase, which
                                    // restarts its own 4-second window.
                                    detectingTryingNumber++

                                    if (detectingTryingNumber == noDetectTryNumber) {
                                        if (measurementTimer != null) {
                                            measurementTimer?.cancel()
                                            measurementTimer?.purge()
                                            measurementTask?.cancel()
                                            measurementTask = null
                                        }
                                        startTimeoutTimer()

                                    }
                                } else {
                                    detectingTryingNumber = 0
                                }
                            }

                            // After 10000 ms of measurement, recording stops, the fail streak
                            // resets and the averaged result is reported.
                            if (timeElapsedMeasurement >= timeToRecord * 1000) {
                                if (measurementTimer != null) {
                                    measurementTimer?.cancel()
                                    measurementTimer?.purge()
                                }
                                numberOfFails = 0

                                stopRecording()
                                showResults()
                                return
                            }
                        }
                    }
                })
            }
        }

        measurementTimer = Timer()
        measurementTimer?.scheduleAtFixedRate(measurementTask, 0, 100)
        return
    }

    /**
     * Waits up to 4 seconds for a pulse. It cancels the measurement timer, resets both counters
     * and schedules a 100 ms task. It runs on the first preview frame and again whenever
     * measurement loses the pulse.
     */
    private fun startTimeoutTimer() {
        timeElapsedTimeout = 0
        detectingTryingNumber = 0

        if (measurementTimer != null) {
            measurementTimer?.cancel()
            measurementTimer?.purge()
        }
        measurementTimer = null
        measurementTask = null
        if (recordingListener != null) {
            timeoutTask = object : TimerTask() {
                override fun run() {

                    recordingListener.getActivity()?.runOnUiThread(object : Runnable {
                        override fun run() {
                            timeElapsedTimeout += 100
                            run {
                                if (Math.round(timeElapsedTimeout / 1000.0f) == 0) {
                                } else {
                                    val timeRemaining = Math.round(timeElapsedTimeout / 1000.0f)
                                    updateTimeRemaining(timeRemaining)
                                }

                                // As soon as the callback reports a pulse, this timer is cancelled
                                // and measurement begins.
                                if (pulseDetected) {
                                    timeoutTimer?.cancel()
                                    timeoutTimer?.purge()
                                    if (timeoutTask != null) {
                                        timeoutTask?.cancel()
                                        timeoutTask = null

                                    }
                                    startMeasurementTimer()
                                }

                                // After 4000 ms without a pulse, recording ends and the failure
                                // count goes up. The third failure in a row resets the count and
                                // reports FAILED_CONSECUTIVES_BMP; earlier failures show the error
                                // message.
                                if (timeElapsedTimeout >= timeToTimeout * 1000) {
                                    timeoutTimer?.cancel()
                                    timeoutTimer?.purge()
                                    if (timeoutTask != null) {
                                        timeoutTask?.cancel()
                                        timeoutTask = null
                                    }
                                    stopRecording()
                                    numberOfFails++
                                    if (numberOfFails == 3) {
                                        Logger.logError(TAG, "Fails " + numberOfFails)
                                        numberOfFails = 0
                                        showFakeResults()
                                    } else{

                                        showErrorMessage()
                                        Logger.logError(TAG, "Fails " + numberOfFails)
                                    }
                                }
                            }
                        }
                    })
                }
            }
            timeoutTimer = Timer()
            timeoutTimer?.scheduleAtFixedRate(timeoutTask, 0, 100)


        } else {
            stopRecording()
        }
    }

    private fun updateTimeRemaining(i: Int) {


        // Logs the seconds left out of a fixed 10. For example, 3400 ms elapsed rounds to 3 and
        // logs 7 s.
        Logger.logDebug(TAG, "Remaining time " + (10 - i) + " s")
    }

    fun showErrorMessage() {
        recordingListener.showErrorMessage()

    }

    /**
     * Passes FAILED_CONSECUTIVES_BMP to the listener as the result.
     */
    fun showFakeResults() {

        recordingListener.showResult(FAILED_CONSECUTIVES_BMP)

    }

    /**
     * Acquires a full wake lock and keeps the screen on, opens the camera and resets all rolling
     * state. It then sends preview frames to an off-screen SurfaceTexture with previewCallback
     * attached. Any exception during setup stops recording and shows the error message.
     */
    fun startCameraRecording() {
        recording = true
        pm = recordingListener.getActivity()?.getSystemService(Context.POWER_SERVICE) as PowerManager

        wakeLock = pm?.newWakeLock(PowerManager.FULL_WAKE_LOCK, "myorange:DoNotDimScreen")
        // 10 minutes
        wakeLock?.acquire(600000L)
        recordingListener.getActivity()?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Camera.open() without an argument opens the first back-facing camera and returns null if
        // there is none. In that case the let block below is skipped.
        camera = Camera.open()

        startTime = System.currentTimeMillis()
        beatsArray.fill(0)
        averageArray.fill(0)
        beatsIndex = 0
        averageIndex = 0
        beats = 0.0
        surfaceTexture = SurfaceTexture(20)

        try {
            camera?.let { camera ->
                globalBeatsAverage = mutableListOf()
                camera.setPreviewTexture(surfaceTexture)
                camera.setPreviewCallback(previewCallback)

                // Get the light to come on
                val hasFlash = recordingListener.getActivity()?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ?: false
                val parameters = camera.parameters

                for (item in parameters.supportedPreviewFpsRange) {
                    Logger.logDebug(TAG, "..${item[0]}-${item[1]}")
                }

                if (hasFlash) {
                    // Keeps the flash lit continuously while the preview runs.
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                }

                // If no size matched, the camera's current preview size stays.
                val s = getSmallestPreviewSize(parameters)
                if (s != null) {
                    parameters.setPreviewSize(s.width, s.height)
                }

                camera.parameters = parameters

                camera.startPreview()
            }
        } catch (all: Throwable) {
            Logger.logDebug(TAG, "Exception in setPreviewDisplay() $all")
            stopRecording()
            showErrorMessage()
        }

    }


    /**
     * Always clears keep-screen-on and notifies the listener. Timers, camera and texture are
     * released only when a wake lock exists and recording is true, so a second call tears nothing
     * down twice. Resetting firstPreviewFrame lets the next recording start its timeout timer
     * again.
     */
    fun stopRecording() {
        recordingListener.getActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        wakeLock?.let { wl ->
            if (wl.isHeld) {
                wl.release()
            }
            if (recording) {
                if (measurementTimer != null) {
                    measurementTimer?.cancel()
                    measurementTimer?.purge()
                }

                if (timeoutTimer != null) {
                    timeoutTimer?.cancel()
                    timeoutTimer?.purge()
                }

                if (timeoutTask != null) {
                    timeoutTask?.cancel()
                    timeoutTask = null
                }

                if (wl.isHeld) {
                    wl.release()
                }

                // Detaches the callback before stopping and releasing the camera, so no frame is
                // delivered during teardown.
                camera?.setPreviewCallback(null)
                camera?.stopPreview()
                camera?.release()
                camera = null
                surfaceTexture?.release()
                surfaceTexture = null
                recording = false
                pulseDetected = false
                firstPreviewFrame = true

            }
        }
        recordingListener.recordingdHasStoped()
    }

}
