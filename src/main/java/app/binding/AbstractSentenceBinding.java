/*
 * Base for a row binding that shows a SentenceListResult.Sentence in two text views plus a
 * CheckedTextView. The sentence enters only through setSentence. SentenceBinding implements it by
 * storing the sentence in the sentence field, marking it dirty and scheduling a rebind that fills
 * the three views.
 */
package app.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.model.SentenceListResult;

public abstract class AbstractSentenceBinding extends BindingBase {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final TextView firstSentenceView;
    @NonNull
    public final TextView secondSentenceView;
    @NonNull
    public final CheckedTextView selectedCheckBox;

    public SentenceListResult.Sentence sentence;

    /**
     * Note the argument order: first text view, then the check box, then the second text view.
     */
    public AbstractSentenceBinding(DataBindingComponent bindingComponent, View root, TextView firstSentenceView, CheckedTextView selectedCheckBox, TextView secondSentenceView) {
        super(root, 0, bindingComponent);
        this.firstSentenceView = firstSentenceView;
        this.selectedCheckBox = selectedCheckBox;
        this.secondSentenceView = secondSentenceView;
    }

    public abstract void setSentence(@Nullable SentenceListResult.Sentence sentence);
}
