/*
 * Abstract binding for a search bar layout holding a container frame, an autocomplete input, a
 * result list and a premium button view, all supplied positionally by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.view.AppCompatVDAutoCompleteTextView;

public abstract class SearchBarBinding extends BindingBase {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AppCompatVDAutoCompleteTextView searchInput;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View premiumButton;

    /**
     * Parameters are stored in order under new names: the frame to container, the input to
     * searchInput, the list to recyclerView and the last view to premiumButton.
     */
    public SearchBarBinding(DataBindingComponent bindingComponent, View view, FrameLayout frameLayout, AppCompatVDAutoCompleteTextView appCompatVDAutoCompleteTextView, RecyclerView recyclerView, View premiumButton) {
        super(view, 0, bindingComponent);
        this.container = frameLayout;
        this.searchInput = appCompatVDAutoCompleteTextView;
        this.recyclerView = recyclerView;
        this.premiumButton = premiumButton;
    }
}
