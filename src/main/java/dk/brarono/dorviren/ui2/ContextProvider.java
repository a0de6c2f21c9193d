package dk.brarono.dorviren.ui2;

import android.content.Context;

/**
 * Provides a Context.
 */
public interface ContextProvider  {
    /**
     * Implementers hand back their Context for code that needs one.
     */
    Context requireContext();
}
