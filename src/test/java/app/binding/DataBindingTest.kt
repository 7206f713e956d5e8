/*
 * Inflates data-binding layouts in a themed application context. One test checks a ranking row's
 * bound texts. The other walks every layout the generated mapper knows and checks that each
 * binding gets all its views and leaves no binding pending.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import jp.telnovik.smpapp.ejje.DataBinderMapperImpl
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.VtRankingResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    /**
     * The app theme lets theme attributes in the layouts resolve during inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val parent = FrameLayout(context)

    /**
     * attachToParent is false, so the parent only supplies layout params.
     */
    private fun <T : ViewDataBinding> inflate(layoutId: Int): T =
        DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false)

    @Test
    fun rankingRowBindsTheRankingAfterExecutePendingBindings() {
        val binding = inflate<ViewDataBinding>(R.layout.item_ranking)
        assertTrue(binding is RankingRowBinding)
        binding as RankingRowBinding

        binding.setRanking(VtRankingResponse.Ranking(3, "12.5", "alice"))
        // The setter only marks the binding dirty; the views change on executePendingBindings.
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()

        assertEquals("3", binding.rankText.text.toString())
        assertEquals("alice", binding.nicknameText.text.toString())
        // The score string "12.5" is shown with two decimals, as "12.50".
        assertEquals("12.50", binding.scoreText.text.toString())
        assertFalse(binding.hasPendingBindings())
    }

    @Test
    fun everyLayoutOfTheMapperGetsItsBindingWithAllViews() {
        // The mapper's sparse array of layouts; each key is a layout resource id.
        val layouts = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP
        for (i in 0 until layouts.size()) {
            val layoutId = layouts.keyAt(i)
            val name = context.resources.getResourceEntryName(layoutId)
            val binding = inflate<ViewDataBinding>(layoutId)
            assertNotNull(name, binding)
            var type: Class<*>? = binding.javaClass
            // Walks from the binding class up to ViewDataBinding, so view fields of a base binding
            // class are checked as well.
            while (type != null && type != ViewDataBinding::class.java) {
                for (field in type.declaredFields) {
                    if (View::class.java.isAssignableFrom(field.type) && !Modifier.isStatic(field.modifiers)) {
                        field.isAccessible = true
                        // A null view field fails with the layout, class and field names in the
                        // message.
                        assertNotNull("$name: ${type.simpleName}.${field.name}", field.get(binding))
                    }
                }
                type = type.superclass
            }
            binding.executePendingBindings()
            assertFalse(name, binding.hasPendingBindings())
        }
    }
}
