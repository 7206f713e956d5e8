package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c4.ResourceEncoder;

import java.util.ArrayList;

public final class EncoderRegistry {
  public final ArrayList<Entry<?>> encoders = new ArrayList<>();

  @SuppressWarnings("unchecked")
  @Nullable
  public final synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> resourceClass) {
      int size = encoders.size();
      for (int i = 0; i < size; i++) {
          Entry<?> entry = encoders.get(i);
          // The first entry in registration order whose type is the class or a supertype of it
          // wins. An Object encoder registered before a String encoder is returned for String.
          if (entry.type.isAssignableFrom(resourceClass)) {
              // The cast is unchecked, and the isAssignableFrom test above is what makes it hold.
              return (ResourceEncoder<Z>) entry.encoder;
          }
      }
    // A null return means no registered type covers the class.
    return null;
  }

  public static final class Entry<T> {
      public final Class<T> type;
      public final ResourceEncoder<T> encoder;

      public Entry(@NonNull Class<T> type, @NonNull ResourceEncoder<T> encoder) {
          this.type = type;
          this.encoder = encoder;
      }
  }
}
