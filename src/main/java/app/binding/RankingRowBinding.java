/*
 * Renders a VtRankingResponse.Ranking as a row of rank, nickname and score TextViews inside a
 * LinearLayout. setRanking records the object, ORs 0x1 into dirtyFlags and requests a rebind.
 * executeBindings copies and zeroes the flags while holding the lock, then pulls rankedStr,
 * scoreStr and getNickname from the ranking and sets them on the views. The constructor's 0x2
 * makes one pass happen before any ranking arrives.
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
public final class RankingRowBinding extends RankingRowBindingBase {
    // views
    @NonNull
    public final TextView rankText;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView scoreText;

    public RankingRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers the root LinearLayout in slot 0 and rankText, nicknameText and
        // scoreText in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private RankingRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Reading and clearing happen in one synchronized block. A setRanking that runs afterwards
        // therefore sets its bit on a zero value and triggers a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final VtRankingResponse.Ranking ranking = this.ranking;
        String stringScore = null;
        String applyStringNickname = null;
        String applyStringRank = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no ranking all three strings stay null, so the texts are cleared instead of
                // showing a previous item.
                if (ranking != null) {
                    // read ranking.rankedStr()
                    applyStringRank = ranking.rankedStr();
                    // read ranking.scoreStr()
                    stringScore = ranking.scoreStr();
                    // read ranking.nickname
                    applyStringNickname = ranking.getNickname();
                }
        }
        // Example: the first pass sees 0x2; 0x2 & 0x3 is non-zero, so all three views are written,
        // even if ranking is still null.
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
