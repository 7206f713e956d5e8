package jp.telnovik.smpapp.ejje.model

import retrofit2.Response

/**
 * responseをdeserializeし、結果表示に必要な要素をまとめたクラス
 * @param response 結果そのもの
 * @param value dataクラスの中身
 * @param responseCode success or fail
 */
class ApiResponse<T>(
    val response: Response<String>,
    val value: T,
    val responseCode: Int
)
