/*
 * Holds the views of the dictionary word header as final fields and declares setWord for the
 * subclass that flags and binds the word. A subclass passes every view it mapped to the
 * constructor, which stores each one in the field of the same name; word starts null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.model.DictionaryWord;
import jp.telnovik.smpapp.ejje.view.BannerContainerView;

/**
 * Base for the dictionary word's header row: name, pronunciation, meaning and the explanation
 * sections, with the voice button and a banner.
 */
public abstract class DetailBindingBase extends BindingBase {
    @NonNull
    public final BannerContainerView bannerView;
    @NonNull
    public final TextView conjugationValuesView;
    @NonNull
    public final TextView grammarValuesView;
    @NonNull
    public final TextView idiomValuesView;
    @NonNull
    public final TextView meaningView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView phoneticSymbolView;
    @NonNull
    public final TextView syllableView;
    @NonNull
    public final LinearLayout voiceContainer;
    @NonNull
    public final AppCompatImageView voice;
    @NonNull
    public final LinearLayout descriptionLayout;

    /**
     * Set this through setWord; a direct write is not flagged.
     */
    @Nullable
    public DictionaryWord word;

    /**
     * Parameters follow field order, and each view lands in the field with its own name. A
     * subclass must pass views in exactly this sequence: swapping two TextViews would still
     * compile but bind the wrong view.
     */
    public DetailBindingBase(DataBindingComponent bindingComponent, View root, BannerContainerView bannerView,
            TextView conjugationValuesView, TextView grammarValuesView, TextView idiomValuesView, TextView meaningView,
            TextView nameView, TextView phoneticSymbolView, TextView syllableView, LinearLayout voiceContainer,
            AppCompatImageView voice, LinearLayout descriptionLayout) {
        super(root, 0, bindingComponent);
        this.bannerView = bannerView;
        this.conjugationValuesView = conjugationValuesView;
        this.grammarValuesView = grammarValuesView;
        this.idiomValuesView = idiomValuesView;
        this.meaningView = meaningView;
        this.nameView = nameView;
        this.phoneticSymbolView = phoneticSymbolView;
        this.syllableView = syllableView;
        this.voiceContainer = voiceContainer;
        this.voice = voice;
        this.descriptionLayout = descriptionLayout;
    }

    /**
     * Abstract, so each layout's binding decides which dirty bit a new word sets and when the
     * views are rewritten.
     */
    public abstract void setWord(@Nullable DictionaryWord word);
}
