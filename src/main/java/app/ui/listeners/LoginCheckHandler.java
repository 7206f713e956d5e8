package app.ui.listeners;

import jp.telnovik.smpapp.ejje.ui.InquiryConfigFragment;

public final class LoginCheckHandler implements vc.l_2 {
    public final InquiryConfigFragment fragment;

    public LoginCheckHandler(InquiryConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object loginCheck) {
        fragment.updateAccountDeletionVisibility();
        return ic.l_2.a;
    }
}
