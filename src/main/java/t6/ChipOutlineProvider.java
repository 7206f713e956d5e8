/*
 * Supplies a chip view's outline from its ChipDrawable, so clipping and shadow follow the
 * drawable's shape. With no drawable, the outline is left fully transparent.
 */
package t6;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
   public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    @TargetApi(21)
    public void getOutline(View view, @NonNull Outline outline) {
        // The cast assumes getChipDrawable returns a ChipDrawable or null.
        ChipDrawable chipDrawable = (ChipDrawable) this.chip.getChipDrawable();
        if (chipDrawable != null) {
            chipDrawable.getOutline(outline);
        } else {
            // Alpha 0 makes the outline transparent.
            outline.setAlpha(0.0F);
        }

    }
}
