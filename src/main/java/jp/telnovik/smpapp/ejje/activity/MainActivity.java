/*
 * Hosts the app's single screen: one content container holding a fixed set of stacked fragments, a
 * slide-out menu drawer, a three-tab footer and a custom action bar. onCreate adds each content
 * fragment once, tagged with its class simple name, and keeps all but the dictionary view hidden.
 * Later navigation looks fragments up by that tag and switches visibility through showFragment
 * rather than replacing them. Login state is checked in the background on every onStart and after
 * each login or logout, and the result updates the drawer, the vocabulary test pages, the word
 * list and the folders. Back presses close the drawer, step back in the dictionary web view, or
 * return to the word list or dictionary.
 */
package jp.telnovik.smpapp.ejje.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.analytics.tagmanager.ContainerHolderSingleton;
import jp.telnovik.smpapp.ejje.fragment.ejje.EjjeViewFragment;
import jp.telnovik.smpapp.ejje.fragment.folderlist.FolderlistViewFragment;
import jp.telnovik.smpapp.ejje.fragment.historylist.HistoryListViewFragment;
import jp.telnovik.smpapp.ejje.fragment.login.LoginAlertDialogFragment;
import jp.telnovik.smpapp.ejje.fragment.login.LoginDialogFragment;
import jp.telnovik.smpapp.ejje.fragment.registration.RegistrationDialogFragment;
import jp.telnovik.smpapp.ejje.fragment.remindpassword.RemindPasswordDialogFragment;
import jp.telnovik.smpapp.ejje.fragment.review.ReviewFragment;
import jp.telnovik.smpapp.ejje.fragment.setting.SettingChooserDialogFragment;
import jp.telnovik.smpapp.ejje.fragment.slidemenu.SlidemenuFragment;
import jp.telnovik.smpapp.ejje.fragment.vt.VtCategoryTopPageFragment;
import jp.telnovik.smpapp.ejje.fragment.vt.VtMainFragment;
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistSearchViewFragment;
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistViewFragment;
import jp.telnovik.smpapp.ejje.viewer.api.AddWordHost;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;
import jp.telnovik.smpapp.ejje.viewer.listener.LoginDialogListener;
import jp.telnovik.smpapp.ejje.viewer.api.LoginSession;
import jp.telnovik.smpapp.ejje.viewer.common.NavigationHost;

/**
 * Implements the callback interfaces of the login alert, review, slide menu and word list
 * fragments and the add-word, navigation and login dialog hosts, so those fragments and dialogs
 * report clicks, session changes and navigation requests back to this activity, which routes them
 * to the tagged fragments.
 */
