package jp.telnovik.smpapp.ejje.model

/**
 * Values under these two keys hold Base64 of encrypted UTF-8 bytes, written by LoginInfo.save.
 */
const val PREF_KEY_MAIL_ADDRESS = "mailAddress" // メールアドレス
const val PREF_KEY_PASSWORD = "password" // パスワード
const val PREF_KEY_CLIENT_COOKIE = "clientCookie" // クライアントクッキー
const val PREF_KEY_SERVER_COOKIE = "serverCookie" // サーバークッキー
const val PREF_KEY_SERVER_ALL_COOKIE = "serverAllCookie" // サーバーの全クッキー
const val PREF_KEY_WEB_COOKIE = "serverAllCookie" // Webクッキー
const val PREF_KEY_TAG = "sortTag" // 「さらに検索」画面-検索ワードリスト ソート区分
const val PREF_KEY_ASC = "sortAsc" // 「さらに検索」画面-検索ワードリスト ソート昇順
const val PREF_KEY_SEARCH_HISTORY = "searchHistory" // 「検索・・・」画面-検索履歴
