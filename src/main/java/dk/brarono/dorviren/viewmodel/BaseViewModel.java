package dk.brarono.dorviren.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import dk.brarono.dorviren.BaseApplication;
import dk.brarono.dorviren.ui2.ContextProvider;

/**
 * Base ViewModel that provides a Context taken from the application instance.
 */
public class BaseViewModel extends ViewModel implements ContextProvider {

    /**
     * Captured when the view model is constructed, so the application instance must exist before
     * any subclass is created.
     */
    private final BaseApplication container = BaseApplication.getInstance();

    @Override
    public Context requireContext() {
        return container.requireContext();
    }
}
