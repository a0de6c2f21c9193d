/*
 * Holds the results of the seat-booking screen's requests as LiveData. Each request starts through
 * the shared MemberRepository instance, which is handed the same LiveData that the matching getter
 * exposes. Every request is keyed by the id of the given ActivityClass. clearResults resets all
 * four holders to null, so observers must accept a null value.
 */
package dk.brarono.dorviren.ui.bookaseat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.MemberRepository;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

import kotlin.jvm.internal.Intrinsics;

public final class SeatBookingViewModel extends ViewModel {
    private final MutableLiveData<Resource<ActivityClass>> activityClassResult = new MutableLiveData<>();
    private final MutableLiveData<Resource<Booking>> reserveSeatResult = new MutableLiveData<>();
    private final MutableLiveData<Resource<Booking>> bookSeatResult = new MutableLiveData<>();
    /**
     * A SingleLiveEvent rather than a plain MutableLiveData, and no getter exposes it.
     */
    private final MutableLiveData<Resource<Object>> bookingDetailResult = new SingleLiveEvent<>();

    public final MutableLiveData<Resource<Booking>> getBookSeatResult() {
        return this.bookSeatResult;
    }

    public final MutableLiveData<Resource<ActivityClass>> getActivityClassResult() {
        return this.activityClassResult;
    }

    public final MutableLiveData<Resource<Booking>> getReserveSeatResult() {
        return this.reserveSeatResult;
    }

    public final void loadClassSeats(ActivityClass activityClass) {
        Intrinsics.checkNotNullParameter(activityClass, "activityClass");
        MemberRepository.Companion.getInstance().getActivityClass(this.activityClassResult, activityClass.getId());
    }

    public final void reserveSeat(ActivityClass activityClass, String selectedSeatReference) {
        Intrinsics.checkNotNullParameter(activityClass, "activityClass");
        Intrinsics.checkNotNullParameter(selectedSeatReference, "selectedSeatReference");
        // Takes the same class id and seat reference as bookSeat, but goes through changeSeat with
        // a true flag and into its own result holder. Reserve and book outcomes are therefore
        // observed apart.
        MemberRepository.Companion.getInstance().changeSeat(this.reserveSeatResult, activityClass.getId(), selectedSeatReference, true);
    }

    public final void bookSeat(ActivityClass activityClass, String selectedSeatReference) {
        Intrinsics.checkNotNullParameter(activityClass, "activityClass");
        Intrinsics.checkNotNullParameter(selectedSeatReference, "selectedSeatReference");
        MemberRepository.Companion.getInstance().bookSeat(this.bookSeatResult, activityClass.getId(), selectedSeatReference);
    }

    public final void loadBookingDetail(String bookingId) {
        Intrinsics.checkNotNullParameter(bookingId, "bookingId");
        MemberRepository.Companion.getInstance().cancelClass(this.bookingDetailResult, bookingId);
    }

    /**
     * Uses setValue, so it must run on the main thread; observers of each holder are notified with
     * null.
     */
    public final void clearResults() {
        this.activityClassResult.setValue(null);
        this.reserveSeatResult.setValue(null);
        this.bookSeatResult.setValue(null);
        this.bookingDetailResult.setValue(null);
    }
}
