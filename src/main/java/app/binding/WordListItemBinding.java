/*
 * Fills a word list row from a WordListResponse.Word: lemma, phonetic sign, posFirst text, Spanned
 * description and sentences, and the reibun's group name. The audio and pos views are set VISIBLE
 * or GONE by hasAudio and hasPos. setWord sets dirty bit 0x1 and schedules a rebind;
 * executeBindings clears the flags under the lock and rebinds the word views when bit 0x1 or the
 * initial bit 0x4 is set. The views are fields inherited from WordItemBindingBase.
 */
package app.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.WordListResponse;

public final class WordListItemBinding extends WordItemBindingBase {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Ids take slots 10 to 13 after the ten tag-found slots 0 to 9, so fourteen slots are
        // requested. Slot 0 is the root LinearLayout.
        viewIdMap.put(R.id.chkDelete, 10);
        viewIdMap.put(R.id.edit, 11);
        viewIdMap.put(R.id.lemmaLayout, 12);
        viewIdMap.put(R.id.phoneticLayout, 13);
    }

    public WordListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, viewIdMap));
    }

    // The views are looked up once and then handed to the super constructor.
    private WordListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up with WordItemBindingBase's constructor parameter order. Each
        // index stands for the view given that slot by its tag or by viewIdMap.
        super(bindingComponent, root,
                (AppCompatImageView) bindings[9],
                (AppCompatImageView) bindings[1],
                (CheckBox) bindings[10],
                (TextView) bindings[5],
                (TextView) bindings[11],
                (TextView) bindings[8],
                (TextView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[6],
                (TextView) bindings[7]);

        // The binding tag is cleared on each tag-found view once it is located; the id-found views
        // are left alone.
        iconView.setTag(null);
        audioView.setTag(null);
        descriptionView.setTag(null);
        groupNameView.setTag(null);
        lemmaView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag(null);
        phoneticView.setTag(null);
        posView.setTag(null);
        firstSentenceView.setTag(null);
        secondSentenceView.setTag(null);
        setRootTag(root);

        synchronized (this) {
            // Bit 0x4 forces the first pass to fill every word view and make iconView visible,
            // even before setWord is called.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WordListResponse.Word word = this.word;
        int audioVisibility = 0;
        int posVisibility = 0;
        String lemma = null;
        Spanned firstSentence = null;
        CharSequence groupName = null;
        Spanned description = null;
        String phoneticSgn = null;
        Spanned secondSentence = null;
        String posFirst = null;

        // Mask 5 is word bit 0x1 plus initial bit 0x4. Every word-derived value is read in this
        // one block from the single word reference taken above.
        if ((dirtyFlags & 5L) != 0L) {
            boolean hasAudio = false;
            boolean hasPos = false;
            WordListResponse.Word.Reibun reibun = null;
            if (word != null) {
                hasPos = word.hasPos();
                lemma = word.getLemma();
                hasAudio = word.hasAudio();
                phoneticSgn = word.getPhoneticSgn();
                firstSentence = word.firstSentenceHtml();
                posFirst = word.posFirst();
                secondSentence = word.secondSentenceHtml();
                reibun = word.getReibun();
                description = word.descriptionHtml();
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (hasPos) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (hasAudio) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Example: a word with hasAudio false and hasPos true leaves audio GONE and pos
            // VISIBLE. A null word makes both GONE and every text null.
            audioVisibility = hasAudio ? View.VISIBLE : View.GONE;
            posVisibility = hasPos ? View.VISIBLE : View.GONE;
            // Without a reibun the group name stays null, which clears that view.
            if (reibun != null) {
                groupName = reibun.getGroupName();
            }
        }
        if ((dirtyFlags & 6L) != 0L) {
            dirtyFlags |= 0x80L;
        }
        // Mask 6 pairs bit 0x2 with the initial bit 0x4. In this class only the constructor sets a
        // bit in that mask, so iconView is made visible on the first pass after construction.
        if ((dirtyFlags & 6L) != 0L) {
            iconView.setVisibility(View.VISIBLE);
        }
        if ((dirtyFlags & 5L) != 0L) {
            audioView.setVisibility(audioVisibility);
            TextViewBindingAdapter.setText(this.descriptionView, description);
            TextViewBindingAdapter.setText(this.groupNameView, groupName);
            TextViewBindingAdapter.setText(this.lemmaView, lemma);
            TextViewBindingAdapter.setText(this.phoneticView, phoneticSgn);
            TextViewBindingAdapter.setText(this.posView, posFirst);
            posView.setVisibility(posVisibility);
            TextViewBindingAdapter.setText(this.firstSentenceView, firstSentence);
            TextViewBindingAdapter.setText(this.secondSentenceView, secondSentence);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return !(dirtyFlags == 0L);
        }
    }

    @Override
    public final void setWord(@Nullable WordListResponse.Word word) {
        this.word = word;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }
}