public class MainActivity extends AppCompatActivity implements
        LoginAlertDialogFragment.OnLoginAlertDialogButtonClickedListener,
        ReviewFragment.OnReviewButtonClickedListener,
        SlidemenuFragment.OnSlidemenuButtonClickedListener,
        WordlistViewFragment.OnWordlistUpdatedListener, AddWordHost, NavigationHost, LoginDialogListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Looked up in onCreate and used by onBackPressed and the toggle to open or close the drawer
     * on the END side.
     */
    private DrawerLayout drawerLayout;
    /**
     * Holds the toggle subclass built in onCreate, whose onOptionsItemSelected ignores its
     * argument and only flips the drawer, which is why onButtonClicked can pass null.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Builds one transaction that hides every visible fragment placed in main_content, then shows
     * the target and commits. The target ends up as the visible content even if it was visible
     * before, because hide and show are in the same transaction. Fragments in other containers,
     * such as the slide menu in main_slidemenu, have another id and stay as they are.
     */
    private void showFragment(Fragment showFragment) {
        // 表示中のフラグメントを隠す
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment.getId() == R.id.main_content && fragment.isVisible()) {
                ft.hide(fragment);
            }
        }

        // コンテントに該当するフラグメントの表示
        ft.show(showFragment).commit();
    }

    /**
     * Sends a query to the dictionary fragment and brings that fragment forward; an empty query
     * returns before any lookup or fragment change.
     */
    private void showEjjeContent(String query, boolean isFacebook) {
        // クエリを受け取る

        if(query.length() == 0){
            return;
        }

        EjjeViewFragment f = (EjjeViewFragment) getSupportFragmentManager()
                .findFragmentByTag(EjjeViewFragment.class.getSimpleName());

        // With isFacebook true, the query is appended to a fixed content path followed by fixed
        // parameters and loaded as a URL. Otherwise, as for a query such as "run", it goes to the
        // fragment's own search.
        if(isFacebook){
            f.loadUrl("http://dictionary.example/content/" + query
                    + "?smtp=smp_apl_and&ptnid=sample_english&aplv=3");
        }
        else{
            f.search(query);
        }

        showFragment(f);
    }

    /**
     * Runs each time the activity becomes visible, so a login or logout made while it was stopped
     * shows up in the drawer and lists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshLoginState();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * checkLoginState runs off the main thread, and onPostExecute applies its result on the main
     * thread. The word list reload and the folder requests at the end run at once on the calling
     * thread and do not wait for the check.
     */
    private void refreshLoginState(){//ログイン状態を確認してUIを更新
        (new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                return LoginSession.getInstance().checkLoginState();
            }

            @Override
            public void onPostExecute(Object res) {
                // An answer that comes after the activity is gone updates nothing.
                if (MainActivity.this.isDestroyed()) {
                    return;
                }
                // Only a true result updates the UI; false leaves the drawer and test pages as
                // they were.
                if ((Boolean)res) {

                    SlidemenuFragment s = (SlidemenuFragment)
                            MainActivity.this.getSupportFragmentManager()
                                    .findFragmentById(R.id.main_slidemenu);
                    // isLoggedIn is read after the check and selects which drawer block is
                    // visible. The nickname is filled only in the logged-in case.
                    if (LoginSession.getInstance().isLoggedIn()) {
                        LoginSession l = LoginSession.getInstance();
                        s.nicknameView.setText(l.nickname);
                        s.rootView.findViewById(R.id.slidemenu_loggedin).setVisibility(View.VISIBLE);
                        s.rootView.findViewById(R.id.slidemenu_guest).setVisibility(View.GONE);

                    } else {
                        s.rootView.findViewById(R.id.slidemenu_loggedin).setVisibility(View.GONE);
                        s.rootView.findViewById(R.id.slidemenu_guest).setVisibility(View.VISIBLE);
                    }

                    //Vt表示の更新
                    VtMainFragment vtFragment = (VtMainFragment)MainActivity.this
                            .getSupportFragmentManager().findFragmentByTag(VtMainFragment.class.getSimpleName());
                    // Walks every page the pager adapter reports. Pages with no created fragment
                    // (null) and hidden pages are skipped, so only visible category pages redraw
                    // their opening views.
                    int totalPageNum = vtFragment.viewPager.getAdapter().getCount();
                    for(int n = 0; n < totalPageNum; n++){
                        VtCategoryTopPageFragment categoryTopFragment =
                                (VtCategoryTopPageFragment)vtFragment.getCategoryFragment(n);
                        if(categoryTopFragment != null && categoryTopFragment.isVisible()){
                            categoryTopFragment.updateBeginningViews();
                        }
                    }
                }
            }
        }).execute(new Void[0]);
        // Both calls run right after execute, so they may use the session as it was before the
        // background check finished.
        refreshWordlist();
        loadWordlistAndFolders();
    }

    /**
     * Clears the logged-in UI, then shows the dictionary and reloads its web view so the page is
     * requested again in the logged-out state.
     */
    @Override
    public void onLogoutSucceeded() {//ログアウト時処理
        Toast.makeText(MainActivity.this, "ログアウトしました", Toast.LENGTH_SHORT).show();

        //UI更新
        refreshLoginState();
        // From API 21 CookieManager.flush writes cookies to storage; older versions use
        // CookieSyncManager.sync, so the web views share the session change.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

        FragmentManager manager = getSupportFragmentManager();
        showFragment(manager.findFragmentByTag(EjjeViewFragment.class.getSimpleName()));
        ((EjjeViewFragment)manager.findFragmentByTag(EjjeViewFragment.class.getSimpleName()))
                .webView.reload();
    }

    /**
     * Routes each drawer button by id. Review and folder buttons open their screens for logged-in
     * users but the login dialog for guests. An id not listed does nothing except the final drawer
     * toggle.
     */
    @Override
    public void onButtonClicked(Button button){//スライドメニューでボタンがクリックされたときに呼ばれる
        FragmentManager fragmentManager = getSupportFragmentManager();

        switch (button.getId()) {
            case R.id.slidemenu_review_loggedin:
                showFragment(fragmentManager.findFragmentByTag(ReviewFragment.class.getSimpleName()));
                break;
            case R.id.slidemenu_folder_setting_loggedin:
                showFragment(fragmentManager.findFragmentByTag(FolderlistViewFragment.class.getSimpleName()));
                break;
            case R.id.slidemenu_setting:
                SettingChooserDialogFragment setting = new SettingChooserDialogFragment();
                setting.show(fragmentManager, SettingChooserDialogFragment.class.getSimpleName());
                break;
            case R.id.slidemenu_logout:
                DictionaryApi.logout(this, this);
                break;
            case R.id.slidemenu_login:
                LoginDialogFragment login = new LoginDialogFragment();
                login.show(fragmentManager, LoginDialogFragment.class.getSimpleName());
                break;
            case R.id.slidemenu_remind_password:
                RemindPasswordDialogFragment remind = new RemindPasswordDialogFragment();
                remind.show(fragmentManager, RemindPasswordDialogFragment.class.getSimpleName());
                break;
            case R.id.slidemenu_review_guest:
                new LoginDialogFragment().show(fragmentManager, LoginDialogFragment.class.getSimpleName());
                break;
            case R.id.slidemenu_folder_setting_guest:
                new LoginDialogFragment().show(fragmentManager, LoginDialogFragment.class.getSimpleName());
                break;
            case R.id.slidemenu_registration:
                RegistrationDialogFragment registration = new RegistrationDialogFragment();
                registration.show(fragmentManager, RegistrationDialogFragment.class.getSimpleName());
                break;
        }

        // The overridden toggle ignores the null item and flips the drawer, which closes it when
        // the click came from inside the open drawer.
        drawerToggle.onOptionsItemSelected(null);
    }

    /**
     * Shows the message returned for the login and refreshes the drawer and lists. It flushes
     * cookies, then reloads the review page and the dictionary web view so both load with the new
     * session. Which fragment is visible is not changed here; the word list tab's dialog listener
     * calls this and then shows the word list itself.
     */
    @Override
    public void onLoginSucceeded(String message) {//ログイン成功時処理
        //トーストを表示
        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();

        //UI更新
        refreshLoginState();
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

        FragmentManager manager = getSupportFragmentManager();
        ((ReviewFragment)manager.findFragmentByTag(ReviewFragment.class.getSimpleName())).loadReviewPage();
        ((EjjeViewFragment)manager.findFragmentByTag(EjjeViewFragment.class.getSimpleName()))
                .webView.reload();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before anything else in onCreate so the API is set up before onStart triggers the
        // first login check.
        DictionaryApi.init(this);

        Fabric.with(this, new Crashlytics());

        FacebookSdk.sdkInitialize(getApplicationContext());

        // GoogleTagManager
        TagManager tagManager = TagManager.getInstance(this);
        // Starts loading the tag manager container without blocking startup. The callback stores
        // the holder in ContainerHolderSingleton only on success, so a failed load, including one
        // cut off by the two-second limit, leaves the stored value as it was.
        PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferNonDefault("GTM-XXXXXX", -1);

        //primary
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                if(!containerHolder.getStatus().isSuccess()){
                    return;
                }
                ContainerHolderSingleton.containerHolder = containerHolder;
            }
        }, 2, TimeUnit.SECONDS);

        // Window features must be requested before setContentView, so this comes ahead of the
        // layout being set below.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        getSupportActionBar().setElevation(0);

        // setDisplayOptions replaces the whole option mask, so only the custom view is shown and
        // the default title and home views are hidden.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        ActionBar actionBar = getSupportActionBar();
        // The back button in this custom view calls onBackPressed, so it follows the same rules as
        // the system back key. setBackButtonVisible and setActionBarTitle later find their views
        // inside this same custom view.
        View view = getLayoutInflater().inflate(R.layout.custom_actionbar, null);

        //ActionBarの戻るリスナ
        view.findViewById(R.id.action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionBar.setCustomView(view);

        setContentView(R.layout.main);

        // Only on first creation. After recreation the FragmentManager restores these fragments
        // with their tags and hidden state, and adding them again would stack duplicates under the
        // same tags.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // The dictionary is the only fragment added without hide, so it is the starting
            // screen, opened on a blank page.
            ft.add(R.id.main_content, EjjeViewFragment.newInstance("about:blank"),
                    EjjeViewFragment.class.getSimpleName());

            Fragment fragmentHistory = new HistoryListViewFragment();
            ft.add(R.id.main_content, fragmentHistory, HistoryListViewFragment.class.getSimpleName()).hide(fragmentHistory);

            Fragment fragmentWordlist = new WordlistViewFragment();
            ft.add(R.id.main_content, fragmentWordlist, WordlistViewFragment.class.getSimpleName()).hide(fragmentWordlist);

            Fragment fragmentVocabtest = new VtMainFragment();
            ft.add(R.id.main_content, fragmentVocabtest, VtMainFragment.class.getSimpleName()).hide(fragmentVocabtest);

            Fragment fragmentReview = new ReviewFragment();
            ft.add(R.id.main_content, fragmentReview, ReviewFragment.class.getSimpleName()).hide(fragmentReview);

            Fragment fragmentFolderlist = new FolderlistViewFragment();
            ft.add(R.id.main_content, fragmentFolderlist, FolderlistViewFragment.class.getSimpleName()).hide(fragmentFolderlist);

            Fragment fragmentSearch = new WordlistSearchViewFragment();
            ft.add(R.id.main_content, fragmentSearch, WordlistSearchViewFragment.class.getSimpleName()).hide(fragmentSearch);

            // A single commit adds all seven fragments together, so lookups by tag made after it
            // runs find every one.
            ft.commit();
        }

        //Drawer・ActionBar連携の準備
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        // Overrides item handling so any call, whatever the item, opens the END-side drawer when
        // it is closed and closes it when open, and always reports the event as handled.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.action_bar_menu_open, R.string.action_bar_menu_close) {
            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                if(drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }

                return true;
            }
        };
        drawerToggle = toggle;

        // Tab order fixes the positions that selectTab switches on: 0 dictionary, 1 word list, 2
        // vocabulary test.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_activity_foot_tab);
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_footer_dictionary).setText(this.getString(R.string.footer_dictionary_title)));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_footer_wordlist).setText(this.getString(R.string.footer_wordlist_title)));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_footer_vocabtest).setText(this.getString(R.string.footer_vocabtest_title)));

        // Selecting a tab and tapping the selected tab again both go to selectTab, so either event
        // gets the same handling.
        final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            // Shows the action bar before switching, so a screen that hid it does not leave it
            // hidden for the next one.
            private void selectTab(TabLayout.Tab tab){
                MainActivity.this.getSupportActionBar().show();
                FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                switch (tab.getPosition()) {
                    case 0:
                        // フッターの辞書タブ
                        EjjeViewFragment ejje = (EjjeViewFragment) fm.findFragmentByTag(EjjeViewFragment.class.getSimpleName());
                        // If the dictionary is already visible, tapping its tab resets it to a
                        // blank page. Otherwise it is only brought forward and keeps its current
                        // page.
                        ejje.showChrome();
                        if(ejje.isVisible()){
                            ejje.loadUrl("about:blank");
                        }
                        else{
                            MainActivity.this.showFragment(ejje);
                        }
                        break;
                    case 1:
                        // フッターの単語帳タブ

                        //ログインしていない場合、ログインダイアログを表示
                        if(!LoginSession.getInstance().isLoggedIn()){
                            LoginDialogFragment loginDialog = new LoginDialogFragment();
                            loginDialog.viewerListener = new LoginDialogListener() {
                                @Override
                                public void onLogoutSucceeded() {
                                }

                                @Override
                                public void onLoginSucceeded(String message) {
                                    //単語帳を表示
                                    MainActivity.this.onLoginSucceeded(message);
                                    FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                                    MainActivity.this.showFragment(fm
                                            .findFragmentByTag(WordlistViewFragment.class.getSimpleName()));
                                }

                                @Override
                                public void onLoginFailed(String message) {
                                    MainActivity.this.onLoginFailed(message);
                                }

                                @Override
                                public void onRemindPasswordResult(String message) {
                                }
                            };
                            loginDialog.show(fm, LoginDialogFragment.class.getSimpleName());
                        }
                        else {
                            WordlistViewFragment fragment =
                                    (WordlistViewFragment) fm.findFragmentByTag(WordlistViewFragment.class.getSimpleName());

                            //AppBarを元の位置に戻す
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                                // On API 12 and later the fragment's app bar slides back to offset
                                // 0 over 150 ms; older versions only make it visible again.
                                fragment.appBarLayout.animate().setDuration(150L).translationY(0);
                            } else {
                                fragment.appBarLayout.setVisibility(View.VISIBLE);
                            }
                            AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                            activity.getSupportActionBar().show();

                            MainActivity.this.showFragment(fm
                                    .findFragmentByTag(WordlistViewFragment.class.getSimpleName()));
                        }
                        break;
                    case 2:
                        MainActivity.this.showFragment(fm
                                .findFragmentByTag(VtMainFragment.class.getSimpleName()));
                        break;
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab);
            }

            // Reselection goes through the same path, which is what lets a tap on the already
            // selected dictionary tab clear it to blank.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };

        tabLayout.setOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * VIEW intents use the data URI string as the query, and SEARCH intents use the
     * SearchManager.QUERY extra. Every other action returns before any lookup. Either query goes
     * to the dictionary's search, not to a URL load.
     */
    @Override
    public void onNewIntent(Intent intent) {
        String query = "";
        if("android.intent.action.VIEW".equals(intent.getAction())){
            query = intent.getData().toString();
        }
        else if (!"android.intent.action.SEARCH".equals(intent.getAction())) {
            return;
        }
        else {
            query = intent.getStringExtra(SearchManager.QUERY);
        }

        showEjjeContent(query, false);
    }

    /**
     * Called from the login alert; opens a new login dialog.
     */
    @Override
    public void onLoginButtonClicked() {
        //ログインダイアログを表示
        FragmentManager fm = getSupportFragmentManager();
        LoginDialogFragment dialog = new LoginDialogFragment();
        dialog.show(fm, LoginDialogFragment.class.getSimpleName());
    }

    /**
     * Shows the failure message from the login dialog; the login state and screens stay as they
     * were.
     */
    @Override
    public void onLoginFailed(String message) {
        Toast.makeText(MainActivity.this,
                message,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRegistrationButtonClicked() {
        //登録ダイアログを表示
        FragmentManager fm = getSupportFragmentManager();
        RegistrationDialogFragment dialog = new RegistrationDialogFragment();
        dialog.show(fm, RegistrationDialogFragment.class.getSimpleName());
    }

    @Override
    public void onRemindPasswordResult(String message) {
        Toast.makeText(MainActivity.this,
                message,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the word list fragment, the same work as refreshWordlist.
     */
    @Override
    public void onWordlistUpdated() {
        // 単語帳の更新を受ける
        FragmentManager fm = getSupportFragmentManager();
        WordlistViewFragment f = (WordlistViewFragment) fm
                .findFragmentByTag(WordlistViewFragment.class.getSimpleName());
        f.reload();
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the custom bar, so the views around
     * it keep their place when it is hidden.
     */
    @Override
    public void setBackButtonVisible(boolean visible) {
        View backButton = getSupportActionBar().getCustomView().findViewById(R.id.action_bar_back);
        if (visible) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setActionBarTitle(String text) {
        TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.action_bar_title);
        title.setText(text);
    }

    /**
     * Returns from any screen to the dictionary fragment, keeping the page it had.
     */
    @Override
    public void onCloseButtonClicked() {
        FragmentManager fm = getSupportFragmentManager();
        EjjeViewFragment f = (EjjeViewFragment) fm.findFragmentByTag(EjjeViewFragment.class.getSimpleName());
        showFragment(f);
    }

    /**
     * Brings the word list forward and asks it to reveal the entry with the given id.
     */
    @Override
    public void onFolderSelected(String targetId) {
        // 指定IDの単語を単語帳で表示する
        FragmentManager fm = getSupportFragmentManager();
        WordlistViewFragment f = (WordlistViewFragment) fm.findFragmentByTag(WordlistViewFragment.class.getSimpleName());
        showFragment(f);
        f.revealWord(targetId, -1);
    }

    /**
     * Brings the dictionary forward and loads the word's content URL (isFacebook true). An empty
     * word still shows the dictionary, but showEjjeContent returns before any load.
     */
    @Override
    public void onLemmaSelected(String tango){
        showFragment((EjjeViewFragment)getSupportFragmentManager().
                findFragmentByTag(EjjeViewFragment.class.getSimpleName()));
        showEjjeContent(tango, true);
    }

    public void refreshWordlist(){
        FragmentManager fm = getSupportFragmentManager();
        WordlistViewFragment f = (WordlistViewFragment) fm.findFragmentByTag(WordlistViewFragment.class.getSimpleName());
        f.reload();
    }

    /**
     * Both requests go through getFolders. Each listener is an inner-class instance bound to its
     * fragment, so each result is handled by the fragment that created its listener.
     */
    public void loadWordlistAndFolders(){
        //単語一覧の取得
        WordlistViewFragment wordlistFragment = (WordlistViewFragment)getSupportFragmentManager()
                .findFragmentByTag(WordlistViewFragment.class.getSimpleName());
        DictionaryApi.getFolders(wordlistFragment.new DefaultGetWordListApiListener());

        //フォルダ一覧の取得
        FolderlistViewFragment folderListFragment = (FolderlistViewFragment)getSupportFragmentManager()
                .findFragmentByTag(FolderlistViewFragment.class.getSimpleName());
        DictionaryApi.getFolders(folderListFragment.new DefaultFolderListApiListener());
    }

    /**
     * A guest gets the login alert and nothing is added. A logged-in user's word is handed to the
     * word list fragment, which makes the request.
     */
    @Override
    public void requestAddWord(String dealtWord, final String enteredWord, String folderKey) {
        if(!LoginSession.getInstance().isLoggedIn()){
            LoginAlertDialogFragment f = new LoginAlertDialogFragment();
            f.show(getSupportFragmentManager(), LoginAlertDialogFragment.class.getSimpleName());
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        WordlistViewFragment fragment = (WordlistViewFragment)manager
                .findFragmentByTag(WordlistViewFragment.class.getSimpleName());
        fragment.addWord(dealtWord, enteredWord, folderKey);
    }

    /**
     * Same login gate as requestAddWord, but the whole list goes to DictionaryApi in one call,
     * with the word list's AutoAddWordApiListener receiving the result.
     */
    @Override
    public void requestAddWords(final List<String> splittedWords, String folderKey) {
        if(!LoginSession.getInstance().isLoggedIn()){
            LoginAlertDialogFragment f = new LoginAlertDialogFragment();
            f.show(getSupportFragmentManager(), LoginAlertDialogFragment.class.getSimpleName());
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        WordlistViewFragment fragment = (WordlistViewFragment)manager
                .findFragmentByTag(WordlistViewFragment.class.getSimpleName());
        DictionaryApi.addWords(splittedWords, folderKey, fragment.new AutoAddWordApiListener());
    }

    /**
     * Checks in order: open drawer, then the visible dictionary, then the search view, then any
     * other screen. super.onBackPressed is never called, so back does not finish the activity. On
     * the dictionary with no web history it does nothing.
     */
    @Override public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        EjjeViewFragment ej = (EjjeViewFragment)manager.findFragmentByTag(EjjeViewFragment.class.getSimpleName());
        WordlistSearchViewFragment search = (WordlistSearchViewFragment)manager
                .findFragmentByTag(WordlistSearchViewFragment.class.getSimpleName());
        if(drawerLayout.isDrawerOpen(GravityCompat.END)) {
            // DrawerLayout表示中の場合 -> Drawer閉
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            // 辞書表示中の場合 -> Webビューで戻る
            if(ej.isVisible()) {
                if (ej.webView.canGoBack()) {
                    ej.webView.goBack();
                }
            }
            // 検索ビューでの入力状態の場合 -> 単語帳へ
            else if (search.isVisible()) {
                showFragment(manager
                        .findFragmentByTag(WordlistViewFragment.class.getSimpleName()));
            }
            // その他の画面の場合 -> 辞書へ
            else {
                showFragment(ej);
            }
        }
    }

    /**
     * Binds the search field to this activity's searchable configuration, so submitted queries
     * come back as SEARCH intents that onNewIntent turns into dictionary lookups.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // MenuItem から SearchView を取得
        SearchView searchView = (SearchView) menu.findItem(R.id.action_bar_search_view).getActionView();
        // SearchView に SearchableInfo を設定
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // A very large maximum width lets the expanded search field take all the width the action
        // bar gives it.
        searchView.setMaxWidth(10000);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the custom search and close icons and the black
        // text with gray hint are set again on every menu rebuild.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_bar_search_view));
        ((ImageView)searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_header_search);
        ((ImageView)searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_header_close_search);

        EditText textView = (EditText)searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.BLACK);
        textView.setHintTextColor(Color.GRAY);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only the menu item is handled here; it toggles the drawer through the overridden toggle.
     * Every other item goes to the default handling.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_bar_menu:
                drawerToggle.onOptionsItemSelected(item);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
