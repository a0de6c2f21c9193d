/*
 * Holds the clip card being viewed as LiveData, exposing a read-only view of the same
 * MutableLiveData that setClipCard writes to.
 */
package dk.brarono.dorviren.ui.clipcard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dk.dorviren.entities.subscription.ClipCard;

public final class ClipCardViewModel extends ViewModel {

    private final MutableLiveData<ClipCard> mutableClipCard;
    private final LiveData<ClipCard> clipCard;

    public final LiveData<ClipCard> getClipCard() {
        return this.clipCard;
    }

    /**
     * postValue hands the value to the main thread, so observers see it after this call returns.
     * If several posts arrive before then, only the last one is delivered.
     */
    public final void setClipCard(ClipCard clipCard) {
        this.mutableClipCard.postValue(clipCard);
    }

    public ClipCardViewModel() {
        MutableLiveData<ClipCard> liveData = new MutableLiveData<>();
        this.mutableClipCard = liveData;
        this.clipCard = liveData;
    }
}
