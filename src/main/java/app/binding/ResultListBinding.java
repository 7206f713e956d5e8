/*
 * Holds the views of a result list: two BannerContainerView slots, an empty-state label, a loading
 * ProgressBar and the RecyclerView. ResultsFragmentBinding resolves these views and passes them
 * in.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import jp.telnovik.smpapp.ejje.view.BannerContainerView;

import androidx.databinding.DataBindingComponent;

/**
 * 検索結果リストのバインディング.
 */
public abstract class ResultListBinding extends BindingBase {
    /**
     * Parameters are in alphabetical order. Callers pass views by position, so the slot casts in
     * ResultsFragmentBinding must follow this order.
     */
    public ResultListBinding(DataBindingComponent bindingComponent, View root, BannerContainerView bottomAdView, BannerContainerView centerAdView, TextView emptyLabel, ProgressBar loadingBar, RecyclerView resultList) {
        super(root, 0, bindingComponent);
        this.bottomAdView = bottomAdView;
        this.centerAdView = centerAdView;
        this.emptyLabel = emptyLabel;
        this.loadingBar = loadingBar;
        this.resultList = resultList;
    }

    @NonNull
    public final BannerContainerView bottomAdView;
    @NonNull
    public final BannerContainerView centerAdView;
    @NonNull
    public final TextView emptyLabel;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final RecyclerView resultList;
}
