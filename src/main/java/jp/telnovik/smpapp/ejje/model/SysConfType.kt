/*
 * Builds a fixed three-level catalogue of study settings: two Bc categories hold Mc groups, and
 * each Mc holds Sc entries that pair an optional key with a string resource id. The init block
 * first creates the lists bottom-up. It then walks them once to fill the lateinit back-references,
 * so any Sc can reach its parent Mc and Bc.
 */
package jp.telnovik.smpapp.ejje.model

import androidx.annotation.StringRes
import java.io.Serializable
import jp.telnovik.smpapp.ejje.R

class SysConfType {

    data class Bc(val key: String, val mcList: List<Mc>) : Serializable {
        data class Mc(val key: String, val scList: List<Sc>) : Serializable {
            /**
             * key is null only for the single general entry, and stringId must be a string
             * resource id.
             */
            data class Sc(val key: String?, @StringRes val stringId: Int) : Serializable {
                /**
                 * Declared in the body, so these back-references stay out of equals, hashCode and
                 * toString, which keeps the parent-child cycle from recursing; reading them before
                 * init finishes throws.
                 */
                lateinit var bc: Bc
                lateinit var mc: Mc
            }

            lateinit var bc: Bc
        }
    }

    val bcList: List<Bc>

    init {
        // 一般
        val wsvType = Bc.Mc("wsv", listOf(Bc.Mc.Sc(null, R.string.general_wsv)))

        // 英検
        val eikenType = Bc.Mc("EIKEN", listOf(
                Bc.Mc.Sc("GOKYU", R.string.exam_eiken_gokyu),
                Bc.Mc.Sc("YONKYU", R.string.exam_eiken_yonkyu),
                Bc.Mc.Sc("SANKYU", R.string.exam_eiken_sankyu),
                Bc.Mc.Sc("JYUNNIKYU", R.string.exam_eiken_jyunnikyu),
                Bc.Mc.Sc("NIKYU", R.string.exam_eiken_nikyu),
                Bc.Mc.Sc("JYUNIKKYU", R.string.exam_eiken_jyunikkyu),
                Bc.Mc.Sc("IKKYU", R.string.exam_eiken_ikkyu)
        ))

        // TOEFL
        val toeflType = Bc.Mc("TOEFL", listOf(
                Bc.Mc.Sc("community_college", R.string.exam_toefl_community_college),
                Bc.Mc.Sc("university", R.string.exam_toefl_university),
                Bc.Mc.Sc("graduate_school_mid", R.string.exam_toefl_graduate_school_mid),
                Bc.Mc.Sc("graduate_school_top", R.string.exam_toefl_graduate_school_top),
                Bc.Mc.Sc("comprehensive", R.string.exam_toefl_comprehensive)
        ))

        // TOEIC
        val toeicType = Bc.Mc("TOEIC", listOf(
                Bc.Mc.Sc("s470", R.string.exam_toeic_s470),
                Bc.Mc.Sc("s600", R.string.exam_toeic_s600),
                Bc.Mc.Sc("s730", R.string.exam_toeic_s730),
                Bc.Mc.Sc("s860", R.string.exam_toeic_s860),
                Bc.Mc.Sc("s950", R.string.exam_toeic_s950),
                Bc.Mc.Sc("comprehensive", R.string.exam_toeic_comprehensive)
        ))

        // UEE
        val ueeType = Bc.Mc("UEE", listOf(
                Bc.Mc.Sc("center", R.string.exam_uee_center),
                Bc.Mc.Sc("chuken", R.string.exam_uee_chuken),
                Bc.Mc.Sc("nankan", R.string.exam_uee_nankan),
                Bc.Mc.Sc("tyonankan", R.string.exam_uee_tyonankan),
                Bc.Mc.Sc("deviation", R.string.exam_uee_deviation)
        ))

        // There are two categories: general with the wsv group, and exam with four groups in this
        // order.
        bcList = listOf(
                Bc("general", listOf(wsvType)),
                Bc("exam", listOf(eikenType, toeflType, toeicType, ueeType))
        )

        // 参照を挿入しておく
        bcList.map { bc: Bc ->
            bc.mcList.map { mc: Bc.Mc ->
                mc.bc = bc
                // Each Sc gets both parents here, so level.bc always equals mc.bc; map is used
                // only for its side effects.
                mc.scList.map { level: Bc.Mc.Sc ->
                    level.mc = mc
                    level.bc = bc
                }
            }
        }
    }
}
