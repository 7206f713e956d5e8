/*
 * One-argument Kotlin callback that ignores its argument and asks the InquiryConfigFragment to
 * update account-deletion visibility. Any delivered value, including null, triggers the refresh.
 */
package app.ui.listeners;

import jp.telnovik.smpapp.ejje.ui.InquiryConfigFragment;

public final class LoginCheckHandler implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final InquiryConfigFragment fragment;

    public LoginCheckHandler(InquiryConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke(Object loginCheck) {
        fragment.updateAccountDeletionVisibility();
        return kotlin.Unit.INSTANCE;
    }
}
