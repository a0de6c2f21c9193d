/*
 * Holds the booking list and the result of cancelling one booking, both filled by MemberRepository
 * into LiveData owned here. The methods return nothing; each outcome reaches observers only
 * through the getters, and bookings keeps its last value for observers that attach later.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.MemberRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.Booking;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

import java.util.List;

/**
 * ViewModel for the booking list
 */
public final class BookingViewModel extends ViewModel {
    private final MutableLiveData<Resource<List<Booking>>> bookings = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> cancelResult = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> cancelled = new MutableLiveData<>();

    public final MutableLiveData<Resource<Object>> getCancelResult() {
        return cancelResult;
    }

    public final MutableLiveData<Resource<List<Booking>>> getBookings() {
        return bookings;
    }

    public final MutableLiveData<Boolean> getCancelled() {
        return cancelled;
    }

    public void cancelBooking(Booking bookingToCancel) {
        MemberRepository db = MemberRepository.getInstance();
        // Only the booking's id is passed, and the outcome arrives in cancelResult; the booking
        // list is not reloaded here.
        db.cancelBooking(cancelResult, bookingToCancel.getId());
    }

    public void loadBookings() {
        // The default path passes forceRefresh false.
        loadBookings(false);
    }

    public void loadBookings(boolean forceRefresh) {
        MemberRepository db = MemberRepository.getInstance();
        // Results and failures both arrive in bookings as a Resource.
        db.getBookings(bookings, forceRefresh);
    }
}
