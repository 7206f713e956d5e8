/*
 * Shows a small menu dialog for one word of the word list, built from a group id, the word and the
 * folder list passed through the newInstance arguments. The move button asks for a target folder
 * in a spinner alert and calls DictionaryApi.moveWords. The delete button asks for confirmation
 * and calls DictionaryApi.deleteWords. Both refresh the list through MainActivity and close the
 * menu when the server callback arrives. The info button opens a child option dialog. The open
 * button searches the word in the dictionary fragment and switches the main content area to that
 * fragment.
 */
package jp.telnovik.smpapp.ejje.fragment.wordlist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.activity.MainActivity;
import jp.telnovik.smpapp.ejje.constant.wordlist.AddWordResult;
import jp.telnovik.smpapp.ejje.core.util.ArrayUtils;
import jp.telnovik.smpapp.ejje.fragment.ejje.EjjeViewFragment;
import jp.telnovik.smpapp.ejje.model.Folder;
import jp.telnovik.smpapp.ejje.model.WordInfo;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;

/**
 * 単語登録画面での操作メニューを表示するクラス。
 *
 */
public class WordlistEditDialogFragment extends DialogFragment {
    /** ロギング用タグ */
    private static final String tag = WordlistEditDialogFragment.class
            .getSimpleName();

    // ////////////////////////////////////////////////////////////////
    // Member Variable
    // ////////////////////////////////////////////////////////////////
    /** 単語登録画面のカレントグループID */
    private String groupId = "";

    /** その時点での単語情報 */
    private WordInfo wordInfo;

    /** フォルダの情報 */
    private List<Folder> folders;

