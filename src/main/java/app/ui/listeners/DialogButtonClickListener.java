/*
 * Click handler shared by two dialogs, with the int kind set at construction choosing the
 * behaviour. The fragment field must be of the class that kind expects, or the cast fails.
 */
package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import jp.telnovik.smpapp.ejje.model.SysConfType;
import jp.telnovik.smpapp.ejje.ui.DiagnosticTestFragment;
import jp.telnovik.smpapp.ejje.ui.dialog.AddDialog;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public DialogButtonClickListener(Fragment fragment, int kind) {
        this.fragment= fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {

        // kind 0 needs a DiagnosticTestFragment and asks its callback to show the accounts dialog. Any other kind
        // needs an AddDialog.
        switch (kind) {
        case 0 :
        	BackNavigationFragment nd = (DiagnosticTestFragment) fragment;
            SysConfType sysConfig = DiagnosticTestFragment.sysConfig;
            // The callback may be null when no host is attached, in which case the click does
            // nothing.
            DiagnosticTestFragment.DiagnosticTestCallback c  = (DiagnosticTestFragment.DiagnosticTestCallback)nd.callback;
            if (c != null) {
            	c.showAccounts();
            }
            
            break;
        default :
        	AddDialog nj = (AddDialog) fragment;
            
            Fragment parent = nj.getParentFragment();
            
            if (parent != null) {
            	// The parent is told the request ended with result code 0 and no data, under the
            	// dialog's own request id, so it can tell which dialog answered.
            	parent.onActivityResult(nj.getRequestId(), 0, null);
            } 
            // The dialog is dismissed even when there is no parent fragment, so a click always
            // closes it.
            nj.dismiss();
            
            break;
        }
           
        }
        
    }
