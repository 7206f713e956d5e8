/*
 * Downloads a large ad asset such as a video or image from a URL into an app directory under
 * "adfurikun/rewardad" and keeps a bounded cache of these files. The caller calls init to set the
 * limits and listener, then startDownload, which names the local file after the Base64 of the URL
 * plus its extension and runs a background thread. That thread trims the cache, skips the network
 * if the file already exists, otherwise streams the body into the file, and reports a Response to
 * the listener. Cached or downloaded files go into prepareAdList, and cache eviction always
 * removes the file with the oldest lastModified first.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.util.Base64
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import org.json.JSONException

/**
 * 動画広告等、ダウンロードサイズが大きく
 * ローカルへの保存が必要な広告をダウンロードするマネージャ
 */
class AdfurikunAdDownloadManager(
  private val useFilesDir: Boolean = true
) {

  companion object {

    const val MAXIMUM_AD_CACHE = 20
    /**
     * Both timeouts are 20 * 1000 = 20000 milliseconds, the unit HttpURLConnection takes.
     */
    const val READ_TIMEOUT_SEC = 20 * 1000
    const val CONNECTION_TIMEOUT_SEC = 20 * 1000

    const val NETWORK_TIMEOUT = "network is timeout"
    const val NETWORK_OFFLINE = "network is offline"

    /**
     * ファイル保存先パス
     * @param filesDir Boolean フィルディレクトリを使うかどうか
     * @return File ファイル保存先パス
     */
    private fun getAdDownloadPath(filesDir: Boolean): File {
      // The path is the files or cache directory plus "/adfurikun/rewardad/"; any exception while
      // building it is swallowed and the File is made from whatever was appended.
      val path = StringBuilder()
      try {
        val info: AdfurikunSdk.AppInfo? = AdfurikunSdk.getAppInfo()
        path.append(if (filesDir) info?.getFilesPath() else info?.getCachePath())
        path.append("/adfurikun/")
        path.append("rewardad")
        path.append("/")
      } catch (e: Exception) {
      }
      return File(path.toString())
    }

    /**
     * 拡張子を返す
     * @param url String
     * @return String
     */
    @JvmStatic
    fun getFileExtensionSuffix(url: String?): String {
      // Null or blank input gives "".
      if (url.isNullOrBlank()) return ""

      return url?.let { url ->
        val point = url.lastIndexOf(".")
        // The extension is the text after the last '.'. For example, "a.mp4" gives "mp4", and a
        // URL with no dot, or with a '/' after its last dot, gives "".
        if (point == -1 || url.lastIndexOf("/") > point) return ""

        val extension = url.substring(point + 1)
        return extension
      } ?: ""
    }

    /**
     * 広告キャッシュを全削除する
     * @param useFilesDir Boolean ファイルディレクトリにキャッシュするかどうか
     */
    @JvmStatic
    fun deleteAdCacheAll(useFilesDir: Boolean = true) {
      try {

        // listFiles gives null when the directory is missing, so nothing is deleted; the return
        // leaves the whole function at the first file that fails to delete.
        val files = getAdDownloadPath(useFilesDir).listFiles()
        files?.forEach {
          if (!it.delete()) return
        }
      } catch (e: Exception) {
      }
    }

    @JvmStatic
    fun setLastModified(prepareAdList: ArrayList<File>?) {

      try {
        // One shared timestamp makes every touched file equally new, moving them to the end of the
        // oldest-first eviction order.
        val nowCurrent = System.currentTimeMillis()

        prepareAdList?.forEach {
          if (it.isFile) it.setLastModified(nowCurrent)
        }
      } catch (e: Exception) {
      }
    }
  }

  /**
   * ダウンロードリスナー
   */
  interface Listener {
    /**
     * ダウンロード終了時に呼ばれるメソッド
     * @param response Response レスポンス
     */
    @Throws(JSONException::class)
    fun onDownloadFinish(response: Response)
  }

  private var url: String = ""
  private var cacheDir: String = ""
  private var maxCacheCount: Int = MAXIMUM_AD_CACHE
  /**
   * 50 * 1024 * 1024 = 52,428,800 bytes, the default free-space threshold.
   */
  private var maxCacheBytes: Long = 50 * 1024 * 1024
  /**
   * Filled by setupValidAdCache and by the download thread; entries are not deduplicated.
   */
  val prepareAdList = arrayListOf<File>()
  private var downloadFile: File? = null
  private var downloadTask: DownloadImageTask? = null
  private var listener: Listener? = null

  /**
   * 広告画像を非同期でDLするタスク
   */
  private inner class DownloadImageTask : Thread() {

    /** 処理開始時刻 */
    private var startTime: Long = 0

    /**
     * The finally block clears downloadTask even when download throws.
     */
    override fun run() {

      try {
        download()
      } finally {
        downloadTask = null
      }
    }

    private fun download() {

      //処理開始時刻
      startTime = System.currentTimeMillis()

      //ダウンロードレスポンス
      val response: Response = Response(contentsUrl = url)

      //接続変数
      var connection: HttpURLConnection? = null
      var input: InputStream? = null
      var bufferedInput: BufferedInputStream? = null
      var fileOutput: BufferedOutputStream? = null

      try {

        //広告キャッシュを削除する
        deleteAdCache()

        //広告のキャッシュ判定
        if (!isDownloaded()) {

          //通信判定
          if (AdfurikunSdk.isConnected()) {
            val criptedUrl = URL(url)

            //SSL通信対応
            connection = criptedUrl.openConnection() as HttpURLConnection

            //読込時間、接続時間について
            connection.readTimeout = READ_TIMEOUT_SEC
            connection.connectTimeout = CONNECTION_TIMEOUT_SEC

            //レスポンス情報
            connection.doInput = true
            connection.instanceFollowRedirects = true
            connection.connect()

            response.responseCode = connection.responseCode

            //ファイルサイズを取得
            response.contentsSize = connection.contentLength

            //キャッシュを整理をする
            deleteAdCacheNotEnoughMemoryOrCountLimit(response.contentsSize.toLong())

            input = connection.inputStream
            bufferedInput = BufferedInputStream(input)

            // Gives 1 KiB of buffer per whole MiB of content, at least 1 KiB: 5,500,000 bytes
            // gives 5 and a 5120-byte buffer, while an unknown length of -1 divides to 0 and
            // becomes 1.
            var temporaryRead = connection.contentLength / (1024 * 1024)
            if (temporaryRead == 0) temporaryRead = 1
            val byteArray = ByteArray(1024 * temporaryRead)

            //ファイルの保存処理
            fileOutput = BufferedOutputStream(FileOutputStream(downloadFile))
            // read returns -1 at end of stream, which ends the loop.
            var len: Int? = bufferedInput.read(byteArray)
            while (len != null && len > 0) {
              fileOutput.write(byteArray, 0, len)
              len = bufferedInput.read(byteArray)
            }
            fileOutput.flush()
            // The recorded size comes from the Content-Length header, not from the bytes counted.
            response.downloadedContentsSize = connection.contentLength
            response.isSuccess = true

          } else {
            // Offline is reported with a made-up 503 code and no request.
            response.responseCode = 503
            response.errorMessage = NETWORK_OFFLINE
          }
        } else {
          response.isCached = true
        }
      } catch (e: SocketTimeoutException) {
        response.errorMessage = NETWORK_TIMEOUT
      } catch (e: StackOverflowError) {
        response.errorMessage = e.message ?: ""
      } catch (e: OutOfMemoryError) {
        response.errorMessage = e.message ?: ""
      } catch (e: Exception) {
        // For other failures, if the connection was opened, its length, response code and error
        // stream are read; a failure there replaces the message.
        response.errorMessage = GlossomAdsUtils.printStackTrace(e)
        try {
          connection?.let {

            //ファイルサイズを取得
            response.downloadedContentsSize = it.contentLength

            //successCode
            response.responseCode = it.responseCode

            //errorProcess
            val allText = StringBuilder()

            BufferedReader(InputStreamReader(it.errorStream)).use { r ->

              do {
                val output = r.readLine()
                allText.append(output)
              } while (output != null)
            }
          }
        } catch (e: Exception) {
          response.errorMessage = GlossomAdsUtils.printStackTrace(e)
        }
      } finally {

        //CloseProcess
        input?.close()
        bufferedInput?.close()
        fileOutput?.close()
        // A partly written file is removed, so isDownloaded cannot later treat a truncated file as
        // cached.
        if (fileOutput != null && !response.isSuccess) downloadFile?.delete()
        connection?.disconnect()
      }

      //通信処理にかかった時間を計算
      val endTime = System.currentTimeMillis()
      // Elapsed time is in seconds.
      response.elapsedTime = (endTime - startTime) / 1000F

      //ファイルサイズの調整
      if (response.downloadedContentsSize < 0) response.downloadedContentsSize = 0

      //ファイルサイズが0以上なら値を返す
      if (response.downloadedContentsSize > 0) {
        // Speed is in MiB per second: 10,485,760 bytes over 2 s gives 10 / 2 = 5.
        response.downloadSpeed = response.downloadedContentsSize / 1024F / 1024F * (1F / response.elapsedTime)
      }

      if (response.isCached || response.isSuccess) {
        downloadFile?.let { prepareAdList.add(it) }
      }

      //終了事例の選択
      listener?.onDownloadFinish(response)
    }
  }

  /**
   * キャッシュ先情報を生成する
   */
  fun createAdDownloadPath() {
    // Creates the directory if needed and records its absolute path in cacheDir.
    val file = getAdDownloadPath(useFilesDir)

    if (!file.exists()) file.mkdirs()
    cacheDir = file.absolutePath
  }

  /**
   * 準備Adの場所を既存のファイルから探して返す
   */
  fun existPrepareAdList(): ArrayList<File> {

    // Keeps only entries that still exist as files.
    val prepareList = arrayListOf<File>()

    try {

      prepareAdList.forEach {
        if (it.isFile) prepareList.add(it)
      }
    } catch (e: Exception) {
    }

    return prepareList
  }

  /**
   * 準備Adの検索とキューへの追加を行う
   * @param imageUrl String 動画広告urlもしくは静的画像url
   * @return Boolean
   */

  fun setupValidAdCache(imageUrl: String): Boolean {

    createAdDownloadPath()
    val extension = getFileExtensionSuffix(imageUrl)
    // The name must be built exactly as in startDownload so that a file downloaded there is found
    // here; '/' becomes '_' so the Base64 adds no directory levels.
    val baseUrl = Base64.encodeToString(imageUrl.toByteArray(), Base64.DEFAULT).replace('/', '_')
    val movie = File("$cacheDir/$baseUrl.$extension")
    return if (movie.isFile) {
      prepareAdList.add(movie)
      true
    } else false
  }

  /**
   * ダウンロード状態を確認する
   * @return Boolean
   */
  fun isDownloaded(): Boolean {
    // False when no download has been started.
    return downloadFile?.isFile ?: false
  }

  /**
   * インスタンスを破棄する
   */
  fun destroy() {

    prepareAdList.clear()
    downloadFile = null
    listener = null
    downloadTask?.interrupt()
    downloadTask = null
  }

  /**
   * マネージャ初期化化
   * @param listener Listener 広告ダウンロードリスナ
   * @param maxMb Int?
   * @param maxCount Int?
   */
  fun init(listener: Listener, maxMb: Int?, maxCount: Int?) {
    try {

      // Megabytes become bytes, for example 100 gives 104,857,600; a null argument keeps the
      // default.
      maxMb?.let { maxCacheBytes = it.toLong() * 1024 * 1024 }

      maxCount?.let { maxCacheCount = it }

      this.listener = listener
      createAdDownloadPath() //キャッシュフォルダを生成
      // Trims the existing cache at start with no incoming size.
      deleteAdCacheNotEnoughMemoryOrCountLimit(0)
    } catch (e: JSONException) {
    }
  }

  /**
   * 広告をダウンロードする
   * @param url String ダウンロード先動画広告or静的画像広告URL
   */
  fun startDownload(url: String) {

    // The thread reads url and downloadFile from these fields, so both are set before start.
    this.url = url
    val downloadPath = getAdDownloadPath(useFilesDir)

    if (!downloadPath.exists()) downloadPath.mkdirs()

    createAdDownloadPath()
    cacheDir = downloadPath.absolutePath
    val extension = getFileExtensionSuffix(url)
    val baseUrl = Base64.encodeToString(url.toByteArray(), Base64.DEFAULT).replace('/', '_')
    downloadFile = File("$downloadPath/$baseUrl.$extension")

    //ダウンロードタスク
    downloadTask = DownloadImageTask()

    //start
    downloadTask?.start()
  }

  /**
   * キャッシュの上限を判定し、上限を超えていたら削除する
   */
  fun deleteAdCache() {

    try {

      val destinationFiles = getAdDownloadPath(useFilesDir).listFiles()

      // A limit of 0 or less turns this off; with a limit of 20 and 23 files, only the single
      // oldest file is removed in this call.
      if (destinationFiles?.isNotEmpty() == true && maxCacheCount > 0) {
        if (destinationFiles.size > maxCacheCount) {

          val oldModifiedFile = destinationFiles.sortedBy { it.lastModified() }.first()
          if (oldModifiedFile != null) {
            oldModifiedFile.delete()
            return
          }
        }
      }
    } catch (e: Exception) {
    }
  }

  fun deleteAdCacheNotEnoughMemoryOrCountLimit(dataSize: Long) {

    // Free space is read before the try, so an exception here is not caught.
    val freeSpace = FileUtil.getDataFreeSpace()

    try {

      val destinationFiles = getAdDownloadPath(useFilesDir).listFiles()

      //十分なメモリがある
      if (freeSpace > maxCacheBytes && freeSpace > dataSize) {

        //削除上限設定が0以下か、ファイル数が規定以下なら処理を抜ける
        if (maxCacheCount <= 0 || destinationFiles.size <= maxCacheCount)
          return
      }

      // On an empty listing first() throws NoSuchElementException, and a null listing throws on
      // size; both are caught and end the recursion.
      val oldModifiedFile = destinationFiles.sortedBy { it.lastModified() }.first()
      if (oldModifiedFile != null) {
        oldModifiedFile.delete()
        deleteAdCacheNotEnoughMemoryOrCountLimit(dataSize)
      }
    } catch (e: Exception) {
    }
  }

  /**
   * True means the files directory is used, false the cache directory.
   */
  fun isFiles(): Boolean = useFilesDir

  /**
   * レスポンス情報を返すデータクラス
   */
  data class Response(

    var isSuccess: Boolean = false,
    var isCached: Boolean = false,
    var responseCode: Int = -1,
    var contentsUrl: String = "",
    var contentsSize: Int = 0,
    var downloadedContentsSize: Int = 0,
    var elapsedTime: Float = 0f,
    var downloadSpeed: Float = 0f,
    var errorMessage: String = ""
  )
}