    /**
     * このクラスをインスタンス化します。
     *
     * @param groupId
     *            カレントグループID
     * @param wordInfo
     *            操作対象の単語情報
     * @param folderInfoList
     *            フォルダ情報の一覧
     */
    public static WordlistEditDialogFragment newInstance(final String groupId,
            final WordInfo wordInfo, final List<Folder> folderInfoList) {
        // フラグメントのインスタンス化
        final WordlistEditDialogFragment fragment = new WordlistEditDialogFragment();

        // 渡すデータを設定
        final Bundle args = new Bundle();
        // Keys written here must match the ones onCreateDialog reads back.
        args.putString("WordlistEditDialogGroupIdStrTag", groupId);
        // WordInfo and Folder are stored as Serializable, so both types must be serializable for
        // the arguments to survive recreation.
        args.putSerializable("WordlistEditDialogWordInfoTag", wordInfo);
        // The cast to ArrayList needs the caller to pass an ArrayList. Any other List
        // implementation throws ClassCastException here.
        args.putSerializable("WordlistEditDialogFolderInfoListTag",
                (ArrayList<Folder>) folderInfoList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // データの取得
        final Bundle args = getArguments();
        // Arguments are read on every dialog creation, so the fields are rebuilt from the same
        // bundle after recreation. A missing group id key sets groupId to null, replacing the
        // empty default.
        groupId = args.getString("WordlistEditDialogGroupIdStrTag");
        wordInfo = (WordInfo) args
                .getSerializable("WordlistEditDialogWordInfoTag");
        // The stored list is paired with a fresh empty list as the fallback for firstNonNull, so a
        // missing key leaves an empty spinner instead of no list.
        folders = ArrayUtils
                .firstNonNull(new ArrayList[] {
                        (ArrayList<Folder>) args
                                .getSerializable("WordlistEditDialogFolderInfoListTag"),
                        new ArrayList<Folder>() });

        // ダイアログの生成
        final Dialog dialog = new Dialog(getActivity());

        // As with any Dialog, the title feature has to be requested before the content view is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.wordlist_edit);

        // 背景を透過に設定
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // 移動ボタン
        dialog.findViewById(R.id.wordlist_edit_move_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The clicked button's parent is passed only for layout parameters.
                        // attachToRoot false keeps the view out of that parent so it can become
                        // the alert's content.
                        final View dialogView = ((LayoutInflater) v
                                .getContext().getSystemService(
                                        Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.wordlist_edit_move,
                                        (LinearLayout) v.getParent(), false);

                        // 表示文言の設定
                        final TextView txtView = (TextView) dialogView
                                .findViewById(R.id.wordlist_edit_move_txt);
                        // The prompt is formatted with the word's text as its argument.
                        txtView.setText(getString(
                                R.string.wordlist_edit_move_txt,
                                wordInfo.word));

                        // フォルダ選択スピナーの設定
                        final Spinner spinner = (Spinner) dialogView
                                .findViewById(R.id.wordlist_edit_move_spinner);
                        // The adapter is built on the same folders list that the OK handler
                        // indexes, so spinner positions map directly to folder entries.
                        spinner.setAdapter(new ArrayAdapter<Folder>(
                                getActivity(),
                                android.R.layout.simple_spinner_item,
                                folders) {
                            @Override
                            public View getView(final int position,
                                    final View convertView,
                                    final ViewGroup parent) {
                                // Only the closed spinner view is rewritten to show the folder
                                // name. The drop-down rows are produced separately by ArrayAdapter
                                // from each Folder's own string form.
                                final View view = super.getView(position,
                                        convertView, parent);
                                final Folder folder = folders
                                        .get(position);
                                ((TextView) view).setText(folder.name);
                                return view;
                            }
                        });

                        // Called only when OK is pressed. Cancel has no listener and just closes
                        // the alert.
                        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                    final int which) {
                                // スピナーからフォルダを取得
                                final int position = spinner
                                        .getSelectedItemPosition();
                                // With nothing selected, for example an empty folder list, OK does
                                // nothing and the alert simply closes.
                                if (position == Spinner.INVALID_POSITION) {
                                    return;
                                }
                                // The selected folder's id becomes the move target, and groupId is
                                // passed as the source group.
                                final Folder selected = folders
                                        .get(position);

                                // 該当単語の移動
                                DictionaryApi.moveWords(groupId, selected.id,
                                                new WordInfo[] {wordInfo},
                                                new DictionaryApi.ResultCallback() {
                                                    @Override
                                                    public final void onResult(final String status, final String message) {
                                                        // The server reply can arrive after the fragment has
                                                        // been detached. getActivity() is null then and the
                                                        // result is dropped without any UI work.
                                                        if (getActivity() == null) {
                                                            return;
                                                        }
                                                        // 取得結果をチェック
                                                        if (status
                                                                .equals(Integer
                                                                        .toString(AddWordResult.MAINTENANCE.code))) {
                                                            // メンテナンス状態
                                                            Toast.makeText(
                                                                    getActivity(),
                                                                    getString(R.string.maintenance_msg),
                                                                    Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // 移動後画面の再表示
                                                            final MainActivity activity = (MainActivity) getActivity();
                                                            // Any status other than maintenance is treated as
                                                            // done, failures included. The list is refreshed,
                                                            // the message is shown when it is non-empty, and the
                                                            // menu closes. The message is assumed to be
                                                            // non-null.
                                                            activity.refreshWordlist();

                                                            // メッセージが存在する場合の表示
                                                            if (message.length() > 0) {
                                                                Toast
                                                                        .makeText(
                                                                                getActivity(),
                                                                                message,
                                                                                Toast.LENGTH_LONG)
                                                                        .show();
                                                            }

                                                            // ダイアログを閉じる
                                                            getDialog()
                                                                    .dismiss();
                                                        }
                                                    }
                                                });
                            }
                        };

                        // フォルダ選択ダイアログの表示
                        new AlertDialog.Builder(getActivity())
                                .setView(dialogView)
                                .setPositiveButton(
                                        getString(R.string.wordlist_edit_move_ok),
                                        listener)
                                .setNegativeButton(
                                        getString(R.string.wordlist_edit_move_cancel),
                                        null).show();
                    }
                });

