/*
 * Dialog for choosing the word-list sort order. Two static maps translate between the sort key
 * strings kept by SortPreference and the radio button ids in the layout. onCreateDialog checks the
 * button for the stored key, falling back to date=desc when the key is empty. Picking a different
 * button stores its key, asks MainActivity to refresh the word list and closes the dialog.
 */
package jp.telnovik.smpapp.ejje.fragment.wordlist;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.activity.MainActivity;
import jp.telnovik.smpapp.ejje.viewer.common.SortPreference;

public class WordlistEditSortByDialogFragment extends DialogFragment {

    private static final String TAG = WordlistEditSortByDialogFragment.class.getSimpleName();

    /**
     * The two maps are kept as exact inverses: adding a sort option needs an entry in both and a
     * matching button in the layout.
     */
    private static final Map<String, Integer> sortKeyToId;
    private static final Map<Integer, String> idToSortKey;

    static {
        final Map<String, Integer> k = new HashMap<String, Integer>();
        final Map<Integer, String> v = new HashMap<Integer, String>();

        k.put("date=desc", R.id.sort_by_date_desc);
        v.put(R.id.sort_by_date_desc, "date=desc");
        k.put("date=asc", R.id.sort_by_date_asc);
        v.put(R.id.sort_by_date_asc, "date=asc");
        k.put("alphabetical=asc", R.id.sort_by_alpha_asc);
        v.put(R.id.sort_by_alpha_asc, "alphabetical=asc");
        k.put("alphabetical=desc", R.id.sort_by_alpha_desc);
        v.put(R.id.sort_by_alpha_desc, "alphabetical=desc");
        k.put("level=asc", R.id.sort_by_level_asc);
        v.put(R.id.sort_by_level_asc, "level=asc");
        k.put("level=desc", R.id.sort_by_level_desc);
        v.put(R.id.sort_by_level_desc, "level=desc");
        k.put("ll=desc", R.id.sort_by_ll_desc);
        v.put(R.id.sort_by_ll_desc, "ll=desc");
        k.put("ll=asc", R.id.sort_by_ll_asc);
        v.put(R.id.sort_by_ll_asc, "ll=asc");
        k.put("pos=asc", R.id.sort_by_pos_asc);
        v.put(R.id.sort_by_pos_asc, "pos=asc");

        // Wrapped as unmodifiable so the shared static tables cannot change after class
        // initialisation.
        sortKeyToId = Collections.unmodifiableMap(k);
        idToSortKey = Collections.unmodifiableMap(v);
    }

    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.wordlist_sort_by);
        dialog.show();

        // Restore current state
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.sort_by_radio_group);
        final String currentSortKey = SortPreference.getSortKey();
        // An empty stored key selects date=desc. The button is checked before the listener below
        // is attached, so restoring the state does not run the save-refresh-close path.
        final int buttonId = currentSortKey.length() == 0 ? R.id.sort_by_date_desc : sortKeyToId.get(currentSortKey);
        ((RadioButton) dialog.findViewById(buttonId)).setChecked(true);

        // OnCheckedChangeListener
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a change of selection reaches here, so tapping the button that is already
                // checked leaves the dialog open.
                String sortKey = idToSortKey.get(checkedId);
                SortPreference.setSortKey(sortKey);

                ((MainActivity) getActivity()).refreshWordlist();

                // Close
                dialog.dismiss();
            }
        });

        return (dialog);
    }

}
