package jp.telnovik.smpapp.ejje.model

import accounts2.Account
import androidx.annotation.StringRes
import jp.telnovik.smpapp.ejje.R

/**
 * ログイン確認
 *
 * @property account [Account]
 */
class LoginCheck(private val account: Account) {

    /**
     * ログインしているか？
     *
     * @return [Boolean] ゲスト以外はtrue
     */
    val isLogin: Boolean get() = !(account.type == Account.Type.GUEST)

    /**
     * プレミアムか？
     *
     * @return [Boolean] 非プレミアム以外はtrue
     */
    val isPremium: Boolean get() {
        val type = account.type

        // Trial accounts count as premium here, so premium-only checks pass during a trial.
        return type == Account.Type.PREMIUM || type == Account.Type.TRIAL
    }

    /**
     * メールアドレスを取得
     *
     * @return [String] メールアドレス
     */
    fun email(): String? = account.email

    /**
     * アプリ内課金でないか？
     *
     * @return [Boolean] アプリ内課金でないユーザーはtrue
     */
    fun notInAppPurchase(): Boolean = account != null && !account.isInAppPurchase

    /**
     * ユーザーの種別の表示用文字列
     *
     * [R.string.login_status_standard] はゲストの場合にも返される
     *
     * @return [Int]
     */
    @StringRes
    fun loginString(): Int = when (account?.type) {
        // Every other type, including GUEST, gets the standard label, so this string cannot tell a
        // guest from a logged-in standard user.
        Account.Type.PREMIUM -> R.string.login_status_premium
        Account.Type.TRIAL -> R.string.login_status_free_trial
        else -> R.string.login_status_standard
    }
}
