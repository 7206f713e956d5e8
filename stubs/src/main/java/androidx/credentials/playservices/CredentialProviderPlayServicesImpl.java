/*
 * Stand-in for the Play-services credential provider (androidx.credentials play-services-auth),
 * which hands Credential Manager's requests to Google sign-in: a sign-in service, not rebuilt.
 * Credential Manager finds it through the manifest's CredentialProviderMetadataHolder entry. It
 * keeps the last request it got and answers "no credential" (no Google account here), unless a
 * test's own call has set the credential to answer with; clearing the credential state succeeds.
 */
package androidx.credentials.playservices;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import java.util.concurrent.Executor;

public final class CredentialProviderPlayServicesImpl implements CredentialProvider {
    /** The credential the next request is answered with; null answers NoCredentialException. */
    public static volatile Credential answer;
    /** The last request this provider got. */
    public static volatile GetCredentialRequest lastRequest;

    public CredentialProviderPlayServicesImpl(Context context) {
    }

    @Override
    public boolean isAvailableOnDevice() {
        // Always true here, unlike the Play-services provider, which answers according to whether
        // Google Play services is available on the device.
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        lastRequest = request;
        Credential credential = answer;
        executor.execute(() -> {
            if (credential == null) {
                callback.onError(new NoCredentialException("No Google account on this device"));
            } else {
                callback.onResult(new GetCredentialResponse(credential));
            }
        });
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        // Every create fails here, unlike the Play-services provider, which saves passwords and
        // passkeys through Google Play services.
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("Saving credentials is not offered")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        // Succeeds without doing anything here, whereas the Play-services provider also signs the
        // user out of Google sign-in.
        executor.execute(() -> callback.onResult(null));
    }
}
