/*
 * Lets one of two Function1 implementations act as a ThrowingConsumer. Kind 0 forwards the value
 * to an ErrorHandlerFunction and any other kind to a ReturnUnitFunction; whatever the function
 * returns is discarded.
 */
package app.ui.listeners;

import functional.ThrowingConsumer;
import kotlin.jvm.functions.Function1;

public final class ErrorConsumer implements ThrowingConsumer {
    public final int kind;
    public final Function1 function;

	public ErrorConsumer(Function1 function, int  kind) {
    	this.kind=kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
    	case 0 :
       ErrorHandlerFunction ehf = (ErrorHandlerFunction) function; ehf.invoke(value);
        break;
    	default :
        ReturnUnitFunction ruf = (ReturnUnitFunction) function; ruf.invoke(value);
    	}
    	
    }
}
