/*
 * Supplies the app Configuration and registers the device token through CenterRepository. Unless a
 * refresh is forced, the copy stored in AppPreferences is preferred: a stored hit is posted at
 * once as a success Resource and MemberRepository is not called. Otherwise MemberRepository fills
 * configuration, using the app title from DorvirenFormatter.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.CenterRepository;
import app.repository.MemberRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.DeviceTokenObj;
import dk.dorviren.entities.config.Configuration;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.DorvirenFormatter;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

public final class ConfigViewModel extends ViewModel {
    private final MutableLiveData<Resource<Configuration>> configuration = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> deviceTokenResult = new SingleLiveEvent<>();

    public final MutableLiveData<Resource<Configuration>> getConfiguration() {
        return configuration;
    }

    public void loadConfiguration() {
        loadConfiguration(false);
    }

    public void loadConfiguration(boolean forceRefresh) {
        // With forceRefresh true the stored copy is bypassed, so loadConfiguration(true) always
        // reaches MemberRepository even when a cached configuration exists.
        if (!forceRefresh) {
            AppPreferences prefs = AppPreferences.Companion.getInstance();
            Configuration cachedConfig = prefs.getConfiguration();
            if (cachedConfig != null)
            {
                Resource resource = Resource.Companion.success(cachedConfig);
                // setValue delivers synchronously and must run on the main thread; observers see
                // the stored value before this method returns.
                configuration.setValue(resource);
                return;
            }
        }
        MemberRepository db = MemberRepository.getInstance();
        String appTitle = DorvirenFormatter.instance.getAppTitle();
        // forceRefresh is forwarded, so on the false path the repository is asked only when
        // nothing was stored.
        db.getConfiguration(configuration, appTitle, forceRefresh);
    }

    public void registerDeviceToken(DeviceTokenObj body) {
        CenterRepository db = CenterRepository.getInstance();
        db.registerDevice(deviceTokenResult, body);
    }
}
