/*
 * Downloads an update package on a worker thread, streaming it into the app cache while hashing it
 * with SHA-256 and posting percentage progress to the activity. A non-null compressedHash means
 * the download is a gzip file: it is checked against that hash, inflated into the APK file, and
 * the inflated bytes are checked against apkHash. Otherwise the download is the APK itself,
 * checked against apkHash. On success the install runs on the UI thread, and any exception becomes
 * an error progress post. The finally block disconnects and clears the activity's updateInProgress
 * flag.
 */
package top.mivitix.lw3d

import android.net.Uri
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.zip.GZIPInputStream

class AppUpdateDownloader(
    val activity: MainActivity,
    val compressedHash: String?,
    val apkUri: Uri,
    val downloadUrl: String,
    val apkHash: String
) : Runnable {
    override fun run() {
        // apkUri is consulted only in gzip mode, to check its path suffix.
        val usesCompressedPackage = compressedHash != null
        var connection: HttpURLConnection? = null
        try {
            val updateDir = File(activity.cacheDir, "liwei3d-updates").apply { mkdirs() }
            val apkFile = File(updateDir, "liwei3d-update.apk")
            val downloadFile = if (usesCompressedPackage) {
                // A null path also fails; the IllegalArgumentException reaches the outer catch and
                // is posted as an error.
                require(apkUri.path?.endsWith(".apk.gz") == true) { "压缩升级包格式无效" }
                File(updateDir, "liwei3d-update.apk.gz")
            } else {
                apkFile
            }
            connection = URL(downloadUrl).openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 60_000
            // A 3xx redirect is not followed, so it falls outside 200..299 and is reported as a
            // failure.
            connection.instanceFollowRedirects = false
            connection.connect()
            if (connection.responseCode !in 200..299) error("服务器返回 ${connection.responseCode}")
            // This is -1 when the server sends no length.
            val totalBytes = connection.contentLengthLong
            val digest = MessageDigest.getInstance("SHA-256")
            connection.inputStream.use { input ->
                downloadFile.outputStream().use { output ->
                    val buffer = ByteArray(65536)
                    var totalRead = 0L
                    var lastProgress = -1
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        digest.update(buffer, 0, count)
                        totalRead += count
                        // Example: 3,000,000 of 12,000,000 bytes read gives 25. An unknown length
                        // keeps the value at 0, so only one progress post is sent.
                        val progress = if (totalBytes > 0L) (totalRead * 100 / totalBytes).toInt() else 0
                        // Posting only on change sends at most one UI update per whole percent.
                        if (progress != lastProgress) {
                            lastProgress = progress
                            activity.postUpdateProgress(progress, "downloading", "正在下载升级包 $progress%")
                        }
                    }
                }
            }
            // A compressed package is checked against its own hash, a plain APK against the APK hash.
            val expected = compressedHash ?: apkHash
            // Each byte becomes two lowercase hex digits, so a SHA-256 digest yields 64
            // characters.
            val actual = digest.digest().joinToString("") { "%02x".format(it) }
            // The lambda runs only on a mismatch, deleting the bad file before its message becomes
            // the IllegalStateException text.
            check(expected.length == 64 && actual.equals(expected, ignoreCase = true)) {
                downloadFile.delete()
                "升级包校验失败，请重新下载"
            }

            if (usesCompressedPackage) {
                val apkDigest = MessageDigest.getInstance("SHA-256")
                try {
                    GZIPInputStream(downloadFile.inputStream().buffered()).use { gzip ->
                        apkFile.outputStream().buffered().use { output ->
                            val buffer = ByteArray(65536)
                            var writtenBytes = 0L
                            while (true) {
                                val chunkSize = gzip.read(buffer)
                                if (chunkSize < 0) break
                                // The size is checked before each write, so the APK never exceeds
                                // 300 MiB (314,572,800 bytes).
                                writtenBytes += chunkSize
                                // Guards against a package that inflates to an unreasonable size.
                                if (writtenBytes > 300 * 1024 * 1024) error("升级包解压后体积异常")
                                output.write(buffer, 0, chunkSize)
                                apkDigest.update(buffer, 0, chunkSize)
                            }
                        }
                    }
                    val apkActual = apkDigest.digest().joinToString("") { "%02x".format(it) }
                    check(apkHash.length == 64 && apkActual.equals(apkHash, ignoreCase = true)) {
                        "解压后的安装包校验失败"
                    }
                } catch (error: Exception) {
                    // Removing the partial APK and rethrowing lets the outer catch report the
                    // failure without leaving a half-written file.
                    apkFile.delete()
                    throw error
                } finally {
                    // The gzip file is deleted whether inflation succeeds or fails.
                    downloadFile.delete()
                }
            }
            activity.postUpdateProgress(100, "installing", "下载完成，准备覆盖安装")
            activity.runOnUiThread { activity.installApk(apkFile) }
        } catch (error: Exception) {
            activity.postUpdateProgress(0, "error", error.message ?: "升级下载失败")
        } finally {
            connection?.disconnect()
            // Cleared in finally so a later update can start after either success or failure.
            activity.updateInProgress = false
        }
    }
}
