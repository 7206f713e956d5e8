/*
 * Holds daily and weekly ranking lists; each Ranking keeps rank and score private and exposes them
 * only as display strings.
 */
package jp.telnovik.smpapp.ejje.model

import java.text.DecimalFormat

data class VtRankingResponse(override val resultCode: Int,
                             val dailyRanking: List<Ranking>,
                             val weeklyRanking: List<Ranking>) : CommonResponse {
    data class Ranking(private val ranked: Int,
                       private val score: String,
                       val nickname: String) {
        fun rankedStr(): String = ranked.toString()

        /**
         * Numeric scores show two decimals, so "3.456" becomes "3.46" in a dot-decimal locale;
         * non-numeric text is returned unchanged.
         */
        fun scoreStr(): String {
            val scoreD = score.toDoubleOrNull()

            return scoreD?.let { DecimalFormat("0.00").format(it) } ?: score
        }
    }
}
