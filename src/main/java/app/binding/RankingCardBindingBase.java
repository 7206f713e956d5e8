/*
 * Holds the nullable ranking variable and declares setRanking. It passes root, the local field
 * count and the component, typed as Object, straight to BindingBase, and holds no views of its
 * own.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.model.VtRankingResponse;


/**
 * スコアランキングリスト項目のベースバインディング.
 */
public abstract class RankingCardBindingBase extends BindingBase {
    public RankingCardBindingBase(View root, int localFieldCount, Object bindingComponent) { super(root, localFieldCount, bindingComponent); }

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
