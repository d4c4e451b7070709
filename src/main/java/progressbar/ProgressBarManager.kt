package progressbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Manages the loading progress bar state and update mechanism
 */
object ProgressBarManager {
    /** Current progress value (0-100) */
    var progress = 0

    /** Range for random number of progress steps (35-70) */
    val INTERVAL_RANGE = IntRange(35, 70)
    /** Range for random total duration of the loading (4500-6500ms) */
    val DELAY_RANGE = LongRange(4500, 6500)
    /** Allowed range for the number of progress steps (1-99) */
    val STEP_RANGE = IntRange(1, 99)

    /** Coroutine job for progress updates */
    var job = Job()

    /**
     * Starts progress bar animation
     * @param delayTime Total duration of progress
     * @param step Number of progress steps
     * @param onStart Callback when animation starts (call first)
     * @param onProgress Callback for progress updates
     * @param onComplete Callback when animation completes
     */
    fun imitateLoadingProcess(
        delayTime: Long = DELAY_RANGE.random(),
        step: Int = INTERVAL_RANGE.random(),
        onStart: () -> Unit = {},
        onProgress: (Int) -> Unit = {},
        onComplete: () -> Unit = {}
    ) {
        // Steps outside 1..99 are ignored silently, so no callbacks run; 0 would divide by zero,
        // and 100 or more gives an increment of 0.
        if (step !in STEP_RANGE) return

        onStart()
        progress = 0
        // A fresh Job per run; the previous run is cancelled so only the latest one animates.
        job.cancel()
        job = Job()

        // Delay per tick, e.g. 5000 ms over 35 steps is 142 ms; with truncated increments the run
        // can last longer than delayTime.
        val work = delayTime / step
        // Integer division leaves a remainder, so progress can pass 100; e.g. 35 steps gives 2 per
        // tick and ends at 100 after 50 ticks.
        val progressIncrement = 100 / step

        CoroutineScope(Dispatchers.Main + job).launch(Dispatchers.IO) {
            while (progress < 100) {
                delay(work)
                progress += progressIncrement
                withContext(Dispatchers.Main) {
                    onProgress(progress)
                }
            }
            withContext(Dispatchers.Main) {
                onComplete()
            }
        }
    }
}
