/*
 * Shows one VtRankingResponse.Ranking in a LinearLayout with rank, nickname and score texts.
 * setRanking stores the value, sets bit 0x1 and requests a rebind. executeBindings swaps the flags
 * for zero under the lock, reads the three strings from the ranking and writes them to the views.
 * Bit 0x2 is set only by the constructor, so the first pass runs before any ranking is given.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.model.VtRankingResponse;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * スコアランキングリスト項目のバインディング.
 */
public final class RankingCardBinding extends RankingCardBindingBase {
    // views
    @NonNull
    public final TextView rankText;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView scoreText;

    public RankingCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots with no id map: the root LinearLayout at 0 and the three texts at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private RankingCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The call goes to RankingCardBindingBase, which takes the component as Object, and passes
        // no views up. This class keeps the views itself.
        super(root, 0, bindingComponent);
        ((LinearLayout) bindings[0]).setTag(null);
        this.rankText = (TextView) bindings[1];
        this.rankText.setTag(null);
        this.nicknameText = (TextView) bindings[2];
        this.nicknameText.setTag(null);
        this.scoreText = (TextView) bindings[3];
        this.scoreText.setTag(null);
        setRootTag(root);
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final VtRankingResponse.Ranking ranking = this.ranking;
        String stringScore = null;
        String applyStringNickname = null;
        String applyStringRank = null;

        // The mask 0x3 matches both the setter bit and the initial bit, so either one refreshes
        // all three texts.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null ranking leaves all three strings null, and the views then get null text
                // rather than keeping old values.
                if (ranking != null) {
                    // read ranking.rankedStr()
                    applyStringRank = ranking.rankedStr();
                    // read ranking.scoreStr()
                    stringScore = ranking.scoreStr();
                    // read ranking.nickname
                    applyStringNickname = ranking.getNickname();
                }
        }
        // Example: after setRanking the flags are 0x1; 0x1 & 0x3 is 1, so rank, nickname and score
        // are all written.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.rankText, applyStringRank);
            TextViewBindingAdapter.setText(this.nicknameText, applyStringNickname);
            TextViewBindingAdapter.setText(this.scoreText, stringScore);
        }
    }

    @Override
    public final void setRanking(@Nullable VtRankingResponse.Ranking ranking) {
        this.ranking = ranking;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        super.requestRebind();
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
