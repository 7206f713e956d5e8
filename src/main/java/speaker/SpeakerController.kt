package speaker

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import jp.telnovik.smpapp.ejje.R
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

class SpeakerController {
    var imageView: AppCompatImageView? = null

    fun showStatic() {
        val imageView = this.imageView ?: return
        (imageView.drawable as? AnimatedVectorDrawableCompat)?.let { holder ->
            if (holder.isRunning) {
                holder.stop()
            }
            // Drops registered callbacks so none of them act on this drawable after it is swapped
            // out.
            holder.clearAnimationCallbacks()
            imageView.setImageDrawable(
                ContextCompat.getDrawable(imageView.context, R.drawable.ic_speaker)
            )
        }
    }

    fun animateWave() {
        val imageView = this.imageView ?: return
        // A detached view keeps its current drawable; no wave animation starts.
        if (!imageView.isAttachedToWindow) return
        (imageView.drawable as? AnimatedVectorDrawableCompat)?.let { holder ->
            if (holder.isRunning) {
                holder.stop()
            }
            holder.clearAnimationCallbacks()
        }

        val wave = AnimatedDrawableHolder(imageView.context, R.drawable.speaker_wave)
        val restart = WaveRestartCallback(wave)
        imageView.setImageDrawable(wave.drawable)
        wave.drawable?.let { drawable ->
            drawable.registerAnimationCallback(AnimationEndCallback(restart))
            drawable.start()
        }
    }

    fun startSpeaking(view: View) {
        val imageView = view as? AppCompatImageView ?: return
        // Must run before the assignment below, so it resets the previously tracked view, not the
        // new one.
        showStatic()
        val shrink = AnimatedDrawableHolder(imageView.context, R.drawable.speaker_shrink)
        val wave = AnimatedDrawableHolder(imageView.context, R.drawable.speaker_wave)
        imageView.setImageDrawable(shrink.drawable)
        // After the shrink ends, this callback gets the prepared wave, the shrink holder and this
        // controller.
        val onShrinkEnd = ShrinkThenWaveCallback(imageView, wave, shrink, this)
        shrink.drawable?.let { drawable ->
            drawable.registerAnimationCallback(AnimationEndCallback(onShrinkEnd))
            drawable.start()
        }
        this.imageView = imageView
    }

    inner class AnimatedDrawableHolder(
        context: Context,
        resId: Int
    ) {
        /**
         * Null when create yields no drawable; the callers then skip registering and starting the
         * animation.
         */
        val drawable: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(context, resId)
    }
}
