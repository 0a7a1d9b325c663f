// Stand-in for the data binding runtime (android.databinding): the component handed to bindings.
// The app sets none and calls nothing on it, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
