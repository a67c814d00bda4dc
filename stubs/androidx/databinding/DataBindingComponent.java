package androidx.databinding;

/** Stand-in for the data-binding runtime's component interface (see ViewDataBinding). */
public interface DataBindingComponent {
}
