/*
 * Holds one process-wide sign-in state: checkLoginState fills it from the accounts service, and
 * the is* methods read it. Both fields are volatile, so an answer stored on a worker thread is
 * seen by main-thread readers. isMember and isSearchAvailable both come down to isLoggedIn.
 */
package jp.telnovik.smpapp.ejje.viewer.api;

import accounts2.LoginCheckRequest;
import accounts2.Result;
import accounts2.UserStatus;
import jp.telnovik.smpapp.ejje.model.LoginCheck;

/**
 * Who is signed in, as the accounts service last said (LoginCheckRequest with the session cookie
 * the accounts screens keep); a guest until it has answered.
 */
public final class LoginSession {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final LoginSession INSTANCE = new LoginSession();

    /** The signed-in user's e-mail address; null for a guest. */
    public volatile String nickname;
    private volatile LoginCheck check;

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the accounts service; it blocks, so it runs off the main thread. False when the service
     * could not answer, which leaves the last state.
     */
    public boolean checkLoginState() {
        Result<UserStatus> result = new LoginCheckRequest().execute();
        if (!(result instanceof Result.Success)) return false;
        LoginCheck answer = new LoginCheck(((Result.Success<UserStatus>) result).getData().getAccount());
        // The two fields are written one after the other, so another thread may briefly see the
        // new nickname with the previous check.
        nickname = answer.email();
        check = answer;
        return true;
    }

    public boolean isLoggedIn() {
        return check != null && check.isLogin();
    }

    /** Every signed-in user is a member. */
    public boolean isMember() {
        return isLoggedIn();
    }

    public boolean isPremium() {
        return check != null && check.isPremium();
    }

    /** The word-list search is for members. */
    public boolean isSearchAvailable() {
        return isMember();
    }
}
