/*
 * Passed to Linkify so that every matched span links to the same url; match and text are ignored.
 */
package links

import android.text.util.Linkify
import java.util.regex.Matcher

/**
 * Links every match to the one given url, whatever the matched text.
 */
class LinkTransformFilter(private val url: String) : Linkify.TransformFilter {
    override fun transformUrl(match: Matcher?, text: String?) = url
}
