/*
 * Value type wrapping an encoding name, where equality and hash code depend only on that name.
 */
package t5;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {
    public final String name;

    public Encoding(@NonNull String name) {
        // The explicit check rejects null at runtime, since @NonNull alone does not stop a null
        // argument.
        if (name == null) {
            throw new NullPointerException("name is null");
        } else {
            this.name = name;
        }
    }

    /**
     * Two Encodings are equal when their names are equal.
     */
    public boolean equals(@Nullable Object object) {
        if (this != object) {
            if (!(object instanceof Encoding)) {
                return false;
            }

            Encoding encoding = (Encoding) object;
            // Names are compared case-sensitively with String.equals.
            if (!name.equals(encoding.name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The hash code depends only on name, matching equals.
     */
    public int hashCode() {
        int i = 1000003 ^ name.hashCode();
        return i;
    }

    @NonNull
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
