// Stand-in for the androidx data-binding runtime (androidx.databinding, not served here): the
// marker type for binding components. The app defines no binding adapters, so nothing implements it.
package androidx.databinding;

public interface DataBindingComponent {
}
