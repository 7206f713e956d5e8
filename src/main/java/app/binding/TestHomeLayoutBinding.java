/*
 * Binds the test home layout: the public constructor maps nineteen slots from the layout once, and
 * the private one casts twelve of them into TestHomeBinding's fields, clears the RelativeLayout
 * root's tag and schedules the first rebind. The appbar and five tab items take slots of their own
 * as well. No data is bound, so executeBindings just clears the dirty flag the constructor set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.view.AppCompatVDTextView;

public final class TestHomeLayoutBinding extends TestHomeBinding {
    public long mDirtyFlags = -1;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slot numbers are indexes into the mapBindings array; 18 is the highest, so the array is
        // sized 19, with slot 0 for the root.
        viewIdMap.put(R.id.appbar, 1);
        viewIdMap.put(R.id.tabs, 2);
        viewIdMap.put(R.id.vtWsv, 3);
        viewIdMap.put(R.id.vtEiken, 4);
        viewIdMap.put(R.id.vtToefl, 5);
        viewIdMap.put(R.id.vtToeic, 6);
        viewIdMap.put(R.id.vtUee, 7);
        viewIdMap.put(R.id.testTitle, 8);
        viewIdMap.put(R.id.btnStartTest, 9);
        viewIdMap.put(R.id.btnLogin, 10);
        viewIdMap.put(R.id.btnGuestStartTest, 11);
        viewIdMap.put(R.id.lblGuestTestTitle, 12);
        viewIdMap.put(R.id.lblGuestTestDescription, 13);
        viewIdMap.put(R.id.availableTestCountStackView, 14);
        viewIdMap.put(R.id.availableCount, 15);
        viewIdMap.put(R.id.showRanking, 16);
        viewIdMap.put(R.id.showGraph, 17);
        viewIdMap.put(R.id.childFragment, 18);
    }

    public TestHomeLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 19, null, viewIdMap));
    }

    // Receives the views resolved once from the layout so they can be passed to the super constructor.
    private TestHomeLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Mapping traced: 15 availableCount becomes availableCountView, 14 its container, 11
        // btnGuestStartTest guestStartButton, 10 btnLogin loginButton, 9 btnStartTest startButton,
        // 18 childFragment childContainer, 13 and 12 the guest description and title, 17 showGraph
        // graphButton, 16 showRanking rankingButton, 2 tabs tabLayout, 8 testTitle testTitleView.
        super(bindingComponent, view, (TextView) bindings[15], (LinearLayout) bindings[14], (Button) bindings[11], (Button) bindings[10], (Button) bindings[9], (FrameLayout) bindings[18], (TextView) bindings[13], (TextView) bindings[12], (AppCompatVDTextView) bindings[17], (AppCompatVDTextView) bindings[16], (TabLayout) bindings[2], (TextView) bindings[8]);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        TabItem tabItem = (TabItem) bindings[4];
        TabItem tabItem2 = (TabItem) bindings[5];
        TabItem tabItem3 = (TabItem) bindings[6];
        TabItem tabItem4 = (TabItem) bindings[7];
        TabItem tabItem5 = (TabItem) bindings[3];
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Nonzero, so hasPendingBindings reports true from here until executeBindings resets
            // it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
