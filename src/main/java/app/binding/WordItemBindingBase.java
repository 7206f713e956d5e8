/*
 * Holds a word-list row's eleven views as final fields together with the row's word, and declares
 * setWord for the subclass that flags and rebinds it. A subclass hands every mapped view to the
 * constructor, which stores each one in the field of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.model.WordListResponse;

/**
 * Base for a word-list row: the word's texts, its audio and edit buttons and the delete check box.
 */
public abstract class WordItemBindingBase extends BindingBase {
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatImageView audioView;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView editView;
    @NonNull
    public final TextView groupNameView;
    @NonNull
    public final TextView lemmaView;
    @NonNull
    public final TextView phoneticView;
    @NonNull
    public final TextView posView;
    @NonNull
    public final TextView firstSentenceView;
    @NonNull
    public final TextView secondSentenceView;

    /**
     * Set this through setWord; a direct write is not flagged.
     */
    @Nullable
    public WordListResponse.Word word;

    /**
     * Parameters follow field order, and each view lands in its own field. Most are TextViews, so
     * passing two of them in the wrong order still compiles but binds the wrong view.
     */
    public WordItemBindingBase(DataBindingComponent bindingComponent, View root, AppCompatImageView iconView,
            AppCompatImageView audioView, CheckBox checkBox, TextView descriptionView, TextView editView,
            TextView groupNameView, TextView lemmaView, TextView phoneticView, TextView posView,
            TextView firstSentenceView, TextView secondSentenceView) {
        super(root, 0, bindingComponent);
        this.iconView = iconView;
        this.audioView = audioView;
        this.checkBox = checkBox;
        this.descriptionView = descriptionView;
        this.editView = editView;
        this.groupNameView = groupNameView;
        this.lemmaView = lemmaView;
        this.phoneticView = phoneticView;
        this.posView = posView;
        this.firstSentenceView = firstSentenceView;
        this.secondSentenceView = secondSentenceView;
    }

    public abstract void setWord(@Nullable WordListResponse.Word word);
}
