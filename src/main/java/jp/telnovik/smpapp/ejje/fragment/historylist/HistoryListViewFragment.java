/*
 * Lists the saved query history and, when an entry is tapped, passes it to EjjeViewFragment and
 * switches the main content area to that fragment. The layout is inflated and the QueryHistory is
 * created in onCreateView. onStart loads the history from its TSV file and binds it to an adapter.
 * onHiddenChanged reloads it whenever the fragment becomes visible again after a hide/show switch.
 */
package jp.telnovik.smpapp.ejje.fragment.historylist;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.activity.MainActivity;
import jp.telnovik.smpapp.ejje.history.QueryHistory;
import jp.telnovik.smpapp.ejje.fragment.ejje.EjjeViewFragment;

public class HistoryListViewFragment extends Fragment
{
/* -------- フィールド -------- */
    /**
     ログ
     */
    static final String TAG = HistoryListViewFragment.class.getSimpleName();
    /**
     メニュー項目
     */
    private static final CharSequence[] menuItems = { "削除", "戻る" };
    /**
     画面のリスト
     */
    ListView historyList = null;
    /**
     検索履歴オブジェクト
     */
    QueryHistory history = null;

/* -------- Fragmentオーバーライドメソッド -------- */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object and its fields survive configuration changes such as rotation
        // instead of being recreated.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // メインビュー
        final View view = inflater.inflate(R.layout.history_listview, container, false);
        // リストビュー
        this.historyList = (ListView)view.findViewById(R.id.historyList);

        // 検索履歴オブジェクト
        this.history = new QueryHistory(this.getActivity(), "query_history.tsv");

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // リストアイテムのロード
        if (this.history != null) {
            // 履歴のロード
            this.history.load();

            // リストアイテム
            final ArrayAdapter<String> adapter = new ArrayAdapter<String> (this.getActivity(), R.layout.history_cell, this.history.queries) {
                // Every row is inflated anew, ignoring convertView, and its text is read from the
                // fragment's current history rather than from the adapter. A position past the
                // end, such as 5 in a list of 5 entries, shows about:blank instead of throwing.
                @Override
                public View getView(final int position, final View convertView, final ViewGroup parent) {
                    // セルのビューを毎回生成
                    final View view = ((LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.history_cell, parent, false);
                    // 該当する検索可能文字列取得
                    final QueryHistory history = HistoryListViewFragment.this.history;
                    String queryItem = "about:blank";
                    if (position < history.queries.size()) {
                        queryItem = history.queries.get(position);
                    }
                    // 値を設定
                    ((TextView)view.findViewById(R.id.queryText)).setText(queryItem);
                    return view;
                }
            };
            // The adapter is handed history.queries itself, so onHiddenChanged only reloads and
            // notifies instead of building a new adapter.
            this.historyList.setAdapter(adapter);

            // アイテムを選択した時の処理（メインWebViewに引き渡す）
            this.historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    // The activity is null once the fragment is detached, and then the tap is
                    // ignored. The cast requires the host to be MainActivity.
                    final MainActivity activity = (MainActivity)HistoryListViewFragment.this.getActivity();
                    if (activity != null) {
                        final String item = (String)((ArrayAdapter)HistoryListViewFragment.this.historyList.getAdapter()).getItem(position);
                        // フラグメントマネージャーからEjjeViewFragmentを取得する
                        final FragmentManager manager = activity.getSupportFragmentManager();
                        // Found by its simple class name, so that fragment must have been added
                        // with exactly this tag.
                        final EjjeViewFragment fragment
                            = (EjjeViewFragment)manager.findFragmentByTag(EjjeViewFragment.class.getSimpleName());
                        fragment.loadUrl(item);
                        final FragmentTransaction transaction = manager.beginTransaction();
                        // Hides every fragment in main_content, which can include this list and
                        // the target itself. The show() call queued after these hides in the same
                        // transaction leaves the target visible.
                        for (final Fragment frag : manager.getFragments()) {
                            if (frag != null
                                    && frag.getId() == R.id.main_content) {
                                transaction.hide(frag);
                            }
                        }
                        transaction.show(fragment).commit();
                    }
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // The screens are switched with hide/show, so a return shows the history without a start:
        // it is read again here.
        if (!hidden && this.history != null) {
            // Reloaded before notifying, so the adapter redraws from the newest entries.
            this.history.load();
            ((ArrayAdapter)this.historyList.getAdapter()).notifyDataSetChanged();
        }
    }
}
