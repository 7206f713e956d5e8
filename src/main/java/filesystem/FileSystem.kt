package filesystem

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source

  /**
   * Access to read and write files on a hierarchical data store.
   */
  interface FileSystem {
    /**
     * Returns a source that reads the bytes of [file] from beginning to end. Throws a [FileNotFoundException] if [file] does not exist.
     */
    @Throws(FileNotFoundException::class)
    fun source(file: File): Source

    /**
     * Returns a sink that writes to [file], discarding any data already present. Will create a file if [file] does not exist.
     */
    @Throws(FileNotFoundException::class)
    fun sink(file: File): Sink

    /**
     * Returns a sink that appends to [file]. Will create a file if [file] does not exist.
     */
    @Throws(FileNotFoundException::class)
    fun appendingSink(file: File): Sink

    /**
     * Delete [file]. Throws an [IOException] if it could not be deleted.
     */
    @Throws(IOException::class)
    fun delete(file: File)

    /**
     * Delete [file] if it exists.
     *
     * @throws IOException if the file could not be deleted.
     */
    @Throws(IOException::class)
    fun deleteIfExists(file: File)

    /**
     * Returns true if [file] exists and can be opened for reading.
     */
    fun exists(file: File): Boolean

    /**
     * Returns the size of [file].
     */
    fun size(file: File): Long

    /**
     * Move [from] to [to]. Will clobber the file at the path [to] if it exists.
     */
    @Throws(IOException::class)
    fun rename(from: File, to: File)

    /**
     * Created once when the companion is first accessed and then shared by all callers.
     */
    companion object {
        /** The host machine's local file system.  */
        val system: FileSystem = SystemFileSystem()
    }
  }
