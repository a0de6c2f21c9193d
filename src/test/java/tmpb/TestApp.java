package tmpb;

import android.content.Context;
import dk.brarono.dorviren.BaseApplication;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.dorviren.data.remote.RetrofitHelper;

public class TestApp extends BaseApplication {
    @Override
    public Context requireContext() {
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dk.brarono.dorviren.location.CenterLocator.companion.getOrCreateInstance(this);
        RetrofitHelper.INSTANCE.setDomainProvider(() -> "pulse.dorviren.com");
        RetrofitHelper.INSTANCE.setCredentialsProvider(() -> SessionManager.getAuthHeader());
    }
}
