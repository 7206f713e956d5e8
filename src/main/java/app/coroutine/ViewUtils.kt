/*
 * Three independent helpers: appendObjectId writes a class name plus an identity hash,
 * createInstance builds a ViewModel through its no-argument constructor, and setHintFromParent
 * fills an editor's missing hint from an enclosing WithHint view.
 */
package app.coroutine

import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.appcompat.widget.WithHint
import androidx.lifecycle.ViewModel

object ViewUtils {
  fun appendObjectId(builder: StringBuilder, o: Any?) {
    if (o == null) {
      builder.append("null")
      return
    }
    var simpleName = o.javaClass.simpleName
    // Anonymous classes have an empty simple name, so the binary name is cut after its last dot,
    // e.g. "a.b.Outer$1" becomes "Outer$1".
    if (simpleName.length <= 0) {
      simpleName = o.javaClass.name
      val index = simpleName.lastIndexOf('.')
      if (index > 0) {
        simpleName = simpleName.substring(index + 1)
      }
    }
    builder.append(simpleName)
    builder.append('{')
    // Uses the identity hash, so an overridden hashCode does not change the output.
    builder.append(Integer.toHexString(System.identityHashCode(o)))
  }

  fun createInstance(c: Class<*>?): ViewModel {
    return try {
      // A null class or a result that is not a ViewModel throws from here without passing through
      // the three wrapping catches below.
      c!!.getDeclaredConstructor().newInstance() as ViewModel
    } catch (e: NoSuchMethodException) {
      throw RuntimeException("Cannot create an instance of $c", e)
    } catch (e: InstantiationException) {
      throw RuntimeException("Cannot create an instance of $c", e)
    } catch (e: IllegalAccessException) {
      throw RuntimeException("Cannot create an instance of $c", e)
    }
  }

  fun setHintFromParent(info: EditorInfo, connection: InputConnection?, view: TextView) {
    if (connection == null || info.hintText != null) {
      return
    }
    var parent: ViewParent? = view.parent
    // The walk stops at the first ancestor that is not a View; the nearest WithHint supplies the hint.
    while (parent is View) {
      if (parent is WithHint) {
        info.hintText = parent.hint
        return
      }
      parent = parent.parent
    }
  }
}
