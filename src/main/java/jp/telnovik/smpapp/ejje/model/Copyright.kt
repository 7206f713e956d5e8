package jp.telnovik.smpapp.ejje.model

/**
 * 著作権表示のデータ
 * @property imgUrl 表示画像URL
 * @property commonName 表記名
 * @property hrefUrl URL
 * @property description 表記文字列
 */
data class Copyright(
    val imgUrl: String,
    val commonName: String,
    val hrefUrl: String?,
    val description: String
)
