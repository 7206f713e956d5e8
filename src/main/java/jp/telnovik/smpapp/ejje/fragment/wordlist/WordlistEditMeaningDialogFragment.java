/*
 * Lets the user pick a meaning for a word in a word list group and save it, inside a dialog sized
 * to 80% of the screen. onCreateDialog copies the group id and word from the arguments into
 * fields, which onCreateView then uses to look the word up with DictionaryApi.search on a
 * background task. Each dictionary section in the JSON result that has elements becomes a tab and
 * a child WordlistEditMeaningContentFragment in one shared container, with only the first one
 * shown. Selecting a tab hides the visible content fragments and shows the one whose tag equals
 * the tab's tag. The content fragment lists meanings as radio buttons and saves the chosen or
 * typed text through DictionaryApi.saveMeaning.
 */
package jp.telnovik.smpapp.ejje.fragment.wordlist;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.net.response.ApiResponse;
import jp.telnovik.smpapp.ejje.model.MeaningElement;
import jp.telnovik.smpapp.ejje.model.WordInfo;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordlistEditMeaningDialogFragment extends DialogFragment {

    /**
     * Argument keys written by newInstance and read back in onCreateDialog; both sides must use
     * the same strings.
     */
    private static final String GROUP_ID_STR_KEY = "WordlistEditDialogGroupIdStrTag";
    private static final String WORD_INFO_KEY = "WordlistEditDialogWordInfoTag";
    public final String tag = WordlistEditMeaningDialogFragment.class.getSimpleName();
    /**
     * Filled in onCreateDialog, which the dialog lifecycle runs before onCreateView, so the lookup
     * there can read wordInfo.word.
     */
    private String groupIdStr = "";
    private WordInfo wordInfo;

    /**
     * Kept as a field because the lookup's onPostExecute adds tabs to it after onCreateView has
     * already returned.
     */
    private TabLayout tabLayout;

    /**
     * Stores the inputs in the arguments bundle so they survive re-creation of the fragment;
     * wordInfo travels through putSerializable.
     */
    public static WordlistEditMeaningDialogFragment newInstance(String groupIdStr, WordInfo wordInfo) {
        WordlistEditMeaningDialogFragment frag = new WordlistEditMeaningDialogFragment();
        Bundle args = new Bundle();
        args.putString(GROUP_ID_STR_KEY, groupIdStr);
        args.putSerializable(WORD_INFO_KEY, wordInfo);
        frag.setArguments(args);
        return frag;
    }

    // Dialogの時のActivityのレイアウトを設定
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Runs once the dialog exists, so its window attributes can be overwritten; for example, a
        // 1080x1920 screen gives an 864x1536 dialog.
        super.onActivityCreated(savedInstanceState);
        // ディスプレイサイズ取得
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 現在のDialogレイアウト値を取得
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // リセット
        lp.width = (int) (dm.widthPixels * .8);
        // The cast truncates toward zero, so fractional pixels are dropped.
        lp.height = (int) (dm.heightPixels * .8);
        //WindowManagerにレイアウトを登録
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        Bundle args = getArguments();
        // Assumes the fragment was built through newInstance; without arguments, args is null and
        // this line throws.
        groupIdStr = args.getString(GROUP_ID_STR_KEY);
        wordInfo = (WordInfo) args.getSerializable(WORD_INFO_KEY);
        // タイトルを非表示
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wordlist_edit_meaning_main, container, false);

        // タブレイアウト設定
        tabLayout = (TabLayout) view.findViewById(R.id.wordlist_edit_meaning_tab);
        // Tabs are added only after the lookup returns, and each tab's tag is also the tag of its
        // content fragment, which is how the switch below finds the page to show.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // タブ選択時に切り替え
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                List<Fragment> fragmentList = fragmentManager.getFragments();

                // getFragments() is empty before any child fragment has been added (the first tab is
                // selected as it is added, before its page). In that case no switch is made.
                if (!fragmentList.isEmpty()) {
                    for (Fragment fragment : fragmentList) {
                        // Only fragments placed in the shared content container are hidden; child
                        // fragments in other containers are left alone.
                        if (fragment != null && fragment.getId() == R.id.wordlist_edit_meaning_content) {
                            if (fragment.isVisible()) {
                                transaction.hide(fragment);
                            }
                        }
                    }
                    // Shows the page added under the tab's tag (the section type or "manual"), in
                    // the same transaction as the hides, so only one page is visible at a time.
                    transaction.show(fragmentManager.findFragmentByTag((String) tab.getTag())).commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The network lookup runs off the main thread; parsing and adding tabs and fragments
        // happen in onPostExecute on the main thread.
        new AsyncTask<String, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(String... params) {
                return DictionaryApi.search(params[0]);
            }

            @Override
            protected void onPostExecute(ApiResponse response) {
                // If the fragment was detached before the response arrived, the result is dropped
                // so no tabs or fragment transactions touch a detached fragment.
                if (getActivity() == null) {
                    return;
                }
                String rawText = response.body;
                JSONArray jsonArray;
                JSONObject jsonObject;
                int i, j;
                try {
                    jsonArray = new JSONArray(rawText);
                    // The top-level array is expected to hold the list of section objects at index
                    // 1.
                    jsonArray = jsonArray.optJSONArray(1);
                    // Stays true until the first section with meanings is added; it decides which
                    // page starts visible and whether the manual fallback is needed.
                    boolean isFirst = true;
                    for (i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        String type = jsonObject.optString("eapiTypeName");
                        // optString returns an empty string when eapiTypeName is missing, so
                        // untyped sections are skipped.
                        if (type.length() == 0)
                            continue;
                        // JSONの配列から意味要素のリストを作成
                        JSONArray elementArray = jsonArray.getJSONObject(i).optJSONArray("elementList");
                        ArrayList<MeaningElement> meaningInfoList = new ArrayList<>();
                        // When elementList is missing, elementArray is null, the loop never runs
                        // and the empty list is skipped just below.
                        for (j = 0; elementArray != null && j < elementArray.length(); j++) {
                            meaningInfoList.add(new MeaningElement(elementArray.getJSONObject(j)));
                        }
                        if (meaningInfoList.size() <= 0)
                            continue;
                        // Tab名の決定
                        String tabName = "";
                        // Known section types get fixed tab labels; any other type leaves tabName
                        // empty, and that tab is still added.
                        switch (type) {
                            case "eiwa":
                                tabName = "英和";
                                break;
                            case "waei":
                                tabName = "和英";
                                break;
                            case "eiei":
                                tabName = "英英";
                                break;
                            default:
                                getString(R.string.unreachable);
                                break;
                        }
                        // Add Tab
                        tabLayout.addTab(tabLayout.newTab().setText(tabName).setTag(type));
                        WordlistEditMeaningContentFragment contentFragment = WordlistEditMeaningContentFragment.newInstance(wordInfo, groupIdStr, meaningInfoList);

                        // The first page is added visible and later pages are added and hidden in
                        // the same transaction, so only one shows in the shared container.
                        if (isFirst) {
                            //今のタブを追加
                            getChildFragmentManager().beginTransaction().add(R.id.wordlist_edit_meaning_content, contentFragment, type).commit();
                            isFirst = false;
                        } else {
                            //非表示で追加
                            getChildFragmentManager().beginTransaction().add(R.id.wordlist_edit_meaning_content, contentFragment, type).hide(contentFragment).commit();
                        }
                    }
                    // No section produced a page, so a single "manual" tab is added with an empty
                    // meaning list, leaving only manual entry.
                    if (isFirst) {
                        // Add Tab
                        tabLayout.addTab(tabLayout.newTab().setText("意味編集").setTag("manual"));
                        WordlistEditMeaningContentFragment contentFragment = WordlistEditMeaningContentFragment.newInstance(wordInfo, groupIdStr, new ArrayList<MeaningElement>());
                        //今のタブを追加
                        getChildFragmentManager().beginTransaction().add(R.id.wordlist_edit_meaning_content, contentFragment, "manual").commit();
                    }
                } catch (JSONException e) {
                    // A parse error leaves any tabs and pages added before it in place.
                    e.printStackTrace();
                }
            }
        }.execute(wordInfo.word);

        return view;
    }

    /**
     * A public static class with a no-argument constructor, so the system can re-create it from
     * its arguments bundle.
     */
    public static class WordlistEditMeaningContentFragment extends Fragment {

        private static final String WORD_INFO_KEY = "WordlistEditMeaningContentWordInfoTag";
        private static final String GROUP_ID_KEY = "WordlistEditMeaningContentGroupIdTag";
        private static final String MEANING_LIST_KEY = "WordlistEditMeaningContentMeaningInfoListTag";

        private static final String TAG = WordlistEditMeaningContentFragment.class.getSimpleName();

        public WordlistEditMeaningContentFragment() {
        }

        /**
         * The meaning list is stored through putSerializable as an ArrayList.
         */
        public static WordlistEditMeaningContentFragment newInstance(WordInfo wordInfo, String groupIdStr, ArrayList<MeaningElement> meaningElements) {
            WordlistEditMeaningContentFragment frag = new WordlistEditMeaningContentFragment();
            Bundle args = new Bundle();
            args.putSerializable(WORD_INFO_KEY, wordInfo);
            args.putString(GROUP_ID_KEY, groupIdStr);
            args.putSerializable(MEANING_LIST_KEY, meaningElements);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            Bundle args = getArguments();
            // Any missing argument is replaced with an empty default, so the view can still be
            // built.
            Serializable s = args.getSerializable(WORD_INFO_KEY) != null ? args.getSerializable(WORD_INFO_KEY) : new WordInfo(new JSONObject());
            final WordInfo wordInfo = (WordInfo) s;
            final String groupIdStr = args.getString(GROUP_ID_KEY) != null ? args.getString(GROUP_ID_KEY) : "";
            s = args.getSerializable(MEANING_LIST_KEY) != null ? args.getSerializable(MEANING_LIST_KEY) : new ArrayList<MeaningElement>();
            final ArrayList<MeaningElement> meaningElements = (ArrayList<MeaningElement>) s;
            final View view = inflater.inflate(R.layout.wordlist_edit_meaning_content, container, false);

            //意味を列挙
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.wordlist_edit_meaning_content_group);
            // Iterates backward and inserts each button at index 0, which gives ascending order
            // ahead of the group's existing children; with three meanings it inserts 2, then 1
            // before it, then 0, giving 0, 1, 2.
            for (int i = meaningElements.size() - 1; i >= 0; i--) {
                RadioButton r = new RadioButton(getActivity());
                // The button's id equals its meaning index.
                r.setId(i);
                // 「&nbsp;」を半角スペースに変換して表示
                r.setText(Html.fromHtml(meaningElements.get(i).text).toString()
                        .replace("\u00A0", " "));
                radioGroup.addView(r, 0);
            }

            //保存ボタンクリック時
            Button button = (Button) view.findViewById(R.id.wordlist_edit_meaning_save);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存ボタンクリック時

                    //選択されたラジオボタンのidを取得
                    RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.wordlist_edit_meaning_content_group);
                    // Returns -1 when no radio button in the group is checked.
                    int checkedParentId = radioGroup.getCheckedRadioButtonId();

                    if (checkedParentId != -1) {
                        RadioButton rb = (RadioButton) radioGroup.findViewById(checkedParentId);
                        //テキストを保存
                        int index = radioGroup.indexOfChild(rb);
                        String meaningText;
                        if (index < meaningElements.size()) {
                            meaningText = meaningElements.get(index).text;
                        } else {
                            EditText editText = (EditText) view.findViewById(R.id.wordlist_edit_meaning_content_manual_txt);
                            meaningText = editText.getText().toString();
                            // Manual text over 200 characters is rejected with a toast before any
                            // request is sent.
                            if (meaningText.length() > 200) {
                                Toast.makeText(getActivity(), "意味の長さが200文字を超えています。保存に失敗しました。", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        // Sends the word id, group id, word and chosen text, in that order, on a
                        // background thread.
                        new AsyncTask<String, Void, ApiResponse>() {

                            @Override
                            protected ApiResponse doInBackground(String... params) {
                                return DictionaryApi.saveMeaning(params[0], params[1], params[2], params[3]);
                            }

                            @Override
                            protected void onPostExecute(ApiResponse response) {
                                // reload wordlist view
                                WordlistViewFragment fragment = (WordlistViewFragment) getParentFragment().getParentFragment().getParentFragment().getParentFragment();
                                fragment.reload();
                                // Only a body exactly equal to "['1']" counts as success; any
                                // other body shows the failure toast, and the dialogs are
                                // dismissed in both cases.
                                if (response.body.equals("['1']")) {
                                    Toast.makeText(getActivity(), "保存しました", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), "保存に失敗しました", Toast.LENGTH_LONG).show();
                                }
                                ((WordlistEditMeaningDialogFragment) getParentFragment()).dismiss();
                                ((WordlistEditWordOptionDialogFragment) getParentFragment().getParentFragment()).dismiss();
                                ((WordlistEditDialogFragment) getParentFragment().getParentFragment().getParentFragment()).dismiss();
                            }
                        }.execute(String.valueOf(wordInfo.id), groupIdStr, wordInfo.word, meaningText);
                    } else {
                        // Nothing is checked, so no request is sent and the dialog stays open.
                        Toast.makeText(getActivity(), "意味・もしくは「手動で編集する」にチェックを入れてください", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //キャンセルボタン
            button = (Button) view.findViewById(R.id.wordlist_edit_meaning_cancel);
            // Cancel dismisses only the meaning dialog, leaving its parent dialogs open.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((WordlistEditMeaningDialogFragment) getParentFragment()).dismiss();
                }
            });
            return view;
        }
    }
}
