/*
 * Sends a password reset request: submitForgotPassword passes the body and the forgotPassword
 * LiveData to the member repository singleton. Callers read that same holder through
 * getForgotPassword, and every call reuses it.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.MemberRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.ForgotPasswordParameter;
import dk.dorviren.entities.ForgotPasswordResponse;

public final class ForgotPasswordViewModel extends ViewModel {
    private final MutableLiveData<Resource<ForgotPasswordResponse>> forgotPassword = new MutableLiveData<>();

    public final MutableLiveData<Resource<ForgotPasswordResponse>> getForgotPassword() {
        return this.forgotPassword;
    }

    public final void submitForgotPassword(ForgotPasswordParameter body) {
        MemberRepository.Companion.getInstance().requestPasswordReset(this.forgotPassword, body);
    }
}
