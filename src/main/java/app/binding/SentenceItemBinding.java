/*
 * Fills one sentence row from an ApiSentence: the source name becomes the title, English the body
 * and Japanese the footer, and the leading icon shows only when audio exists. setSentence stores
 * the model, sets bit 0x1 and requests a rebind. executeBindings reads and clears the flags under
 * the lock, then writes all four views together if bit 0x1 or the initial bit 0x2 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionarySentence;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class SentenceItemBinding extends SentenceBaseBinding {
	@Nullable
	public final static SparseIntArray idIndexMap;

	static {
		idIndexMap = new SparseIntArray();
		// Only the copy icon needs an id entry. It lands in slot 5 and becomes trailingIcon, while
		// the other views fill slots 1 to 4 without an entry here and slot 0 is the root.
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.copy, 5);
	}

	public long dirtyFlags;

	public SentenceItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
		// the layout's views are looked up once and handed on by index
		this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, idIndexMap));
	}

	private SentenceItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {

		super(bindingComponent, view,
				(AppCompatImageView) bindings[1],
				(AppCompatImageView) bindings[5],
				(TextView) bindings[4],
				(TextView) bindings[2],
				(TextView) bindings[3]
		);

		dirtyFlags = -1;

		this.leadingIcon.setTag(null);

		this.titleView.setTag(null);

		this.bodyView.setTag(null);

		this.footerView.setTag(null);

		((RelativeLayout) bindings[0]).setTag(null);

		setRootTag(view);

		synchronized(this) {
			// Bit 0x2 makes the first pass write every view; with no sentence set, the texts are
			// null and the icon is invisible.
			dirtyFlags = 0x2;
		}

		requestRebind();
	}

	@Override
	public final void executeBindings() {

		long dirtyFlags;

		boolean modelAudioExists = false;

		int audioIconVisibility = View.VISIBLE;

		String modelSrcName = null;

		String modelSentencesJa = null;

		String modelSentencesEn = null;

		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0x0;
		}

		DictionarySentence.ApiSentence model0 = this.sentence;

		// region Binding Implementation

		if( ((dirtyFlags & 0x3) != 0) ) {
			// With a null sentence nothing is read, so the texts stay null and audio counts as
			// absent, which hides the icon.
			if(model0 != null) {
				modelSentencesJa = model0.getSentencesJa();

				modelSrcName = model0.getSrcName();

				modelSentencesEn = model0.getSentencesEn();

				modelAudioExists = model0.getAudioExists();
			}

			if( ((dirtyFlags & 0x3) != 0) ) {
				dirtyFlags |= modelAudioExists ? 0x8 : 0x4;
			}

			// the audio icon keeps its space but is hidden when there is no audio
			if(!modelAudioExists) {
				audioIconVisibility = View.INVISIBLE;
			}
		}

		if( ((dirtyFlags & 0x3) != 0) ) {
			this.leadingIcon.setVisibility(audioIconVisibility);
			TextViewBindingAdapter.setText( this.titleView, modelSrcName);
			TextViewBindingAdapter.setText( this.bodyView, modelSentencesEn);
			TextViewBindingAdapter.setText( this.footerView, modelSentencesJa);
		}
		// endregion
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return dirtyFlags != 0;
		}
	}

	// region View Model Accessors
	@Override
	public final void setSentence(@Nullable final DictionarySentence.ApiSentence sentence) {
		this.sentence = sentence;
		synchronized (this) {
			// Setting the bit under the lock pairs with executeBindings, which reads and clears
			// the same field under it.
			dirtyFlags |= 0x1;
		}
		notifyChange();
		requestRebind();
	}
	// endregion
}
