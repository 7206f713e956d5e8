/*
 * Shows the slide-out menu and forwards taps on its nine clickable views to the host activity
 * through OnSlidemenuButtonClickedListener. onAttach captures the host as the listener.
 * onCreateView inflates the menu and keeps the nickname label public so other code can update it.
 * It also registers the fragment itself as every view's click handler, so each tap funnels through
 * onClick.
 */
package jp.telnovik.smpapp.ejje.fragment.slidemenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import jp.telnovik.smpapp.ejje.R;

public class SlidemenuFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = SlidemenuFragment.class.getSimpleName();
    /**
     * Set in onAttach only when the host activity implements the interface; otherwise it stays
     * null and taps are ignored.
     */
    private OnSlidemenuButtonClickedListener listener;
    public View rootView;
    public TextView nicknameView;

    /**
     * The host receives the tapped view itself, so it has to tell the menu items apart from that
     * view.
     */
    public interface OnSlidemenuButtonClickedListener {
        void onButtonClicked(Button v);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                // A host that doesn't implement the interface throws here; the exception is only
                // printed, so attaching still succeeds with listener left null.
                listener = (OnSlidemenuButtonClickedListener) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Every registered view is cast to Button, so each id wired in onCreateView must be a
            // Button in the slidemenu layout.
            listener.onButtonClicked((Button) v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.slidemenu, container, false);

        nicknameView = (TextView) rootView.findViewById(R.id.slidemenu_nickname);

        // Review and folder settings each have separate logged-in and guest views, and all of them
        // share this one handler.
        rootView.findViewById(R.id.slidemenu_review_loggedin).setOnClickListener(this);
        rootView.findViewById(R.id.slidemenu_folder_setting_loggedin).setOnClickListener(this);
        rootView.findViewById(R.id.slidemenu_setting).setOnClickListener(this);
        rootView.findViewById(R.id.slidemenu_logout).setOnClickListener(this);
        rootView.findViewById(R.id.slidemenu_login).setOnClickListener(this);
        rootView.findViewById(R.id.slidemenu_remind_password).setOnClickListener(this);
        rootView.findViewById(R.id.slidemenu_review_guest).setOnClickListener(this);
        rootView.findViewById(R.id.slidemenu_folder_setting_guest).setOnClickListener(this);
        rootView.findViewById(R.id.slidemenu_registration).setOnClickListener(this);

        return rootView;
    }
}