        // 単語詳細ボタン
        dialog.findViewById(R.id.wordlist_edit_info_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Opens the option dialog as a child of this menu, passing the same group
                        // id and word, and leaves the menu open.
                        WordlistEditWordOptionDialogFragment
                                .newInstance(groupId,
                                        wordInfo)
                                .show(getChildFragmentManager(),
                                        WordlistEditWordOptionDialogFragment.class
                                                .getSimpleName());
                    }
                });

        // 翻訳辞書を開くボタン
        dialog.findViewById(R.id.wordlist_edit_open_btn).setOnClickListener(
                new View.OnClickListener() {
                    // The lookup expects EjjeViewFragment to have been added to the activity
                    // earlier, under its simple class name as the tag.
                    @Override
                    public void onClick(final View v) {
                        // FragmentManagerを取得
                        final FragmentManager manager = getActivity()
                                .getSupportFragmentManager();

                        // フラグメントを取得
                        final EjjeViewFragment ejjeFragment = (EjjeViewFragment) manager
                                .findFragmentByTag(EjjeViewFragment.class
                                        .getSimpleName());
                        // 選んだ単語を検索
                        ejjeFragment.search(wordInfo.word);

                        // フラグメントの隠蔽と表示を設定
                        final FragmentTransaction transaction = manager
                                .beginTransaction();
                        // Every visible fragment in the main content container is hidden in the
                        // same transaction that shows the dictionary fragment. Only that fragment
                        // is left visible there, and null entries from getFragments are skipped.
                        for (final Fragment fragment : manager
                                .getFragments()) {
                            if (fragment != null
                                    && fragment.getId() == R.id.main_content
                                    && fragment.isVisible()) {
                                // Hiding keeps these fragments and their state in the manager, so
                                // switching back to them does not recreate them.
                                transaction.hide(fragment);
                            }
                        }
                        // 最後に翻訳辞書ブラウザのフラグメントを表示
                        transaction.show(ejjeFragment).commit();

                        // ダイアログを閉じる
                        getDialog().dismiss();
                    }
                });

        // 単語削除ボタン
        dialog.findViewById(R.id.wordlist_edit_delete_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // 削除確認用のリスナーを作成
                        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            // Deletes only this one word. No group id is sent, unlike the move
                            // request.
                            @Override
                            public void onClick(
                                    final DialogInterface dialog,
                                    final int which) {
                                // 単語の削除実行
                                DictionaryApi
                                        .deleteWords(new WordInfo[] {
                                                wordInfo },
                                                new DictionaryApi.ResultCallback() {
                                                    @Override
                                                    public final void onResult(final String status, final String message) {
                                                        // Every status is handled the same way here. The
                                                        // list is refreshed through MainActivity, any
                                                        // message is shown and the menu closes, so the
                                                        // activity must still be attached when the reply
                                                        // arrives.
                                                        final MainActivity activity = (MainActivity) getActivity();
                                                        activity.refreshWordlist();

                                                        // メッセージがあれば表示
                                                        if (message.length() > 0) {
                                                            Toast
                                                                    .makeText(
                                                                            getActivity(),
                                                                            message,
                                                                            Toast.LENGTH_LONG)
                                                                    .show();
                                                        }

                                                        // ダイアログを閉じる
                                                        getDialog()
                                                                .dismiss();
                                                    }
                                                });
                            }
                        };

                        // 単語削除確認
                        new AlertDialog.Builder(getActivity())
                                .setMessage(
                                        getString(
                                                R.string.wordlist_edit_delete_confirm_msg,
                                                wordInfo.word))
                                .setPositiveButton("OK", listener)
                                .setNegativeButton("キャンセル", null)
                                .show();
                    }
                });

        // The returned dialog is the one that the move, open and delete handlers close through
        // getDialog().
        return dialog;
    }
}
