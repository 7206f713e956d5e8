package jp.telnovik.smpapp.ejje.api

/**
 * NULLレスポンスの場合、空文字に置き換えるマッパー
 */
internal class NullToEmptyMapper : (le.x_2<String>) -> String {
    override fun invoke(data: le.x_2<String>): String {
        // A non-null body passes through unchanged, including an empty one.
        return data.b ?: ""
    }
}
