/*
 * Shows a full-screen settings chooser dialog with a back button and two round-cornered buttons.
 * One opens AccountInfoDialogFragment and the other PreferenceDialogFragment, each shown through
 * this fragment's child FragmentManager, so they are nested under this fragment rather than the
 * Activity.
 */
package jp.telnovik.smpapp.ejje.fragment.setting;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.viewer.common.DisplayUtils;
import jp.telnovik.smpapp.ejje.viewer.view.RoundRectangleView;

/**
 * 設定選択画面
 */
public class SettingChooserDialogFragment extends DialogFragment {

    /** 本クラスの名称。 */
    private static final String TAG = SettingChooserDialogFragment.class.getSimpleName();
    /** コーナーRound値。 */
    private static int cornerRadius = 5;
    /** [内部で保持] Dialog。 */
    private Dialog dialog;

    /**
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Kept in a field so the back button's listener can dismiss it.
        dialog = new Dialog(getActivity());
        // ダイアログタイトルを付けない
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 画面のレイアウト
        dialog.setContentView(R.layout.setting_chooser);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Transparent background and MATCH_PARENT size make the layout fill the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // WebView以外のイベントセット
        // 戻るボタン
        dialog.findViewById(R.id.setting_chooser_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });

        // ボタンの角をRoundする
        final int radius = DisplayUtils.dpToPx(getContext(), cornerRadius);
        // One pixel radius, converted by DisplayUtils from cornerRadius in dp (5), is applied to
        // all four corners of both rectangles, with the same color resource and setIsFill(false).
        final RoundRectangleView rrvAccountInfo = (RoundRectangleView) dialog.findViewById(R.id.setting_chooser_account_info_rectangle);
        rrvAccountInfo.setIsFill(false);
        rrvAccountInfo.setCornerRadii(radius, radius, radius, radius);
        rrvAccountInfo.setColor(R.color.ejje_color);

        final RoundRectangleView rrvPreference = (RoundRectangleView) dialog.findViewById(R.id.setting_chooser_preference_rectangle);
        rrvPreference.setIsFill(false);
        rrvPreference.setCornerRadii(radius, radius, radius, radius);
        rrvPreference.setColor(R.color.ejje_color);

        // アカウント情報を編集するボタン
        dialog.findViewById(R.id.setting_chooser_account_info_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // アカウント情報ページを表示
                final AccountInfoDialogFragment accountInfoFragment = new AccountInfoDialogFragment();
                // The child FragmentManager ties the new dialog to this fragment, with the class
                // simple name as its tag. Each tap makes a new instance, so repeated taps can
                // stack dialogs.
                final FragmentManager parent = SettingChooserDialogFragment.this.getChildFragmentManager();
                accountInfoFragment.show(parent, AccountInfoDialogFragment.class.getSimpleName());
            }
        });

        // 設定ボタン
        dialog.findViewById(R.id.setting_chooser_preference_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 設定ページを表示
                final PreferenceDialogFragment preferenceFragment = new PreferenceDialogFragment();
                final FragmentManager parent = SettingChooserDialogFragment.this.getChildFragmentManager();
                // As with the account button, a new PreferenceDialogFragment is made per tap and
                // tagged with its class simple name under the child manager.
                preferenceFragment.show(parent, PreferenceDialogFragment.class.getSimpleName());
            }
        });

        // The returned dialog is the one the field holds, so the back button dismisses exactly
        // what DialogFragment shows.
        return dialog;
    }

}
