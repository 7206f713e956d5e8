/*
 * Fills a thesaurus row from an ApiThesaurus: the joined synonyms go to one text and the Japanese
 * to the other. setThesaurus stores the entry, sets bit 0x1 and requests a rebind. executeBindings
 * reads and clears the flags under the lock and writes both texts when bit 0x1 or the initial bit
 * 0x2 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryThesaurus;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ThesaurusBinding extends ThesaurusBaseBinding {
	@Nullable
	public final static SparseIntArray idIndexMap;

	static {
		idIndexMap = new SparseIntArray();
		// Only the arrow needs an id entry, and it lands in slot 3; slots 0 to 2 hold the
		// container, synonyms and Japanese views.
		idIndexMap.put(jp.telnovik.smpapp.ejje.R.id.arrow, 3);
	}

	public long dirtyFlags;

	public ThesaurusBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
		// the layout's views are looked up once and handed on by index
		this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, idIndexMap));
	}

	private ThesaurusBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {

		super(view,
				(RelativeLayout) bindings[0],
				(TextView) bindings[1],
				(TextView) bindings[2],
				bindingComponent
		);

		dirtyFlags = -1;

		AppCompatImageView arrowView = (AppCompatImageView) bindings[3];

		this.container.setTag(null);

		this.synonymsView.setTag(null);

		this.japaneseView.setTag(null);

		setRootTag(view);

		synchronized(this) {
			// 0x2 makes the first pass write both texts, which are null when no entry is set yet.
			dirtyFlags = 0x2;
		}

		requestRebind();
	}

	@Override
	public final void executeBindings() {

		long dirtyFlags;

		String modelJoinedSynonyms = null;

		String modelJapanese = null;

		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0x0;
		}

		// region Binding Implementation
		DictionaryThesaurus.ApiThesaurus model0 = this.thesaurus;

		// Both values stay null when there is no entry, so the views show empty text rather than
		// stale data.
		if( ((dirtyFlags & 0x3) != 0) ) {
			if(model0 != null) {
				modelJoinedSynonyms = model0.joinedSynonyms();
			}
			if(model0 != null) {
				modelJapanese = model0.japanese();
			}

		}

		if( ((dirtyFlags & 0x3) != 0) ) {
			TextViewBindingAdapter.setText( this.synonymsView, modelJoinedSynonyms);
			TextViewBindingAdapter.setText( this.japaneseView, modelJapanese);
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
	public final void setThesaurus(@Nullable final DictionaryThesaurus.ApiThesaurus thesaurus) {
		this.thesaurus = thesaurus;
		synchronized (this) {
			// The bit is set under the same lock that executeBindings uses to read and clear it.
			dirtyFlags |= 0x1;
		}
		notifyChange();
		requestRebind();
	}
	// endregion
}
