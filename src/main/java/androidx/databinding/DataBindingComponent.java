package androidx.databinding;

/**
 * The component that the data binding compiler generates for an app; databinding-runtime refers to
 * it but doesn't ship it. The app's bindings use no binding adapter instances, so it has no
 * members.
 */
public interface DataBindingComponent {
}
