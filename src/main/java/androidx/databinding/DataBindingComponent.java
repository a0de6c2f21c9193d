package androidx.databinding;

/**
 * Generated per module by the data-binding compiler: one getter per class with instance binding
 * adapters. The app declares none, so it is empty.
 */
public interface DataBindingComponent {
}
