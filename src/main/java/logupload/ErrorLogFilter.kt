/*
 * File-name filter that accepts names matching error_log_, then digits, then json, such as
 * error_log_12.json.
 */
package logupload

import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

/**
 * 匹配错误日志文件名（error_log_ 加数字，.json 结尾）。
 */
object ErrorLogFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        // Only the name is checked; the pattern is compiled again on each call.
        val fileName = String.format("^%s[0-9]+.json$", "error_log_")
        val compile = Pattern.compile(fileName)
        return compile.matcher(name).matches()
    }

}
