package com.norletia.voiceprint.ext

import android.annotation.SuppressLint
import com.norletia.voiceprint.analysis.RealTimeAnalysisActivity
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.AnalysisResultMo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern

class Util {

    companion object {
        val sp = SimpleDateFormat("yyyy年M月d日 HH:mm")
        val sp2 = SimpleDateFormat("M月d日 HH:mm")
        val sp3 = SimpleDateFormat("MM/dd")
        val sp4 = SimpleDateFormat("HH:mm")
        val sp5 = SimpleDateFormat("yyyy/MM/dd")

        private fun isNumeric(str: String): Boolean {
            val pattern: Pattern = Pattern.compile("-?\\d+(\\.\\d+)?")
            return pattern.matcher(str).matches()
        }

        /**
         * Returns false whenever last ends with a comma (either width), or mo opens with a comma, full
         * stop or question mark. Otherwise it returns true on a gap of 3000 or more from
         * last.endTime to mo.startTime, or when last ends with a full stop or question mark.
         */
        fun checkEndSplitContent(mo: AnalysisResultMo, last: AnalysisResultMo): Boolean {
            return if ((last.content.endsWith(",")
                    || last.content.endsWith("，")
                    || mo.content.startsWith("，")
                    || mo.content.startsWith(",")
                    || mo.content.startsWith("。")
                    || mo.content.startsWith(".")
                    || mo.content.startsWith("？")
                    || mo.content.startsWith("?"))
            ) {
                false
            } else (mo.startTime - last.endTime >= RealTimeAnalysisActivity.SPLIT_PARAGRAPH_MS)
                    || (last.content.endsWith("。")
                    || last.content.endsWith(".")
                    || last.content.endsWith("?")
                    || last.content.endsWith("？"))
        }

        /**
         * True only for a non-null, fully numeric name such as "12" or "-3.5"; "1e3" fails.
         */
        fun checkUserName(speaker: String?): Boolean {
            if (speaker != null) {
                return isNumeric(speaker)
            }
            return false
        }

        fun convertToShareString(analysisInfo: AnalysisInfoMo): String {
            var detail = analysisInfo.result?.joinToString(" ") {
                it.text
            } ?: ""
            // Keeps at most the first 50 characters of the joined text.
            detail = if (detail.length > 50) {
                detail.substring(0, 50)
            } else {
                detail
            }
            return detail
        }

        fun formatDate(time: Long): String? {
            val now = Calendar.getInstance()
            val currentYear = now[Calendar.YEAR]
            // The current year is read before the shared Calendar is moved to time.
            now.timeInMillis = time
            if (currentYear == now[Calendar.YEAR]) {
                return sp2.format(time)
            }
            return sp.format(time)
        }

        /**
         * Today gives HH:mm, other days this year give MM/dd, and other years give yyyy/MM/dd.
         */
        fun formatDateMsg(time: Long): String? {
            val now = Calendar.getInstance()
            val currentYear = now[Calendar.YEAR]
            val currentDay = now[Calendar.DAY_OF_YEAR]
            now.timeInMillis = time
            val year = now[Calendar.YEAR]
            val day = now[Calendar.DAY_OF_YEAR]
            if (currentYear == year) {
                return if (currentDay == day) sp4.format(time) else sp3.format(
                    time
                )
            }
            return sp5.format(time)
        }

        @SuppressLint("DefaultLocale")
        fun parseDate(millis: Long): String {
            // f is the millisecond remainder. 500 or more rounds up to the next second, carried
            // into minutes and hours, so 3,725,600 ms gives "01:02:06" and 59,600 ms "00:01:00".
            val f: Long = millis % 3600000 % 1000
            val s = millis / 1000 + if (f >= 500) 1 else 0
            val d = s % 3600 % 60
            val h = s / 3600
            val m = s % 3600 / 60
            return String.format("%02d:%02d:%02d", h, m, d)
        }

        fun parseDateStr(millis: Long): String {
            val f: Long = millis % 3600000 % 1000
            // Any leftover millisecond adds a second, carried into minutes and hours, so 61,001 ms
            // gives "1分2秒", 500 ms gives "1秒" and 59,001 ms gives "1分0秒".
            val s = millis / 1000 + if (f == 0L) 0 else 1
            val d = s % 3600 % 60

            val h = s / 3600
            if (h > 0) {
                return String.format("%s时%s分%s秒", h, s % 3600 / 60, d)
            }

            val m = s % 3600 / 60
            if (m > 0) {
                return String.format("%s分%s秒", m, d)
            }

            return String.format("%1s秒", d)
        }

        fun parseDate(millis: Int): String = parseDate(millis.toLong())

        fun parseDateStr(millis: Int): String = parseDateStr(millis.toLong())

    }
}
