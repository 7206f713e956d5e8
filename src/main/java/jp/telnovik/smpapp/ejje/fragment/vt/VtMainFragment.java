/*
 * Hosts a five-tab vocabulary screen: a ViewPager of VtCategoryTopPageFragment pages, one per
 * index, linked to a TabLayout whose tabs get custom colored labels. When the selected page
 * changes, the fragment looks up that page by the tag FragmentPagerAdapter gave it and asks it to
 * refresh its opening views. The host activity is cast to NavigationHost in onAttach, and it sets
 * the action bar title and back button when the options menu is built. A screen-view event is
 * pushed to Tag Manager each time the fragment is shown again.
 */
package jp.telnovik.smpapp.ejje.fragment.vt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tagmanager.DataLayer;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.analytics.ScreenName;
import jp.telnovik.smpapp.ejje.viewer.common.DisplayUtils;
import jp.telnovik.smpapp.ejje.viewer.common.NavigationHost;
import jp.telnovik.smpapp.ejje.viewer.view.RoundRectangleView;

/**
 * 単語帳（メイン）フラグメントクラス
 *
 */
public class VtMainFragment extends Fragment {

    private static final String TAG = VtMainFragment.class.getSimpleName();
    private NavigationHost callbacks;
    private int currentTab = -1;

    /**
     * Public so outside code can reach the pager; getCategoryFragment relies on its id.
     */
    public ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Returns null when the adapter hasn't yet created the page at that position. For example,
     * pager id 100 and position 2 look up the tag android:switcher:100:2.
     */
    public final Fragment getCategoryFragment(final int position) {
        // FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<position>"
        return getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the change to visible is reported; hiding sends nothing. onHiddenChanged only fires
        // on show/hide transitions, not on the first display.
        if (!hidden) {
            // Report screen view
            com.google.android.gms.tagmanager.TagManager.getInstance(getActivity()).getDataLayer().push("openScreen", DataLayer.mapOf("scrName", ScreenName.vocab_top.toString()));
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Required for onCreateOptionsMenu to be called, and that is where the action bar title
        // and back button are set.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                // If the host doesn't implement NavigationHost, the exception is printed and
                // callbacks stays null.
                callbacks = (NavigationHost) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across configuration changes instead of recreating
        // the fragment.
        setRetainInstance(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The title and back button are reapplied each time the menu is created, not once in
        // onCreateView.
        callbacks.setActionBarTitle(getString(R.string.vt_title));
        callbacks.setBackButtonVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vt_main, container, false);

        // UIオブジェクト
        tabLayout = (TabLayout) rootView.findViewById(R.id.vt_tab);
        viewPager = (ViewPager) rootView.findViewById(R.id.vt_category_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // Must stay at least five, because onCreateView calls getTabAt(0) through
                // getTabAt(4) on the tabs created from these pages.
                return 5;
            }

            @Override
            public Fragment getItem(int index) {
                // The index becomes the page's category; the tabs below map 0 to wsv, 1 to eiken,
                // 2 to toefl, 3 to toeic and 4 to uee.
                return VtCategoryTopPageFragment.newInstance(index);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }
            @Override
            public void onPageSelected(int i) {
                // The adapter keeps no references, so the newly selected page is found through the
                // FragmentManager tag before its opening views are refreshed.
                VtCategoryTopPageFragment categoryTopPageFragment = (VtCategoryTopPageFragment) getCategoryFragment(i);
                categoryTopPageFragment.updateBeginningViews();
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // setupWithViewPager creates one tab per adapter page, so the custom tab views can only be
        // attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setCustomView(createTabView(R.color.vt_wsv, R.string.vt_wsv, android.R.color.white));
		tabLayout.getTabAt(1).setCustomView(createTabView(R.color.vt_eiken, R.string.vt_eiken, android.R.color.white));
		// The toefl tab uses black label text; the other four use white.
		tabLayout.getTabAt(2).setCustomView(createTabView(R.color.vt_toefl, R.string.vt_toefl, android.R.color.black));
		tabLayout.getTabAt(3).setCustomView(createTabView(R.color.vt_toeic, R.string.vt_toeic, android.R.color.white));
		tabLayout.getTabAt(4).setCustomView(createTabView(R.color.vt_uee, R.string.vt_uee_tab_title, android.R.color.white));

        return rootView;
    }

	/**
	 * Builds one tab label: a filled RoundRectangleView given the bgColor resource id, with the
	 * 5dp radius applied to the first two corner arguments and 0 to the last two. The label text
	 * comes from labelId and its color is resolved from textColor.
	 */
	private View createTabView(int bgColor, int labelId, int textColor) {
		View view = View.inflate(getContext(), R.layout.vt_main_tab, null);
		((RoundRectangleView) view.findViewById(R.id.rectangle)).setColor(bgColor);
		((RoundRectangleView) view.findViewById(R.id.rectangle)).setIsFill(true);
		int radius = DisplayUtils.dpToPx(getActivity(), 5);
		((RoundRectangleView) view.findViewById(R.id.rectangle)).setCornerRadii(radius, radius, 0, 0);
		((TextView) view.findViewById(R.id.category)).setText(labelId);
		((TextView) view.findViewById(R.id.category)).setTextColor(ContextCompat.getColor(getActivity(), textColor));
		return view;
	}
}
