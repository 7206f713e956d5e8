/*
 * Makes the tapped explanation element the only selected one in its adapter, redrawing only the
 * rows whose selection actually changed. It then hands the bound element to the adapter's
 * listener.
 */
package app.adapter;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import app.ui.listeners.ExplanationLoadedCallback;
import kotlin.collections.CollectionsKt;
import jp.telnovik.smpapp.ejje.model.ExplanationResponse;

public final class ExplanationElementClickListener implements View.OnClickListener {

    public final ExplanationAdapter host;
    public final ExplanationResponse.Element element;
    public final int index;

    public ExplanationElementClickListener(
            ExplanationAdapter host,
            ExplanationResponse.Element element,
            int index) {
        this.host = host;
        this.element = element;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        ExplanationAdapter adapter = host;
        List<ExplanationResponse.Element> elements = adapter.getElements();
        if (elements!=null) {
            Iterator iterator = elements.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                // i only grows from zero, so this fires only if the count overflows int past
                // Integer.MAX_VALUE items.
                if ((i < 0)) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                ExplanationResponse.Element item = (ExplanationResponse.Element) obj;
                // Example: with index 2 and element 0 selected before, rows 0 and 2 are redrawn
                // and row 1 is left untouched.
                if (i == index) {
                    item.setSelected(true);
                    adapter.notifyItemChanged(i);
                } else if (item.isSelected()) {
                    item.setSelected(false);
                    adapter.notifyItemChanged(i);
                }
                i++;
            }
        }

        // The listener is still called when the adapter has no element list.
        ExplanationLoadedCallback listener = adapter.getListener();
        if (listener!=null) listener.invoke(element);
    }
}
