/*
 * Click handler whose kind, fixed at construction, picks the action. Kind 0 finishes the owner, as
 * a LoadStateFragment, with a result; any other kind opens the selected test on the owner as a
 * DiagnosticTestFragment.
 */
package app.ui.listeners;

import android.view.View;

import jp.telnovik.smpapp.ejje.model.SysConfType;
import jp.telnovik.smpapp.ejje.ui.DiagnosticTestFragment;
import jp.telnovik.smpapp.ejje.ui.LoadStateFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final BackNavigationFragment owner;

    public ActionClickListener(BackNavigationFragment owner, int kind) {
        this.kind=kind;
        this.owner = owner;
    }

	@Override
    public final void onClick(View view) {  
    	
        	// The owner must be of the class its kind expects, or the cast throws
        	// ClassCastException.
        	switch (kind) {
			case 0:
				BackNavigationFragment.finishWithResult((LoadStateFragment) owner);
				
				break;
			default:
				DiagnosticTestFragment tf = (DiagnosticTestFragment) owner;

		        SysConfType  c = DiagnosticTestFragment.sysConfig;
		        tf.openSelectedTest();
				
				break;
			}

        
    }
}
