/*
 * Holds a row made of an icon and a label, plus the styled text to show in it; subclasses
 * implement setText to store that text and schedule its binding.
 */
package app.binding;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;

public abstract class TextSpanBaseBinding extends BindingBase {
	public final static int NO_ID;

	static {
		NO_ID = 0;
	}

	@NonNull
	public final AppCompatImageView icon;
	@NonNull
	public final TextView label;

	/**
	 * Read on each binding pass; set it through setText so a dirty bit is raised.
	 */
	public Spanned text;

	public abstract void setText(@Nullable final Spanned text);

	public TextSpanBaseBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView icon, TextView label) {
		super(root, 0, bindingComponent);
		this.icon = icon;
		this.label = label;
	}

}
