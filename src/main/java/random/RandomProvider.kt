package random

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import platform.PlatformSupport
import platformrandom.PlatformRandom
import sdk.SdkPlatform

public abstract class RandomProvider {

    public companion object : RandomProvider(), Serializable {
        private val implementation: RandomBase = run {
            // touches the platform support instance before choosing an implementation
            PlatformSupport.instance.javaClass
            val sdkVersion = SdkPlatform.SdkVersion.value
            when {
                // SDK versions below 34 use RandomHolder; a null version or 34 and above uses
                // PlatformRandom.
                sdkVersion != null && sdkVersion < 34 -> RandomHolder()
                else -> PlatformRandom()
            }
        }

        private fun readObject(ois: ObjectInputStream) {
            // Direct deserialization always fails; only the Holder written by writeReplace is
            // accepted.
            throw InvalidObjectException("Deserialization is supported via proxy only")
        }

        private fun writeReplace(): Any {
            return Holder
        }

        private object Holder : Serializable {
            /**
             * Resolves to the companion, so deserialization never yields a second instance.
             */
            private fun readResolve(): Any = RandomProvider
        }
    }
}
