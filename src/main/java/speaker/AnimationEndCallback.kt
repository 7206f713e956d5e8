package speaker

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback

/**
 * Adapts a plain function so it can be registered as an animation-end callback.
 */
internal class AnimationEndCallback(
    private val onEnd: () -> Unit,
) : AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        onEnd.invoke()
    }
}
