/*
 * Holds the views of one sentence row, two icons and three texts, plus the sentence currently
 * shown. Subclasses implement setSentence; in SentenceItemBinding it stores the sentence, raises a
 * dirty bit and requests a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionarySentence;
import androidx.databinding.DataBindingComponent;

public abstract class SentenceBaseBinding extends BindingBase {
	public final static int NO_ID;

	static {
		NO_ID = 0;
	}

	@NonNull
	public final AppCompatImageView leadingIcon;
	@NonNull
	public final AppCompatImageView trailingIcon;
	@NonNull
	public final TextView titleView;
	@NonNull
	public final TextView bodyView;
	@NonNull
	public final TextView footerView;

	/**
	 * Read by executeBindings on each pass. Assigning it directly sets no dirty bit, so go through
	 * setSentence.
	 */
	public DictionarySentence.ApiSentence sentence;

	public abstract void setSentence(@Nullable final DictionarySentence.ApiSentence sentence);

	public SentenceBaseBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView leadingIcon, AppCompatImageView trailingIcon, TextView titleView, TextView bodyView, TextView footerView) {
		super(root, 0, bindingComponent);
		this.leadingIcon = leadingIcon;
		this.trailingIcon = trailingIcon;
		this.titleView = titleView;
		this.bodyView = bodyView;
		this.footerView = footerView;
	}

}
