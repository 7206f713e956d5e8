/*
 * Lists the word-list folders with their word counts. folders is one list shared by the adapter
 * and DefaultFolderListApiListener. The listener refills it in place and notifies the adapter, so
 * a result that arrives before the view exists still shows once the adapter is built. The host
 * activity must be a NavigationHost, which receives the title and back button.
 */
package jp.telnovik.smpapp.ejje.fragment.folderlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.Folder;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;
import jp.telnovik.smpapp.ejje.viewer.common.NavigationHost;

/**
 * The word-list folders with their word counts (the slide menu's folder settings), filled by
 * DefaultFolderListApiListener from the folder list the activity fetches.
 */
public class FolderlistViewFragment extends Fragment {
    private final List<Folder> folders = new ArrayList<>();
    private ArrayAdapter<Folder> adapter;
    private NavigationHost host;

    /** Shows the folders of a folder-list answer, and its error as a toast. */
    public class DefaultFolderListApiListener implements DictionaryApi.FoldersCallback {
        @Override
        public void onResult(String error, boolean hasDefaultFolder, String defaultFolderId, List<Folder> result) {
            // error must be non-null, and an empty string means no error. The list is replaced
            // even when an error is shown.
            if (error.length() > 0) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
            folders.clear();
            folders.addAll(result);
            // adapter is null until onCreateView, so an early result only fills the list.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (NavigationHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the title and back button are not
        // set.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.folderlist_listview, container, false);
        // ArrayAdapter fills text1 from Folder.toString, the name; getView adds the word count to
        // text2.
        adapter = new ArrayAdapter<Folder>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, folders) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text2))
                        .setText(getString(R.string.folderlist_word_count, folders.get(position).wordCount));
                return view;
            }
        };
        ((ListView) rootView.findViewById(R.id.folderlist)).setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Runs each time the options menu is created, setting the title and back button again.
        host.setActionBarTitle(getString(R.string.slidemenu_folder_setting));
        host.setBackButtonVisible(true);
    }
}
