/*
 * Two end-of-animation callbacks chain the speaker icon's drawables. ShrinkThenWaveCallback swaps
 * in the wave once the shrink ends and registers a WaveRestartCallback, so each end of the wave
 * restarts it. Both read their drawable through a holder, so a null drawable makes them do
 * nothing.
 */
package speaker

import androidx.appcompat.widget.AppCompatImageView

/**
 * Starts the wave animation again each time it ends, so it loops while the sound plays.
 */
internal class WaveRestartCallback(private val wave: SpeakerController.AnimatedDrawableHolder) : () -> Unit {
    override fun invoke() {
        wave.drawable?.start()
    }
}

/**
 * Once the shrink animation has ended, shows the looping wave on the speaker icon, unless the
 * controller has moved on to another icon meanwhile.
 */
internal class ShrinkThenWaveCallback(
    private val imageView: AppCompatImageView,
    private val wave: SpeakerController.AnimatedDrawableHolder,
    private val shrink: SpeakerController.AnimatedDrawableHolder,
    private val controller: SpeakerController
) : () -> Unit {
    override fun invoke() {
        shrink.drawable?.clearAnimationCallbacks()
        // This identity check drops a late shrink end after the controller has taken another image
        // view.
        if (controller.imageView !== imageView) return
        imageView.setImageDrawable(wave.drawable)
        wave.drawable?.let { drawable ->
            drawable.registerAnimationCallback(AnimationEndCallback(WaveRestartCallback(wave)))
            drawable.start()
        }
    }
}
