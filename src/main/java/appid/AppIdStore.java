/*
 * Reads an app's identity values from a SharedPreferences file opened under a fixed name. The
 * sender id is derived once at construction, from gcmSenderId or else from the application id.
 * readStoredId returns a stored id as is, while generateFid rebuilds an id by hashing a stored
 * public key. Both reads lock on prefs, so they do not interleave with other code that locks the
 * same object.
 */
package appid;

import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import appcore.AppInstance;
import appcore.AppOptions;

public final class AppIdStore {
    public final SharedPreferences prefs;
    public final String senderId;
    public static final String[] SCOPE_SUFFIXES = {"*", "FCM", "GCM", ""};

    public AppIdStore(@NonNull AppInstance firebaseApp) {
        firebaseApp.checkNotDeleted();
        prefs = firebaseApp.context.getSharedPreferences("com.google.android.gms.appid", 0);
        firebaseApp.checkNotDeleted();
        AppOptions options = firebaseApp.options;
        String str = options.gcmSenderId;
        if (str == null) {
            firebaseApp.checkNotDeleted();
            // Example: an application id "1:123:android:abc" splits into four parts and gives
            // "123"; "1:123" or "1::a:b" gives null; an id starting with neither prefix is kept
            // whole as the sender id.
            str = options.applicationId;
            // Ids of the form "1:<sender>:..." or "2:<sender>:..." carry the sender id as their second part
            if (str.startsWith("1:") || str.startsWith("2:")) {
                String[] split = str.split(":");
                if (split.length != 4) {
                    str = null;
                } else {
                    str = split[1];
                    if (str.isEmpty()) {
                        str = null;
                    }
                }
            }
        }
        senderId = str;
    }

    @Nullable
    public final String readStoredId() {
        synchronized (prefs) {
            return prefs.getString("|S|id", null);
        }
    }

    @Nullable
    public final String generateFid() {
        synchronized (prefs) {
            String string = prefs.getString("|S||P|", null);
            if (string != null) {
                Key publicKey;
                try {
                    // The stored text is decoded from Base64 and parsed as an X.509 RSA public
                    // key; bad text or a bad key yields null rather than an exception.
                    publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(string, 8)));
                } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
                    e.toString();
                    publicKey = null;
                }
                if (publicKey == null) {
                    return null;
                }
                byte[] encoded = publicKey.getEncoded();
                try {
                    // The id is the first 8 bytes of the key's SHA-1 with the high nibble of the first byte forced to 0x7
                    byte[] digest = MessageDigest.getInstance("SHA1").digest(encoded);
                    // Example: a first byte 0xA3 keeps its low nibble 0x3 and becomes 0x73.
                    digest[0] = (byte) (((digest[0] & 15) + 112) & 255);
                    return Base64.encodeToString(digest, 0, 8, 11);
                } catch (NoSuchAlgorithmException unused) {
                    return null;
                }
            }
            return null;
        }
    }
}
