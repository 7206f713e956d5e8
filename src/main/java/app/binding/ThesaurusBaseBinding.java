/*
 * Holds a thesaurus row, its container and two texts, plus the entry being shown; subclasses
 * implement setThesaurus to store an entry and schedule its binding.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryThesaurus;
import androidx.databinding.DataBindingComponent;

public abstract class ThesaurusBaseBinding extends BindingBase {
	public final static int NO_ID;

	static {
		NO_ID = 0;
	}

	@NonNull
	public final RelativeLayout container;
	@NonNull
	public final TextView synonymsView;
	@NonNull
	public final TextView japaneseView;

	public DictionaryThesaurus.ApiThesaurus thesaurus;

	public abstract void setThesaurus(@Nullable final DictionaryThesaurus.ApiThesaurus thesaurus);

	/**
	 * Unlike the other bases here, root comes first and the component last, so subclasses must
	 * pass arguments in this order.
	 */
	public ThesaurusBaseBinding(View root, RelativeLayout container, TextView synonymsView, TextView japaneseView, DataBindingComponent bindingComponent) {
		super(root, 0, bindingComponent);
		this.container = container;
		this.synonymsView = synonymsView;
		this.japaneseView = japaneseView;
	}

}
