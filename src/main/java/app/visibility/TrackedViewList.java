/*
 * Holds TrackedViewInfo entries in a raw list and finds the one whose referenced view is a given
 * view.
 */
package app.visibility;

import android.view.View;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class TrackedViewList
{
    public static final int DEFAULT_INDEX;

    static
    {
        DEFAULT_INDEX = 0;
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }

    public final ArrayList entries = new ArrayList();

    public final TrackedViewInfo findByView(View view)
    {
        ArrayList list = this.entries;
        int size = list.size();
        int i = 0;

        while (i<size)
        {
            Object element = list.get(i);
            i++;
            TrackedViewInfo info = (TrackedViewInfo)element;
            // Compared by identity, not equals; an entry whose view was collected returns null
            // here and so matches only a null argument.
            if (info.viewRef.get()==view)
            {
                return info;
            }
        }

        // No entry references the view, or the list is empty.
        return null;
    }
}
