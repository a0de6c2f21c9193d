// Stand-in for androidx.databinding:databinding-runtime OnRebindCallback (asked before a binding rebinds; may cancel it).
package androidx.databinding;

/**
 * The library's onBound, called once a rebind has run, has no counterpart in this stub.
 */
public abstract class OnRebindCallback {
    public boolean onPreBind(ViewDataBinding binding) {
        return true;
    }

    public void onCanceled(ViewDataBinding binding) {
    }
}
