package app.credentials

import android.os.Looper
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CredentialOfferTest {
    @get:Rule
    val standIn = config.StandInRule()

    @After
    fun clearAnswer() {
        CredentialProviderPlayServicesImpl.answer = null
    }

    /** Runs the offer as the accounts page does (in a lifecycle scope) and idles the main looper until it ends. */
    private fun offer(activity: FragmentActivity, nonce: String, report: (String) -> Unit) {
        val job = activity.lifecycleScope.launch { PasswordCredentialOffer(nonce, report).offerCredentials(activity) }
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (job.isCompleted) return
            Thread.sleep(10)
        }
        assertTrue("the credential request never ended", job.isCompleted)
    }

    @Test
    fun googleSignInAsksTheProviderWithTheNonceAndReportsItsToken() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var token: String? = null

        // No Google account: the provider's refusal is swallowed and nothing is reported.
        offer(activity, "nonce-1") { token = it }
        assertNull(token)
        val option = CredentialProviderPlayServicesImpl.lastRequest!!.credentialOptions.single()
        assertEquals("nonce-1", (option as GetSignInWithGoogleOption).nonce)

        CredentialProviderPlayServicesImpl.answer =
            GoogleIdTokenCredential.Builder().setId("user@example.com").setIdToken("id-token-1").build()
        offer(activity, "nonce-2") { token = it }
        assertEquals("id-token-1", token)
    }
}
