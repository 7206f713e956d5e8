/*
 * Declares the nullable ranking variable and the abstract setRanking for row layouts. It hands
 * root, the local field count and an Object component unchanged to BindingBase. The view fields
 * live in the subclass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.model.VtRankingResponse;


/**
 * スコアランキングリスト項目のベースバインディング.
 */
public abstract class RankingRowBindingBase extends BindingBase {
    public RankingRowBindingBase(View root, int localFieldCount, Object bindingComponent) { super(root, localFieldCount, bindingComponent); }

    // variables
    @Nullable
    public VtRankingResponse.Ranking ranking;

    /**
     * Sets the ranking to display.
     *
     * @param ranking the ranking
     */
    public abstract void setRanking(@Nullable VtRankingResponse.Ranking ranking);
    public static final int defaultValue = 0x0;
}
