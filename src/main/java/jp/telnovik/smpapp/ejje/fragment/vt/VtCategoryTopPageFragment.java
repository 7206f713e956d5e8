/*
 * Shows the start page for one vocabulary-test category and launches that category's tests; the
 * category is an integer id passed in the fragment arguments. onCreateView reads the id, colours
 * and labels the page, wires its buttons, and ends by calling updateBeginningViews. That method
 * switches panels by LoginSession tier and fills a star row from an asynchronous rating fetch. A
 * start button opens the test directly for id 0, or else shows a level chooser whose checked row
 * picks a column of categoryTestUrls; the URL, with credential parameters appended, goes to
 * VtTestExecutionDialogFragment, and onDismissed recomputes the page state.
 */
package jp.telnovik.smpapp.ejje.fragment.vt;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.telnovik.smpapp.ejje.R;
import credentials.ApiCredentials;
import jp.telnovik.smpapp.ejje.fragment.registration.RegistrationDialogFragment;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;
import jp.telnovik.smpapp.ejje.viewer.common.DisplayUtils;
import jp.telnovik.smpapp.ejje.viewer.api.LoginSession;
import jp.telnovik.smpapp.ejje.viewer.view.MaxHeightListView;
import jp.telnovik.smpapp.ejje.viewer.view.RoundRectangleView;

/**
 * Implements the test dialog's dismiss listener so that the page can be recomputed through
 * onDismissed after a test closes.
 */
public class VtCategoryTopPageFragment extends Fragment implements VtTestExecutionDialogFragment.OnVtTestDismissListener {
	private static final String TAG = VtCategoryTopPageFragment.class.getSimpleName();

	/**
	 * Corner radius in dp for the four rounded buttons. It is converted to pixels once in
	 * onCreateView, so 5 dp becomes 10 px on a density-2 screen, and the result is applied to all
	 * four corners.
	 */
	private static int RECTANGLE_RADIUS_DP = 5;

	/**
	 * Inflated layout, assigned in onCreateView. updateBeginningViews and the star callback look
	 * up every view through it, so neither may run before onCreateView has set it.
	 */
	private View rootView;

	/**
	 * Category index read from the arguments. It selects the colours, texts, chooser list and the
	 * row of categoryTestUrls; ids 0 to 4 have their own cases and any other value falls to the
	 * default branches.
	 */
	int categoryId;

