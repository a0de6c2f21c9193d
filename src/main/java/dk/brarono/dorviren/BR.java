/*
 * Each constant is the int that a binding's setVariable and notifyPropertyChanged use for that
 * variable; viewModel is 5, the id FragmentSelectInstructorBinding matches.
 */
package dk.brarono.dorviren;

/**
 * Bindable ids, as the data-binding compiler generates them (the same names DataBinderMapperImpl
 * gives them).
 */
public class BR {
    public static final int _all = 0;
    public static final int activityInstructorData = 1;
    public static final int bottomText = 2;
    public static final int text = 3;
    public static final int viewData = 4;
    public static final int viewModel = 5;
}
