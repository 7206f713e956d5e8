package app.ui.listeners;

import kotlin.Unit;
import failures.FolderException;
import kotlin.jvm.functions.Function1;
import jp.telnovik.smpapp.ejje.ui.CopyrightsFragment;
import jp.telnovik.smpapp.ejje.ui.FolderListFragment;

public final class ErrorHandlerFunction implements Function1 {
    public final int kind;
    public final BackNavigationFragment target;

    public ErrorHandlerFunction(BackNavigationFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
        	case 0 :
        	CopyrightsFragment crf = (CopyrightsFragment) target;
        	Throwable err = (Throwable) input;
        	// Any failure dismisses the dialog, whatever the throwable is.
        	if (crf.progressDialog != null) {
        		crf.progressDialog.dismiss();
        		}
        		break;
        	default:
        	 FolderListFragment flf = (FolderListFragment) target;	        
	       	 Throwable e = (Throwable) input;
	       	 
		        // Only a FolderException is shown, with its message under the tag
		        // renameFolderError; other throwables are dropped without a message.
		        if (e instanceof FolderException) {
		            flf.showMessage(((FolderException) e).getMessage(), "renameFolderError");
		        }
        }
		return Unit.INSTANCE;
    }
}
