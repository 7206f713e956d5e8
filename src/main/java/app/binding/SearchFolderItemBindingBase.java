/*
 * Keeps a row's three views as final fields and the current word in mWord. setWord is left to the
 * subclass, which flags and binds the word.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.model.SearchWordListResponse;

/**
 * Base for a word list row: a group name, a lemma and their RelativeLayout root.
 */
public abstract class SearchFolderItemBindingBase extends BindingBase {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final TextView groupNameView;
    @NonNull
    public final TextView lemmaView;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Public and non-final: setWord writes it and the subclass reads it during executeBindings, so
     * a direct write sets no dirty bit.
     */
    public SearchWordListResponse.Word mWord;

    public abstract void setWord(@Nullable SearchWordListResponse.Word word);

    /**
     * Argument order differs from field order. relativeLayout becomes rootLayout, textView becomes
     * groupNameView and textView2 becomes lemmaView.
     */
    public SearchFolderItemBindingBase(View view, RelativeLayout relativeLayout, TextView textView, TextView textView2, DataBindingComponent bindingComponent) {
        super(view, 0, bindingComponent);
        this.groupNameView = textView;
        this.rootLayout = relativeLayout;
        this.lemmaView = textView2;
    }
}
