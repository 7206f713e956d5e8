/*
 * Base for a row binding that shows a WordListResponse.Group and a WordListResponse.Word. Subclass
 * setters store them in the group and word fields, and WordGroupBinding then fills the group name
 * and two sentence views from them; the other views are only held. Two of the final fields are
 * declared below the constructor, but Java still requires it to assign each of them exactly once.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.telnovik.smpapp.ejje.model.WordListResponse;
import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;

public abstract class AbstractWordGroupBinding extends BindingBase {

    @NonNull
    public final TextView deleteCardView;
    @NonNull
    public final AppCompatVDTextView descriptionView;
    @NonNull
    public final TextView firstSentenceView;
    @NonNull
    public final AppCompatVDTextView groupNameView;
    @NonNull
    public final TextView secondSentenceView;

    public WordListResponse.Group group;
    public WordListResponse.Word word;

    /**
     * Seven views in this order: delete card, description, edit-description layout, group name,
     * first sentence, second sentence, sentence layout. WordGroupBinding casts each from its own
     * slot index.
     */
    public AbstractWordGroupBinding(DataBindingComponent bindingComponent, View root, TextView deleteCardView, AppCompatVDTextView descriptionView, FrameLayout editDescriptionLayout, AppCompatVDTextView groupNameView, TextView firstSentenceView, TextView secondSentenceView, RelativeLayout sentenceLayout) {
        super(root, 0, bindingComponent);
        this.deleteCardView = deleteCardView;
        this.descriptionView = descriptionView;
        this.editDescriptionLayout = editDescriptionLayout;
        this.groupNameView = groupNameView;
        this.firstSentenceView = firstSentenceView;
        this.secondSentenceView = secondSentenceView;
        this.sentenceLayout = sentenceLayout;
    }

    @NonNull
    public final FrameLayout editDescriptionLayout;
    @NonNull
    public final RelativeLayout sentenceLayout;

    public abstract void setGroup(@Nullable WordListResponse.Group group);

    public abstract void setWord(@Nullable WordListResponse.Word word);
}
