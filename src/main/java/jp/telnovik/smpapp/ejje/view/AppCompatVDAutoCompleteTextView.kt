/*
 * An autocomplete text field that reads up to four drawables from the VDTextView attributes in its
 * XML. It shows them as compound drawables around the text.
 */
package jp.telnovik.smpapp.ejje.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import jp.telnovik.smpapp.ejje.R

class AppCompatVDAutoCompleteTextView(context: Context, attrs: AttributeSet) : AppCompatAutoCompleteTextView(context, attrs) {
  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VDTextView)
    // The arguments are left, top, right and bottom, so attribute indexes 1, 3, 2 and 0 map to
    // those sides; a missing attribute gives null, leaving that side empty.
    setCompoundDrawablesWithIntrinsicBounds(
        typedArray.getDrawable(1),
        typedArray.getDrawable(3),
        typedArray.getDrawable(2),
        typedArray.getDrawable(0)
    )
    // This returns the pooled TypedArray; it must come after every getDrawable call.
    typedArray.recycle()
  }
}
