// Stand-in for androidx.databinding:databinding-runtime ObservableBoolean.
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {
    /**
     * Starts false; the library's constructor taking a starting value is absent here.
     */
    private boolean mValue;

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
