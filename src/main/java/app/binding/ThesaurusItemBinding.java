/*
 * Abstract binding for a thesaurus entry: it holds a LinearLayout and an ApiThesaurus model slot
 * that a subclass's setThesaurus fills before requesting a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryThesaurus;

public abstract class ThesaurusItemBinding extends BindingBase {
    @NonNull
    public final LinearLayout thesaurusLayout;
    public DictionaryThesaurus.ApiThesaurus mThesaurus;

    /**
     * Null is allowed; the subclass decides how the model, or its absence, reaches the views.
     */
    public abstract void setThesaurus(@Nullable DictionaryThesaurus.ApiThesaurus apiThesaurus);

    public ThesaurusItemBinding(DataBindingComponent bindingComponent, View view, LinearLayout linearLayout) {
        super(view, 0, bindingComponent);
        this.thesaurusLayout = linearLayout;
    }
}
