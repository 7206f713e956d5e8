package jp.telnovik.smpapp.ejje.model

import le.x_2

/**
 * responseをdeserializeし、結果表示に必要な要素をまとめたクラス
 * @param response 結果そのもの
 * @param value dataクラスの中身
 * @param responseCode success or fail
 */
class ApiResponse<T>(
    val response: x_2<String>,
    val value: T,
    val responseCode: Int
)
