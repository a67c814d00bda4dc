/*
 * Companion helpers that open, read, copy and write files and assets. A path starting with "/" is
 * treated as a file on disk, and anything else as an asset name. resolveAssetPath copies an asset
 * into filesDir under an md5 name so that it gets such a disk path. copyFile, and openInputStream
 * or readFileText with isXor set, all pass their bytes through app.util2.FileUtils.copyXor.
 * rewriteFileSafely rewrites a file in place through a temporary copy, and decryptFilesIn applies
 * that across an unpacked folder. Most helpers print IO errors and swallow them, reporting failure
 * as null, false, an empty string or an unchanged path.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.util2.Logger2
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.util.concurrent.atomic.AtomicInteger

/**
 * File and asset helpers of the app; downloaded resources are XOR-255 encoded and decoded here.
 */
class FileUtils {


    companion object {


        /**
         * 通过路径打开输入流
         **/
        fun openInputStream(context: Context?, path: String, isXor: Boolean = false): InputStream? {
            // Returns null when the path is empty, when no context is given, or when an absolute
            // path names no existing file.
            if (TextUtils.isEmpty(path) || context == null) return null
            var inputStream: InputStream? = null
            try {
                // An absolute path is opened from disk; any other path is taken as an asset name
                // relative to the assets root.
                if (path.startsWith("/")) {
                    inputStream = if (File(path).exists()) {
                        val fileInputStream = FileInputStream(path)
                        fileInputStream
                    } else {
                        return null
                    }
                } else {
                    val assetManager = context.assets
                    inputStream = assetManager.open(path)
                }
                // The whole source is passed through copyXor into memory, so the returned stream
                // holds the transformed bytes, not the file's own.
                if (isXor) {
                    // 异或流
                    val bos = ByteArrayOutputStream()
                    app.util2.FileUtils.copyXor(inputStream, bos)
                    inputStream = ByteArrayInputStream(bos.toByteArray())
                    try {
                        bos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            } catch (e: IOException) {
                // On an IO error, the method still returns the stream it holds at that point. That
                // is null if opening failed, or the untransformed source stream if the xor copy
                // failed.
                e.printStackTrace()
            }

            return inputStream
        }

        /**
         * Returns null when the file is missing or reading fails. The xor branch decodes with the
         * platform default charset via ByteArrayOutputStream.toString().
         */
        fun readFileText(path: String, isXor: Boolean = false): String? {
            val file = File(path)
            var jsonStr: String? = null
            if (file.exists()) {
                var reader: BufferedReader? = null
                var inputStream: FileInputStream? = null
                var bos: ByteArrayOutputStream? = null
                try {
                    inputStream = FileInputStream(path)
                    // The xor branch reads raw bytes through copyXor, while the plain branch reads
                    // characters through a reader.
                    if (isXor) {
                        bos = ByteArrayOutputStream()
                        app.util2.FileUtils.copyXor(inputStream, bos)
                        jsonStr = bos.toString()
                    } else {
                        reader = BufferedReader(InputStreamReader(inputStream))
                        jsonStr = reader.readText()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        reader?.close()
                        inputStream?.close()
                        bos?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            return jsonStr
        }

        /**
         * 文件拷贝辅助函数
         */
        fun copyFile(oldFile: File, newFile: File) {
            var oldfile = oldFile
            var newfile = newFile
            // A directory is copied entry by entry into newFile under the same names, recursing
            // into subdirectories. For example, dir/a.jpg becomes newDir/a.jpg.
            if (oldfile.isDirectory) {
                for (copyFile in oldfile.listFiles()) {
                    copyFile(copyFile, File(newfile, copyFile.name))
                }
            } else {
                var input: FileInputStream? = null
                var output: FileOutputStream? = null
                try {
                    newfile.parentFile?.mkdirs()
                    // The parent folders are made first so createNewFile and the output stream can
                    // open a path whose folders are not there yet.
                    newfile.createNewFile()
                    input = FileInputStream(oldfile)
                    output = FileOutputStream(newfile)
                    // Bytes are written through copyXor rather than copied unchanged, and
                    // rewriteFileSafely relies on this to transform a file in place.
                    app.util2.FileUtils.copyXor(input, output)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        input?.close()
                        output?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * 通过临时文件重写文件
         */
        fun rewriteFileSafely(path: String) {
            if (TextUtils.isEmpty(path))
                return

            val file = File(path)
            if(!file.exists() || !file.isFile) return // 文件不存在
            // The temporary name is the path with "tmp" appended, so /a/b.jpg becomes /a/b.jpgtmp
            // in the same folder, and the rename below stays within one directory.
            val tmpPath= path + "tmp"
            val tmpFile=File(tmpPath)
            // The order matters here. The transformed copy is written first, then the original is
            // deleted, and then the copy is renamed into its place, so the original path ends up
            // holding the transformed bytes.
            copyFile(file,tmpFile)
            app.util2.FileUtils.deleteRecursively(file.absolutePath)
            tmpFile.renameTo(file)
        }

        /**
         * 将输入流写入文件
         */
        fun writeStreamToFile(`is`: InputStream?, path: String?): Boolean {
            var fos: FileOutputStream? = null
            var flag = false
            try {
                // FileOutputStream creates the target file, or truncates it if it already exists.
                fos = FileOutputStream(path)
                val buf = ByteArray(1024)
                var hasNext = 0
                // Copies up to 1024 bytes per read until read returns -1. For example, a 2500-byte
                // stream takes reads of 1024, 1024 and 452 bytes.
                while (true) {
                    hasNext = `is`!!.read(buf)
                    if (hasNext == -1) {
                        break
                    }
                    fos.write(buf, 0, hasNext)
                }
                fos.flush()
                // flag becomes true only once the whole stream has been written and flushed. Any
                // exception, including a null input stream, leaves it false.
                flag = true
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    // The input stream is closed here as well, so callers cannot read from it
                    // afterwards.
                    `is`?.close()
                } catch (e: IOException) {
                }

                try {
                    fos?.close()
                } catch (e: IOException) {
                }

            }
            return flag
        }

        /**
         * 解析资源路径，返回绝对路径
         */
        fun resolveAssetPath(context: Context, originRes: String): String {
            var localRes = originRes
            try {
                // Empty strings and absolute paths are returned unchanged.
                if (originRes.isNotEmpty() && !originRes.startsWith("/")) { // 判定是assets路径
                    val absolutePath = context.filesDir.absolutePath
                    // The md5 of the asset name gives a stable file name, so the same asset maps
                    // to the same target on every call and is copied only once.
                    val md5Name = app.util2.FileUtils.md5(originRes)
                    // With no dot, indexOf gives -1 and substring throws. The Throwable catch then
                    // returns the original path unchanged.
                    val ext = originRes.substring(originRes.indexOf("."))
                    // For example, "fonts/a.ttf" becomes <filesDir>/<md5 of "fonts/a.ttf">.ttf.
                    // The extension starts at the first dot, so "a.b.png" keeps ".b.png".
                    val targetPath = "${absolutePath}/" + md5Name + ext
                    if (File(targetPath).exists().not()) {
                        val `is` = context.assets.open(originRes)
                        if (!writeStreamToFile(`is`, targetPath)) {
                            // A partly written file is removed, so the next call copies again
                            // instead of finding the target present.
                            File(targetPath).delete()
                        }
                    }
                    localRes = targetPath
                }
            } catch (e: Throwable) {
                Logger2.error("FileUtils", "${e}")
            }
            return localRes
        }

        /**
         * Every line, the last one included, gets a trailing "\n". The stream is read as UTF-8 and
         * closed afterwards.
         */
        fun readStreamAsString(from: InputStream?): String {
            var inputStreamReader: InputStreamReader? = null
            try {
                inputStreamReader = InputStreamReader(from, "UTF-8")
            } catch (e1: UnsupportedEncodingException) {
                e1.printStackTrace()
            }

            val reader = BufferedReader(inputStreamReader)
            val sb = StringBuffer("")
            var line: String? = ""
            try {
                // For example, a stream holding "a\nb" gives "a\nb\n", and an empty stream gives
                // "".
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
                    sb.append("\n")
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                reader.close()
                inputStreamReader!!.close()
                from?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return sb.toString()
        }

        /**
         * 递归对解压后的所有相关文件进行替换。同步执行
         */
        fun decryptFilesIn(path: String, callBack: () -> Unit) {
            val needDecryptFile = File(path)
            Log.e("decrypt", "***************")
            Log.e("decrypt", "needDecryptFile--${needDecryptFile.isDirectory}")
            // Only a directory is walked. For a plain file or a missing path, callBack is never
            // called.
            if (needDecryptFile.isDirectory) {
                // list() gives bare names only, so decryptRecursively rebuilds full paths from
                // path.
                decryptRecursively(path, needDecryptFile.list(), callBack)
            }
        }

       /**
        * Absolute paths are joined with no line breaks, while asset paths go through
        * readStreamAsString and keep "\n" after each line. Failures give "".
        */
       fun readTextFromPath(context: Context, filePath: String): String {
            var message: String? = null
            if (filePath.startsWith("/")) {
                var isr: InputStreamReader? = null
                var bReader: BufferedReader? = null
                var strBuilder = StringBuilder()
                // openInputStream is called without isXor, so the file's raw bytes are read as
                // they are.
                val`is` = openInputStream(context, filePath)
                if (`is` != null) {
                    try {
                        isr = InputStreamReader(`is`)
                        bReader = BufferedReader(isr)
                        var line: String?
                        while (bReader.readLine().also { line = it } != null) {
                            // For example, a file holding "a\nb" is returned as "ab".
                            strBuilder.append(line)
                        }
                        message = strBuilder.toString()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        try {
                            `is`.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        try {
                            bReader?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                }
            } else {
                try {
                    val  inputStream = context.assets.open(filePath)
                    message = readStreamAsString(inputStream)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return  message?:  ""
        }


        fun writeTextToFile(text: String, path: String) {
            var fos:FileOutputStream? = null

            try {
                val file = File(path)
                // deleteOnExit only marks the file to be removed when the JVM exits. The output
                // stream below truncates any existing content.
                file.deleteOnExit()
                file.createNewFile()
                fos = FileOutputStream(file)
                // Kotlin's toByteArray encodes the text as UTF-8.
                fos.write(text.toByteArray())
                // The stream is closed here and again in finally, and closing a FileOutputStream a
                // second time has no further effect.
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (fos != null) {
                    try {
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }
        }

        /**
         * The continuation runs right away for a null or empty list. Otherwise it runs once this
         * level's entries are counted. A subdirectory counts as done when its own walk finishes,
         * so it runs once.
         */
        fun decryptRecursively(path: String, list: Array<String>?, continuation: () -> Unit) {
            if (list == null || list.size == 0) {
                continuation()
                return
            }
            // count is the number of entries at this level. Each file, and each subdirectory once
            // its walk has finished, adds one to finishCount, and the entry that brings it up to
            // count runs the continuation. The AtomicInteger lets the nested lambdas share this
            // count.
            val count = list.size
            val finishCount=AtomicInteger(0)
            for (fileName in list) {
                val file = File("$path/$fileName")
                if (file.isDirectory) {
                    // The nested walk runs synchronously, so its callback fires before the loop
                    // moves on, and an empty subdirectory finishes at once.
                    decryptRecursively("$path/$fileName", file.list()) {
                        if (finishCount.addAndGet(1) == count) {
                            continuation()
                        }
                    }
                    continue
                } else {
                    // 处理文件：根据文件名进行处理
                    if (file.absolutePath.contains("bgImage") || file.absolutePath.contains("config") || fileName.endsWith(".jpg")) {
                        Log.e("decrypt", "decryPath--${file.absolutePath}")
                        rewriteFileSafely(file.absolutePath)
                    }

                }
                // For example, take the entries [a.jpg, sub], where sub holds one file. a.jpg
                // brings finishCount to 1, then sub's walk ends and its callback brings the count
                // to 2, which equals count, so the continuation runs once.
                if (finishCount.addAndGet(1) == count) {
                    continuation()
                }
            }
        }




    }
}