	// Test URLs indexed by category id, then by the level chosen in the chooser dialog
	final static String[][] categoryTestUrls = {
			{"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=general&mc=wsv"},
			{	"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=EIKEN&sc=GOKYU",
			 	"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=EIKEN&sc=YONKYU",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=EIKEN&sc=SANKYU",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=EIKEN&sc=JYUNNIKYU",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=EIKEN&sc=NIKYU",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=EIKEN&sc=JYUNIKKYU",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=EIKEN&sc=IKKYU"},
			{	"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=TOEFL&sc=community_college",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=TOEFL&sc=university",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=TOEFL&sc=graduate_school_mid",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=TOEFL&sc=graduate_school_top",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=TOEFL&sc=comprehensive"},
			{	"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=TOEIC&sc=s470",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=TOEIC&sc=s600",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=TOEIC&sc=s730",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=TOEIC&sc=s860",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=TOEIC&sc=s950",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=TOEIC&sc=comprehensive"},
			{	"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=UEE&sc=center",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=UEE&sc=chuken",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=UEE&sc=nankan",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=UEE&sc=tyonankan",
				"https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=exam&mc=UEE&sc=deviation"}
	};

	/**
	 * Stores the category id in the arguments Bundle rather than a field, so the id survives when
	 * the framework recreates the fragment through its no-argument constructor.
	 */
	public static VtCategoryTopPageFragment newInstance(int id) {
		Bundle b = new Bundle();
		// This key must match the one read in onCreateView; a fragment made without this Bundle
		// would fail there, because getArguments() would return null.
		b.putInt("CategoryIdTag", id);
		VtCategoryTopPageFragment fragment = new VtCategoryTopPageFragment();
		fragment.setArguments(b);
		return fragment;
	}

	/**
	 * Recomputes the page once the test dialog is closed, which includes a new star-rating fetch
	 * for users who are not premium.
	 */
	@Override
	public void onDismissed() {
		updateBeginningViews();
	}

	/**
	 * Sets which parts of the start page are visible for the current LoginSession tier. Premium is
	 * checked before member, so a session reporting both shows only the premium panel. Users who
	 * are not premium also get a star row, filled asynchronously from
	 * DictionaryApi.fetchStarRating. Members get the graph button, with the ranking button placed
	 * above it; for everyone else the graph is removed and the ranking button drops to the
	 * parent's bottom. Repeated calls give the same result for the same session, because every
	 * panel is reset first.
	 */
	public void updateBeginningViews() {
		// All three panels are hidden first, so that on a repeat call after the tier changed, the
		// old tier's panel does not stay visible beside the new one.
		rootView.findViewById(R.id.vt_beginning_explain_premium).setVisibility(View.GONE);
		rootView.findViewById(R.id.vt_beginning_explain_member).setVisibility(View.GONE);
		rootView.findViewById(R.id.vt_beginning_explain_guest).setVisibility(View.GONE);

		if (LoginSession.getInstance().isPremium()) {
			rootView.findViewById(R.id.vt_beginning_explain_premium).setVisibility(View.VISIBLE);
		} else if (LoginSession.getInstance().isMember()) {
			rootView.findViewById(R.id.vt_beginning_explain_member).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.vt_beginning_explain_guest).setVisibility(View.VISIBLE);
		}

		// Premium users skip the fetch, so their star rows and the guest and member start buttons
		// keep whatever state the layout or an earlier call left them in.
		if (!LoginSession.getInstance().isPremium()) {
			DictionaryApi.fetchStarRating(new DictionaryApi.StarRatingCallback() {
				@Override
				public void onStarRating(int cnt, int total) {
					// The tier is read again when the result arrives rather than when the request
					// was made, so the row that receives the stars matches the session at callback
					// time.
					LinearLayout starList;
					if (LoginSession.getInstance().isMember()) {
						starList = (LinearLayout) rootView.findViewById(R.id.vt_beginning_star_list_member);
					} else {
						starList = (LinearLayout) rootView.findViewById(R.id.vt_beginning_star_list_guest);
					}

					// Clearing first keeps a repeated fetch from appending a second set of stars
					// after the first.
					starList.removeAllViews();
					// Draws total stars, the first cnt of them filled and the rest empty; for cnt
					// 2 and total 5 the row reads filled, filled, empty, empty, empty. A total of
					// 0 leaves the row empty, and a cnt at or above total fills every star.
					for (int i = 0; i < total; i++)
					{
						ImageView star = new ImageView(getActivity());
						star.setAdjustViewBounds(true);

						// Each star is 25 dp wide, and its height follows the image because
						// adjustViewBounds keeps the drawable's aspect ratio.
						int sizePx = DisplayUtils.dpToPx(getActivity(), 25);
						LinearLayout.LayoutParams lp =
								new LinearLayout.LayoutParams(sizePx, LinearLayout.LayoutParams.WRAP_CONTENT);
						star.setLayoutParams(lp);

						// i counts from 0, so with cnt 3 the indexes 0, 1 and 2 get the filled
						// drawable.
						if (i < cnt)
						{
							star.setImageResource(R.drawable.ic_star_filled);
						}
						else
						{
							star.setImageResource(R.drawable.ic_star_empty);
						}
						starList.addView(star);
					}

					// With no stars filled, the guest and member start buttons are made INVISIBLE,
					// which keeps their space in the layout so the page does not shift when they
					// return. The premium start button is not touched here.
					if (cnt == 0) {
						rootView.findViewById(R.id.vt_beginning_start_vt_guest).setVisibility(View.INVISIBLE);
						rootView.findViewById(R.id.vt_beginning_start_vt_member).setVisibility(View.INVISIBLE);
					} else {
						rootView.findViewById(R.id.vt_beginning_start_vt_guest).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.vt_beginning_start_vt_member).setVisibility(View.VISIBLE);
					}
				}
			});
		}

		// Both branches edit the ranking button's RelativeLayout rules in place, and an anchor of
		// 0 clears a rule. After the member branch only ABOVE the graph is in force; after the
		// other branch only ALIGN_PARENT_BOTTOM is in force. The cast requires the ranking view's
		// parent to be a RelativeLayout.
		if (LoginSession.getInstance().isMember()) {
			rootView.findViewById(R.id.vt_beginning_graph).setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(rootView.findViewById(R.id.vt_beginning_ranking).getLayoutParams());
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			params.addRule(RelativeLayout.ABOVE, R.id.vt_beginning_graph);
		} else {
			rootView.findViewById(R.id.vt_beginning_graph).setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(rootView.findViewById(R.id.vt_beginning_ranking).getLayoutParams());
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ABOVE, 0);
		}
	}

	/**
	 * Inflates the page, styles it for categoryId, attaches click listeners, then calls
	 * updateBeginningViews. The listeners read categoryId and rootView at click time, and both are
	 * set before any click can happen.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.vt_category_top, container, false);

		// Read before any view is styled, since the switch below and every click handler depend on
		// it.
		categoryId = getArguments().getInt("CategoryIdTag");

		View underbar = rootView.findViewById(R.id.vt_tab_underbar);
		TextView title = (TextView) rootView.findViewById(R.id.vt_category_title);
		TextView intro = (TextView) rootView.findViewById(R.id.vt_category_intro);

		// A single pixel radius is used for all four buttons, so their rounded corners match.
		int rectangleRadiusPx = DisplayUtils.dpToPx(getContext(), RECTANGLE_RADIUS_DP);

		// The register button is filled with the category colour, and a tap on it opens the
		// registration dialog.
		RoundRectangleView registerRectangle = (RoundRectangleView) rootView.findViewById(R.id.vt_beginning_register_rectangle);
		registerRectangle.setIsFill(true);
		registerRectangle.setCornerRadii(rectangleRadiusPx, rectangleRadiusPx, rectangleRadiusPx, rectangleRadiusPx);

		// The guest button is drawn as an outline (setIsFill(false) below), while the register,
		// member and premium buttons are filled.
		RoundRectangleView guestRectangle = (RoundRectangleView) rootView.findViewById(R.id.vt_beginning_start_vt_guest_rectangle);
		guestRectangle.setCornerRadii(rectangleRadiusPx, rectangleRadiusPx, rectangleRadiusPx, rectangleRadiusPx);

		RoundRectangleView memberRectangle = (RoundRectangleView) rootView.findViewById(R.id.vt_beginning_start_vt_member_rectangle);
		memberRectangle.setIsFill(true);
		memberRectangle.setCornerRadii(rectangleRadiusPx, rectangleRadiusPx, rectangleRadiusPx, rectangleRadiusPx);

		RoundRectangleView premiumRectangle = (RoundRectangleView) rootView.findViewById(R.id.vt_beginning_start_vt_premium_rectangle);
		premiumRectangle.setIsFill(true);
		premiumRectangle.setCornerRadii(rectangleRadiusPx, rectangleRadiusPx, rectangleRadiusPx, rectangleRadiusPx);

		TextView registerTxt = (TextView) rootView.findViewById(R.id.vt_beginning_register_txt);
		TextView startVtGuestTxt = (TextView) rootView.findViewById(R.id.vt_beginning_start_vt_guest_txt);
		TextView startVtMemberTxt = (TextView) rootView.findViewById(R.id.vt_beginning_start_vt_member_txt);
		TextView startVtPremiumTxt = (TextView) rootView.findViewById(R.id.vt_beginning_start_vt_premium_txt);

		// Set before the switch so that the outline look holds for every category, including ids
		// that reach the default branch.
		guestRectangle.setIsFill(false);
		// Each case colours the underbar and the four buttons with the category colour and sets
		// the title and intro. Text on the filled buttons is white, while the outlined guest
		// button uses the category colour for its text. An id outside 0 to 4 leaves the layout's
		// own colours and texts in place.
		switch (categoryId)
		{
			case 0:
				underbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.vt_wsv));
				title.setText(getString(R.string.vt_category_title_wsv));
				intro.setText(getString(R.string.vt_category_intro_wsv));
				registerRectangle.setColor(R.color.vt_wsv);
				registerTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				guestRectangle.setColor(R.color.vt_wsv);
				startVtGuestTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.vt_wsv));
				memberRectangle.setColor(R.color.vt_wsv);
				startVtMemberTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				premiumRectangle.setColor(R.color.vt_wsv);
				startVtPremiumTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				break;
			case 1:
				underbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.vt_eiken));
				title.setText(getString(R.string.vt_category_title_eiken));
				intro.setText(getString(R.string.vt_category_intro_eiken));
				registerRectangle.setColor(R.color.vt_eiken);
				registerTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				guestRectangle.setColor(R.color.vt_eiken);
				startVtGuestTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.vt_eiken));
				memberRectangle.setColor(R.color.vt_eiken);
				startVtMemberTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				premiumRectangle.setColor(R.color.vt_eiken);
				startVtPremiumTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				break;
			case 2:
				underbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.vt_toefl));
				title.setText(getString(R.string.vt_category_title_toefl));
				intro.setText(getString(R.string.vt_category_intro_toefl));
				registerRectangle.setColor(R.color.vt_toefl);
				// Category 2 switches all four button texts to black, including the text on the
				// outlined guest button.
				registerTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
				guestRectangle.setColor(R.color.vt_toefl);
				startVtGuestTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
				memberRectangle.setColor(R.color.vt_toefl);
				startVtMemberTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
				premiumRectangle.setColor(R.color.vt_toefl);
				startVtPremiumTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
				break;
			case 3:
				underbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.vt_toeic));
				title.setText(getString(R.string.vt_category_title_toeic));
				intro.setText(getString(R.string.vt_category_intro_toeic));
				registerRectangle.setColor(R.color.vt_toeic);
				registerTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				guestRectangle.setColor(R.color.vt_toeic);
				startVtGuestTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.vt_toeic));
				memberRectangle.setColor(R.color.vt_toeic);
				startVtMemberTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				premiumRectangle.setColor(R.color.vt_toeic);
				startVtPremiumTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				break;
			case 4:
				underbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.vt_uee));
				title.setText(getString(R.string.vt_category_title_uee));
				intro.setText(getString(R.string.vt_category_intro_uee));
				registerRectangle.setColor(R.color.vt_uee);
				registerTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				guestRectangle.setColor(R.color.vt_uee);
				startVtGuestTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.vt_uee));
				memberRectangle.setColor(R.color.vt_uee);
				startVtMemberTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				premiumRectangle.setColor(R.color.vt_uee);
				startVtPremiumTxt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
				break;
			default:
				getString(R.string.unreachable);
		}

		// The registration dialog is attached to the child fragment manager, so it belongs to this
		// page rather than to the activity.
		registerRectangle.setOnClickListener(
		new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				new RegistrationDialogFragment().show(getChildFragmentManager(), RegistrationDialogFragment.class.getSimpleName());
			}
		});

		// Captured so that the anonymous listeners below can reach the fragment, because this
		// inside them refers to the listener object.
		final VtCategoryTopPageFragment fragment = this;

		// The guest, member and premium buttons run the same handler body, so any change to how
		// tests are launched must be made in all three.
		guestRectangle.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Category 0 has only one test, so the single URL in row 0 is opened without a
					// chooser.
					if (categoryId == 0) {
						// The stored URL already holds its own query. buildUpon keeps that query,
						// and appendQueryParameter adds pid, ppw and smtpStr after it, encoding
						// each value.
						Uri.Builder builder = Uri.parse(categoryTestUrls[0][0]).buildUpon();
						builder.appendQueryParameter("pid", "YOUR_PARTNER_ID");
						builder.appendQueryParameter("ppw", ApiCredentials.getPassword());
						builder.appendQueryParameter("smtpStr", "smp_apl_and");
						Uri url = builder.build();

						VtTestExecutionDialogFragment.newInstance(url.toString()).show(getChildFragmentManager(), VtTestExecutionDialogFragment.class.getSimpleName());
					} else {
						// One chooser layout holds a list per category. All four lists are hidden
						// and only the one for categoryId is shown, so the dialog never displays
						// two lists at once.
						View layout = View.inflate(getActivity(), R.layout.vt_category_chooser, null);
						layout.findViewById(R.id.vt_category_chooser_eiken).setVisibility(View.GONE);
						layout.findViewById(R.id.vt_category_chooser_toefl).setVisibility(View.GONE);
						layout.findViewById(R.id.vt_category_chooser_toeic).setVisibility(View.GONE);
						layout.findViewById(R.id.vt_category_chooser_uee).setVisibility(View.GONE);
						final MaxHeightListView listView;
						// Each list's labels must match, in order and in count, the URLs in
						// categoryTestUrls for that id, because the checked position is used
						// directly as the column index. The counts are 7 for id 1, 5 for id 2, 6
						// for id 3 and 5 for id 4.
						switch (categoryId) {
							case 1:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_eiken);
								listView.setVisibility(View.VISIBLE);
                                // The captured fragment's activity is the adapter context, and the
                                // items use the platform's single-choice row layout, which shows a
                                // radio mark.
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("5級");
                                            add("4級");
                                            add("3級");
                                            add("準2級");
                                            add("2級");
                                            add("準1級");
                                            add("1級");
                                        }}));
								// Single choice mode makes getCheckedItemPosition report the
								// tapped row when the take button is pressed.
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							case 3:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_toeic);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("470突破対策");
                                            add("600突破対策");
                                            add("730突破対策");
                                            add("860突破対策");
                                            add("950突破対策");
                                            add("総合診断");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							case 2:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_toefl);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("61突破対策");
                                            add("80突破対策");
                                            add("100突破対策");
                                            add("109突破対策");
                                            add("総合診断");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							case 4:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_uee);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("センター試験");
                                            add("二次試験頻出");
                                            add("難関大学");
                                            add("超難関大学");
                                            add("入試語彙力総合模試");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							// An id outside 1 to 4 reaches this branch and still shows the
							// category 1 list. The positive-button check below then rejects any id
							// outside the URL table, so no test opens.
							default:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_eiken);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("5級");
                                            add("4級");
                                            add("3級");
                                            add("準2級");
                                            add("2級");
                                            add("準1級");
                                            add("1級");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								getString(R.string.unreachable);
						}
						// Preselecting row 0 means the take button works even if the user taps
						// nothing; with id 3 and no tap, the first URL in row 3 is opened.
						listView.setItemChecked(0, true);

						// Runs when the take button is pressed and reads the checked row at that
						// moment, not when the dialog was built.
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Returns ListView.INVALID_POSITION, which is -1, if nothing is
								// checked; the check below turns that case into a no-op.
								int selectedIdx = listView.getCheckedItemPosition();
								// Guards both indexes against the table. For example, categoryId 3
								// with row 2 checked passes, since row 3 holds 6 URLs, and opens
								// the third URL of that row. categoryId 7, or position 6 in row 2
								// (which holds 5 URLs), returns without opening anything.
								if (categoryId < 0 || categoryId >= categoryTestUrls.length
										|| selectedIdx < 0 || selectedIdx >= categoryTestUrls[categoryId].length) {
									return;
								}

								// Takes the URL from the categoryId row at the checked column; for
								// categoryId 1 and row 0, that is the first entry of row 1.
								Uri.Builder builder = Uri.parse(categoryTestUrls[categoryId][selectedIdx]).buildUpon();
								builder.appendQueryParameter("pid", "YOUR_PARTNER_ID");
								builder.appendQueryParameter("ppw", ApiCredentials.getPassword());
								builder.appendQueryParameter("smtpStr", "smp_apl_and");
								Uri url = builder.build();

								VtTestExecutionDialogFragment.newInstance(url.toString()).show(getChildFragmentManager(), VtTestExecutionDialogFragment.class.getSimpleName());
							}
						};
						// The negative button has no listener, so cancelling only closes the
						// dialog. The chooser is inflated again from scratch on the next tap, so
						// no earlier choice carries over.
						new AlertDialog.Builder(getActivity())
								.setView(layout)
								.setNegativeButton(R.string.vt_category_chooser_cancel, null)
								.setPositiveButton(R.string.vt_category_chooser_take, listener)
								.show();
					}
				}
			});

		// Same launch flow as the guest button: a direct test for id 0 and a level chooser for the
		// other ids.
		memberRectangle.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					if (categoryId == 0) {
						Uri.Builder builder = Uri.parse(categoryTestUrls[0][0]).buildUpon();
						builder.appendQueryParameter("pid", "YOUR_PARTNER_ID");
						builder.appendQueryParameter("ppw", ApiCredentials.getPassword());
						builder.appendQueryParameter("smtpStr", "smp_apl_and");
						Uri url = builder.build();

						VtTestExecutionDialogFragment.newInstance(url.toString()).show(getChildFragmentManager(), VtTestExecutionDialogFragment.class.getSimpleName());
					} else {
						View layout = View.inflate(getActivity(), R.layout.vt_category_chooser, null);
						layout.findViewById(R.id.vt_category_chooser_eiken).setVisibility(View.GONE);
						layout.findViewById(R.id.vt_category_chooser_toefl).setVisibility(View.GONE);
						layout.findViewById(R.id.vt_category_chooser_toeic).setVisibility(View.GONE);
						layout.findViewById(R.id.vt_category_chooser_uee).setVisibility(View.GONE);
						final MaxHeightListView listView;
						// Same mapping from id to list as in the guest handler; the labels must
						// stay aligned with the URL columns.
						switch (categoryId) {
							case 1:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_eiken);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("5級");
                                            add("4級");
                                            add("3級");
                                            add("準2級");
                                            add("2級");
                                            add("準1級");
                                            add("1級");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							case 3:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_toeic);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("470突破対策");
                                            add("600突破対策");
                                            add("730突破対策");
                                            add("860突破対策");
                                            add("950突破対策");
                                            add("総合診断");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							case 2:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_toefl);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("61突破対策");
                                            add("80突破対策");
                                            add("100突破対策");
                                            add("109突破対策");
                                            add("総合診断");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							case 4:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_uee);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("センター試験");
                                            add("二次試験頻出");
                                            add("難関大学");
                                            add("超難関大学");
                                            add("入試語彙力総合模試");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							default:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_eiken);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("5級");
                                            add("4級");
                                            add("3級");
                                            add("準2級");
                                            add("2級");
                                            add("準1級");
                                            add("1級");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								getString(R.string.unreachable);
						}
						listView.setItemChecked(0, true);

						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Same bounds check and URL building as the guest handler's take
								// button, reading the list captured by this handler.
								int selectedIdx = listView.getCheckedItemPosition();
								if (categoryId < 0 || categoryId >= categoryTestUrls.length
										|| selectedIdx < 0 || selectedIdx >= categoryTestUrls[categoryId].length) {
									return;
								}

								Uri.Builder builder = Uri.parse(categoryTestUrls[categoryId][selectedIdx]).buildUpon();
								builder.appendQueryParameter("pid", "YOUR_PARTNER_ID");
								builder.appendQueryParameter("ppw", ApiCredentials.getPassword());
								builder.appendQueryParameter("smtpStr", "smp_apl_and");
								Uri url = builder.build();

								VtTestExecutionDialogFragment.newInstance(url.toString()).show(getChildFragmentManager(), VtTestExecutionDialogFragment.class.getSimpleName());
							}
						};
						new AlertDialog.Builder(getActivity())
								.setView(layout)
								.setNegativeButton(R.string.vt_category_chooser_cancel, null)
								.setPositiveButton(R.string.vt_category_chooser_take, listener)
								.show();
					}
				}
			});

		// The premium button repeats the same flow; only the view the listener is attached to
		// differs.
		premiumRectangle.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					if (categoryId == 0) {
						Uri.Builder builder = Uri.parse(categoryTestUrls[0][0]).buildUpon();
						builder.appendQueryParameter("pid", "YOUR_PARTNER_ID");
						builder.appendQueryParameter("ppw", ApiCredentials.getPassword());
						builder.appendQueryParameter("smtpStr", "smp_apl_and");
						Uri url = builder.build();

						VtTestExecutionDialogFragment.newInstance(url.toString()).show(getChildFragmentManager(), VtTestExecutionDialogFragment.class.getSimpleName());
					} else {
						View layout = View.inflate(getActivity(), R.layout.vt_category_chooser, null);
						layout.findViewById(R.id.vt_category_chooser_eiken).setVisibility(View.GONE);
						layout.findViewById(R.id.vt_category_chooser_toefl).setVisibility(View.GONE);
						layout.findViewById(R.id.vt_category_chooser_toeic).setVisibility(View.GONE);
						layout.findViewById(R.id.vt_category_chooser_uee).setVisibility(View.GONE);
						final MaxHeightListView listView;
						switch (categoryId) {
							case 1:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_eiken);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("5級");
                                            add("4級");
                                            add("3級");
                                            add("準2級");
                                            add("2級");
                                            add("準1級");
                                            add("1級");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							case 3:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_toeic);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("470突破対策");
                                            add("600突破対策");
                                            add("730突破対策");
                                            add("860突破対策");
                                            add("950突破対策");
                                            add("総合診断");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							case 2:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_toefl);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("61突破対策");
                                            add("80突破対策");
                                            add("100突破対策");
                                            add("109突破対策");
                                            add("総合診断");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							case 4:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_uee);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("センター試験");
                                            add("二次試験頻出");
                                            add("難関大学");
                                            add("超難関大学");
                                            add("入試語彙力総合模試");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								break;
							default:
								listView = (MaxHeightListView) layout.findViewById(R.id.vt_category_chooser_eiken);
								listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(new ArrayAdapter<String>(fragment.getActivity(),
                                        android.R.layout.simple_list_item_single_choice, new ArrayList<String>() {{
                                            add("5級");
                                            add("4級");
                                            add("3級");
                                            add("準2級");
                                            add("2級");
                                            add("準1級");
                                            add("1級");
                                        }}));
								listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
								getString(R.string.unreachable);
						}
						listView.setItemChecked(0, true);

						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								int selectedIdx = listView.getCheckedItemPosition();
								if (categoryId < 0 || categoryId >= categoryTestUrls.length
										|| selectedIdx < 0 || selectedIdx >= categoryTestUrls[categoryId].length) {
									return;
								}

								Uri.Builder builder = Uri.parse(categoryTestUrls[categoryId][selectedIdx]).buildUpon();
								builder.appendQueryParameter("pid", "YOUR_PARTNER_ID");
								builder.appendQueryParameter("ppw", ApiCredentials.getPassword());
								builder.appendQueryParameter("smtpStr", "smp_apl_and");
								Uri url = builder.build();

								VtTestExecutionDialogFragment.newInstance(url.toString()).show(getChildFragmentManager(), VtTestExecutionDialogFragment.class.getSimpleName());
							}
						};
						new AlertDialog.Builder(getActivity())
								.setView(layout)
								.setNegativeButton(R.string.vt_category_chooser_cancel, null)
								.setPositiveButton(R.string.vt_category_chooser_take, listener)
								.show();
					}
				}
			});

		// Opens the address in whatever app handles ACTION_VIEW for an https URI, normally a
		// browser. The guest and member links open the same address.
		rootView.findViewById(R.id.vt_beginning_plus_guest).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The intent names an action and data but no component, so the system picks
					// the app that handles it.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://uwl.dictionary.example/ps/index"));
					startActivity(intent);
				}
			});

		rootView.findViewById(R.id.vt_beginning_plus_member).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://uwl.dictionary.example/ps/index"));
					startActivity(intent);
				}
			});

		// The ranking and graph dialogs are created fresh on each tap and attached to the child
		// fragment manager, using their class names as tags.
		rootView.findViewById(R.id.vt_beginning_ranking).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					new VtRankingDialogFragment().show(getChildFragmentManager(), VtRankingDialogFragment.class.getSimpleName());
				}
			});

		// updateBeginningViews makes the graph button visible only for members and sets it to GONE
		// otherwise, and a GONE view receives no taps, so only members reach this handler.
		rootView.findViewById(R.id.vt_beginning_graph).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					new VtGraphDialogFragment().show(getChildFragmentManager(), VtGraphDialogFragment.class.getSimpleName());
				}
			});

		// Runs last so that visibility and the ranking layout rules are correct for the current
		// session from the start; it also starts the first star fetch for users who are not
		// premium.
		updateBeginningViews();
		return rootView;
	}
}
