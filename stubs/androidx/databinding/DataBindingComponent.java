// Stands in for androidx.databinding:databinding-runtime's DataBindingComponent (not served):
// the marker interface generated bindings receive (always null in this app).
package androidx.databinding;

public interface DataBindingComponent {
}
