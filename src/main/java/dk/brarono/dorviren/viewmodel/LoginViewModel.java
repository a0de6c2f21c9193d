package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.MemberRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.LoginParameter;
import dk.dorviren.entities.MemberLoginResponse;
import dk.brarono.dorviren.ui2.DorvirenFormatter;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

/**
 * ViewModel for member login
 */
public final class LoginViewModel extends ViewModel {
    private final MutableLiveData<Resource<MemberLoginResponse>> loginResult = new SingleLiveEvent<>();

    public final MutableLiveData<Resource<MemberLoginResponse>> getLoginResult() {
        return loginResult;
    }

    public void login(LoginParameter body) {
        DorvirenFormatter options = DorvirenFormatter.instance;
        String appTitle = options.getAppTitle();

        MemberRepository db = MemberRepository.getInstance();
        // The app title from DorvirenFormatter is sent together with the credentials body; success or
        // failure arrives only through loginResult.
        db.loginUser2(loginResult, body, appTitle);
    }
}
