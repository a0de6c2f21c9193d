/*
 * Loads the member's training history through MemberRepository into a single LiveData; the
 * no-argument load uses forceRefresh false, and the other overload passes the flag through.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.MemberRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.history.TrainingHistory;

/**
 * ViewModel for the training history
 */
public final class TrainingHistoryViewModel extends ViewModel {
    private final MutableLiveData<Resource<TrainingHistory>> trainingHistory = new MutableLiveData<>();

    public final MutableLiveData<Resource<TrainingHistory>> getTrainingHistory() {
        return trainingHistory;
    }

    public void loadTrainingHistory() {
        loadTrainingHistory(false);
    }

    public void loadTrainingHistory(boolean forceRefresh) {
        MemberRepository db = MemberRepository.getInstance();
        // Nothing is returned; observers of getTrainingHistory receive the result or the error.
        db.getTrainingHistory(this.trainingHistory, forceRefresh);
    }
}
