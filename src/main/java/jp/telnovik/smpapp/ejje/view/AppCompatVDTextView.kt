/*
 * A text view that places VDTextView attribute drawables around its text. The attribute-to-side
 * mapping matches the autocomplete variant.
 */
package jp.telnovik.smpapp.ejje.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import jp.telnovik.smpapp.ejje.R

class AppCompatVDTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VDTextView)
    // Attribute index 1 goes left, 3 top, 2 right and 0 bottom; an attribute that is not set
    // leaves that side without a drawable.
    setCompoundDrawablesWithIntrinsicBounds(
        typedArray.getDrawable(1),
        typedArray.getDrawable(3),
        typedArray.getDrawable(2),
        typedArray.getDrawable(0)
    )
    typedArray.recycle()
  }
}
