/*
 * Binds one DictionaryWord to the word detail layout. setWord stores the word, sets dirty bit 0x1
 * and requests a rebind. executeBindings then reads word, explanation and the idioms, conjugation,
 * grammar and learning-level sections, treating any null link as an absent section. Each section's
 * text and visibility are worked out together, and a section whose description is null is hidden
 * along with its values view. When bit 0x1 or 0x2 is set, one pass writes every view, both those
 * held by DetailBindingBase and the five TextViews declared here.
 */
package app.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.DictionaryWord;
import jp.telnovik.smpapp.ejje.view.BannerContainerView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class DictionaryWordDetailBinding extends DetailBindingBase {
    /**
     * Only slots 14 and 15 are looked up by id here, and slots 0 to 13 are not in this map.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set, and the constructor then narrows it to 0x2.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final TextView grammarView;
    @NonNull
    public final TextView levelView;
    /**
     * levelView receives the learning level's description and this view receives its values, as
     * executeBindings shows.
     */
    @NonNull
    public final TextView levelDescriptionView;
    @NonNull
    public final TextView conjugationView;
    @NonNull
    public final TextView idiomView;

    static {
        viewIdMap.put(R.id.syllableAndPronunciation, 14);
        viewIdMap.put(R.id.adView, 15);
    }

    public DictionaryWordDetailBinding(
            @Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 16 slots cover indexes 0 to 15, the highest being adView at 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, viewIdMap));
    }

    private DictionaryWordDetailBinding(
            final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The casts follow the parent constructor's parameter order, and many of them are
        // TextView, so a wrong index still compiles but fills the wrong field.
        super(bindingComponent, root, (BannerContainerView) bindings[15], (TextView) bindings[7],
                (TextView) bindings[11], (TextView) bindings[9], (TextView) bindings[5], (TextView) bindings[1],
                (TextView) bindings[4], (TextView) bindings[3], (LinearLayout) bindings[14],
                (AppCompatImageView) bindings[2], (LinearLayout) bindings[0]);
        super.conjugationValuesView.setTag(null);
        super.grammarValuesView.setTag(null);
        super.idiomValuesView.setTag(null);
        this.grammarView = (TextView) bindings[10];
        this.grammarView.setTag(null);
        this.levelView = (TextView) bindings[12];
        this.levelView.setTag(null);
        this.levelDescriptionView = (TextView) bindings[13];
        this.levelDescriptionView.setTag(null);
        this.conjugationView = (TextView) bindings[6];
        this.conjugationView.setTag(null);
        this.idiomView = (TextView) bindings[8];
        this.idiomView.setTag(null);
        super.meaningView.setTag(null);
        super.nameView.setTag(null);
        super.phoneticSymbolView.setTag(null);
        super.syllableView.setTag(null);
        super.voice.setTag(null);
        super.descriptionLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Bit 0x2 makes the first executeBindings write every view even if setWord is never
            // called. With word null, name and meaning are cleared, and all four sections and the
            // voice view become GONE.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the same lock setWord uses. A setWord that arrives
        // during this pass sets 0x1 again and triggers a later pass instead of being lost.
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        DictionaryWord word = this.word;
        // Bits 0x1 and 0x2 mark the word or the whole binding as changed.
        long wordFlags = flags & 0x3L;
        // Initialized here because the null-learningLevel branch below assigns only levelValues,
        // so this must already hold null for that path.
        String levelDescription = null;
        Spanned idiomValues;
        String syllable;
        String grammarDescription;
        int idiomVisibility;
        int audioSourceVisibility;
        int conjugationVisibility;
        String name;
        String mainMeaning;
        Spanned grammarValues;
        int grammarVisibility;
        int levelVisibility;
        String levelValues;
        Spanned conjugationValues;
        String idiomDescription;
        String conjugationDescription;
        String phoneticSymbol;
        // With neither bit 0x1 nor 0x2 set, the locals get defaults. The write block below tests
        // the same bits, so no view is touched.
        if (wordFlags != 0L) {
            DictionaryWord.FromJson explanation;
            // A null word leaves name, meaning and explanation null, which in turn makes every
            // section absent.
            if (word != null) {
                mainMeaning = word.mainMeaning();
                explanation = word.getExplanation();
                name = word.getName();
            } else {
                name = null;
                mainMeaning = null;
                explanation = null;
            }
            DictionaryWord.FromJson.Idioms idioms;
            DictionaryWord.FromJson.Conjugation conjugation;
            String audioSource;
            DictionaryWord.FromJson.Grammar grammar;
            DictionaryWord.FromJson.LearningLevel learningLevel;
            if (explanation != null) {
                phoneticSymbol = explanation.getPhoneticSymbol();
                syllable = explanation.getSyllable();
                idioms = explanation.getIdioms();
                conjugation = explanation.getConjugation();
                audioSource = explanation.getAudioSource();
                grammar = explanation.getGrammar();
                learningLevel = explanation.getLearningLevel();
            } else {
                learningLevel = null;
                phoneticSymbol = null;
                syllable = null;
                idioms = null;
                conjugation = null;
                audioSource = null;
                grammar = null;
            }
            if (idioms != null) {
                idiomDescription = idioms.getDescription();
                idiomValues = idioms.values();
            } else {
                idiomValues = null;
                idiomDescription = null;
            }
            if (conjugation != null) {
                conjugationDescription = conjugation.getDescription();
                conjugationValues = conjugation.values();
            } else {
                conjugationValues = null;
                conjugationDescription = null;
            }
            // The audio source only decides the voice view's visibility, and the string itself is
            // never shown.
            boolean noAudioSource = audioSource == null;
            if (wordFlags != 0L) {
                flags |= noAudioSource ? 0x800L : 0x400L;
            }
            if (grammar != null) {
                grammarDescription = grammar.getDescription();
                grammarValues = grammar.values();
            } else {
                grammarDescription = null;
                grammarValues = null;
            }
            if (learningLevel != null) {
                levelDescription = learningLevel.getDescription();
                levelValues = learningLevel.values();
            } else {
                levelValues = null;
            }
            // Visibility follows the description, not the values. For example, idioms present with
            // getDescription() returning null gives idiomVisibility 8, hiding idiomView and
            // idiomValuesView even if values() has text.
            boolean noIdioms = idiomDescription == null;
            boolean noConjugation = conjugationDescription == null;
            audioSourceVisibility = noAudioSource ? 8 : 0;
            boolean noGrammar = grammarDescription == null;
            // When learningLevel is null, levelDescription keeps its initial null and the level
            // views are hidden.
            boolean noLevel = levelDescription == null;
            if ((flags & 0x3L) != 0L) {
                flags |= noIdioms ? 0x8L : 0x4L;
            }
            if ((flags & 0x3L) != 0L) {
                flags |= noConjugation ? 0x200L : 0x100L;
            }
            if ((flags & 0x3L) != 0L) {
                flags |= noGrammar ? 0x80L : 0x40L;
            }
            if ((flags & 0x3L) != 0L) {
                flags |= noLevel ? 0x20L : 0x10L;
            }
            // 8 is View.GONE and 0 is View.VISIBLE.
            idiomVisibility = noIdioms ? 8 : 0;
            conjugationVisibility = noConjugation ? 8 : 0;
            grammarVisibility = noGrammar ? 8 : 0;
            levelVisibility = noLevel ? 8 : 0;
        } else {
            grammarVisibility = 0;
            idiomVisibility = 0;
            audioSourceVisibility = 0;
            conjugationVisibility = 0;
            mainMeaning = null;
            name = null;
            levelDescription = null;
            levelValues = null;
            conjugationDescription = null;
            idiomDescription = null;
            phoneticSymbol = null;
            conjugationValues = null;
            grammarValues = null;
            grammarDescription = null;
            idiomValues = null;
            syllable = null;
            levelVisibility = 0;
        }
        // Only bits above 0x3 were ORed into flags, so this test matches wordFlags.
        if ((flags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(super.conjugationValuesView, conjugationValues);
            super.conjugationValuesView.setVisibility(conjugationVisibility);
            TextViewBindingAdapter.setText(super.grammarValuesView, grammarValues);
            super.grammarValuesView.setVisibility(grammarVisibility);
            TextViewBindingAdapter.setText(super.idiomValuesView, idiomValues);
            super.idiomValuesView.setVisibility(idiomVisibility);
            // The description view and the values view of each section share one visibility, so
            // they always show or hide together.
            TextViewBindingAdapter.setText(this.grammarView, grammarDescription);
            this.grammarView.setVisibility(grammarVisibility);
            TextViewBindingAdapter.setText(this.levelView, levelDescription);
            this.levelView.setVisibility(levelVisibility);
            // levelDescriptionView gets the level values and levelView got the description on the
            // line above.
            TextViewBindingAdapter.setText(this.levelDescriptionView, levelValues);
            this.levelDescriptionView.setVisibility(levelVisibility);
            TextViewBindingAdapter.setText(this.conjugationView, conjugationDescription);
            this.conjugationView.setVisibility(conjugationVisibility);
            TextViewBindingAdapter.setText(this.idiomView, idiomDescription);
            this.idiomView.setVisibility(idiomVisibility);
            TextViewBindingAdapter.setText(super.meaningView, mainMeaning);
            TextViewBindingAdapter.setText(super.nameView, name);
            TextViewBindingAdapter.setText(super.phoneticSymbolView, phoneticSymbol);
            TextViewBindingAdapter.setText(super.syllableView, syllable);
            // The voice view only has its visibility set, with no text written to it.
            super.voice.setVisibility(audioSourceVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The view does not change here. It updates on the next executeBindings, which reads the word
     * through bit 0x1.
     */
    @Override
    public final void setWord(
            @Nullable final DictionaryWord dictionaryWord) {
        // The field is assigned before the bit is set, so the pass triggered by this call reads
        // the new word.
        this.word = dictionaryWord;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }
}
