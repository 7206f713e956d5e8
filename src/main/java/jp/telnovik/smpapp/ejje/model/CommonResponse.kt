package jp.telnovik.smpapp.ejje.model

/**
 * レスポンスの共通戻り値
 * @property resultCode 結果コード
 */
interface CommonResponse {
    /**
     * Shared by the folder responses and DeleteWordResponse so callers check results uniformly.
     */
    val resultCode: Int
}
