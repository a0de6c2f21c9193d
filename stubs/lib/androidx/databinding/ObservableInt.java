// Stand-in for androidx.databinding:databinding-runtime ObservableInt.
package androidx.databinding;

public class ObservableInt extends BaseObservable {
    /**
     * Starts at 0; the library's constructor taking a starting value is absent here.
     */
    private int mValue;

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
