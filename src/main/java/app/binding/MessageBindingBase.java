package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;

/**
 * 汎用のメッセージ種別ベースバインディング.
 */
public abstract class MessageBindingBase extends BindingBase {
    /**
     * Only the message text is a view here. Message and visibility are bound values that the
     * subclass applies on rebind.
     */
    public MessageBindingBase(DataBindingComponent bindingComponent, View root, TextView messageText) {
        super(root, 0, bindingComponent);
        this.messageText = messageText;
    }

    @NonNull
    public final TextView messageText;
    // variables
    @Nullable
    public String message;
    /**
     * Defaults to 0, which is View.VISIBLE, until setVisibility is called.
     */
    public int visibility;

    /**
     * Sets the message.
     *
     * @param message the message
     */
    public abstract void setMessage(@Nullable String message);

    /**
     * Sets the visibility of the progress bar.
     *
     * @param visibility the visibility
     */
    public abstract void setVisibility(int visibility);
}
