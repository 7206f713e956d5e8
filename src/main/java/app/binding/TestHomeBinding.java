/*
 * Abstract binding for the test home screen, holding twelve views: start, login and guest-start
 * buttons, a guest title and description, an available-count row and its text, ranking and graph
 * text buttons, a tab bar, a test title and a child container frame. A subclass resolves them and
 * passes them in one positional constructor call.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;

public abstract class TestHomeBinding extends BindingBase {
    @NonNull
    public final TextView availableCountView;
    @NonNull
    public final LinearLayout availableCountContainer;
    @NonNull
    public final Button guestStartButton;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final Button startButton;
    @NonNull
    public final FrameLayout childContainer;
    @NonNull
    public final TextView guestDescriptionView;
    @NonNull
    public final TextView guestTitleView;
    @NonNull
    public final AppCompatVDTextView graphButton;
    @NonNull
    public final AppCompatVDTextView rankingButton;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView testTitleView;

    /**
     * Three Buttons and four TextViews arrive positionally, so order alone tells them apart:
     * button goes to guestStartButton, button2 to loginButton, button3 to startButton, textView2
     * to guestDescriptionView, textView3 to guestTitleView, textView4 to testTitleView; the first
     * AppCompatVDTextView is graphButton and the second rankingButton.
     */
    public TestHomeBinding(DataBindingComponent bindingComponent, View view, TextView textView, LinearLayout linearLayout, Button button, Button button2, Button button3, FrameLayout frameLayout, TextView textView2, TextView textView3, AppCompatVDTextView appCompatVDTextView, AppCompatVDTextView appCompatVDTextView2, TabLayout tabLayout, TextView textView4) {
        super(view, 0, bindingComponent);
        this.availableCountView = textView;
        this.availableCountContainer = linearLayout;
        this.guestStartButton = button;
        this.loginButton = button2;
        this.startButton = button3;
        this.childContainer = frameLayout;
        this.guestDescriptionView = textView2;
        this.guestTitleView = textView3;
        this.graphButton = appCompatVDTextView;
        this.rankingButton = appCompatVDTextView2;
        this.tabLayout = tabLayout;
        this.testTitleView = textView4;
    }
}
