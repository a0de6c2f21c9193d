/*
 * Manages the member's saved searches: loading the list, saving a search and removing one. Each
 * action goes through MemberRepository, which posts into a LiveData owned here. Saving wraps the
 * Search in a FavoriteSearch before it is sent.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.MemberRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.Search;
import dk.dorviren.entities.subscription.post.FavoriteSearch;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

import java.util.List;

/**
 * ViewModel for saved searches
 */
public final class SearchViewModel extends ViewModel {
    private final MutableLiveData<Resource<List<Search>>> searches = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> removeResult = new SingleLiveEvent<>();

    /**
     * saveResult and changed are declared below their getters, but field initializers run at
     * construction, so these getters never return null.
     */
    public final MutableLiveData<Resource<Object>> getSaveResult() {
        return saveResult;
    }

    public final MutableLiveData<Resource<Object>> getRemoveResult() {
        return removeResult;
    }

    public final MutableLiveData<Boolean> getChanged() {
        return changed;
    }
    private final MutableLiveData<Resource<Object>> saveResult = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> changed = new SingleLiveEvent<>();

    public final MutableLiveData<Resource<List<Search>>> getSearches() {
        return searches;
    }

    public void saveSearch(Search search) {
        MemberRepository db = MemberRepository.getInstance();
        // The Search is wrapped in a new FavoriteSearch, and the outcome lands in saveResult.
        db.saveFavoriteSearch(saveResult, new FavoriteSearch(search));
    }

    public void removeSearch(Search search) {
        MemberRepository db = MemberRepository.getInstance();
        // Only the search id is sent, and the outcome lands in removeResult.
        db.loadBooking(removeResult, search.getId());
    }

    public void loadSearches() {
        loadSearches(false);
    }

    public void loadSearches(boolean forceRefresh) {
        MemberRepository db = MemberRepository.getInstance();
        // Results, failures included, arrive in searches.
        db.getSearches(searches, forceRefresh);
    }
}
