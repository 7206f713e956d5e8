/*
 * Holds the views of a menu layout: five text entries, a root frame and a frame for a child
 * fragment. It keeps no model or dirty state. Subclasses look the views up and pass them in, and
 * the base is set up with zero local fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;
import androidx.databinding.DataBindingComponent;

public abstract class MenuBaseBinding extends BindingBase {
	@NonNull
	public final AppCompatVDTextView aboutText;
	@NonNull
	public final FrameLayout childFragmentFrame;
	@NonNull
	public final FrameLayout rootFrame;
	@NonNull
	public final AppCompatVDTextView helpText;
	@NonNull
	public final AppCompatVDTextView historyText;
	@NonNull
	public final AppCompatVDTextView inquiryText;
	@NonNull
	public final AppCompatVDTextView loginText;

	/**
	 * Stores each view as passed; the subclass decides which looked-up slot goes to which
	 * parameter.
	 */
	public MenuBaseBinding(DataBindingComponent bindingComponent, View root, AppCompatVDTextView aboutText, FrameLayout childFragmentFrame, FrameLayout rootFrame, AppCompatVDTextView helpText, AppCompatVDTextView historyText, AppCompatVDTextView inquiryText, AppCompatVDTextView loginText) {
		super(root, 0, bindingComponent);
		this.aboutText = aboutText;
		this.childFragmentFrame = childFragmentFrame;
		this.rootFrame = rootFrame;
		this.helpText = helpText;
		this.historyText = historyText;
		this.inquiryText = inquiryText;
		this.loginText = loginText;
	}
}
