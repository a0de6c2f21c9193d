/*
 * Searches bookable activity classes and books or cancels a single class, each through
 * MemberRepository writing into a LiveData owned here. The class search gathers its extra inputs
 * from app-wide singletons at call time: the all-day time stamp from BookingConfig, the user's
 * selected country name from AppPreferences and a display name from DorvirenFormatter. A change to
 * any of these takes effect on the next loadActivityClasses call. Booking and cancelling pass only
 * an id.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.MemberRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;
import dk.dorviren.entities.Search;
import dk.dorviren.entities.config.TimeStamp;
import dk.brarono.dorviren.n.daypart.DayPart;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.BookingConfig;
import dk.brarono.dorviren.ui2.DorvirenFormatter;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

import java.util.List;

/**
 * ViewModel for searching, booking and cancelling activity classes
 */
public final class ClassBookingViewModel extends ViewModel {
    private final MutableLiveData<Resource<Booking>> bookResult = new SingleLiveEvent<>();
    private final MutableLiveData<Resource<Object>> cancelResult = new SingleLiveEvent<>();
    private final MutableLiveData<Resource<List<ActivityClass>>> activityClasses = new MutableLiveData<>();

    public final MutableLiveData<Resource<Booking>> getBookResult() {
        return bookResult;
    }

    public final MutableLiveData<Resource<Object>> getCancelResult() {
        return cancelResult;
    }

    public final MutableLiveData<Resource<List<ActivityClass>>> getActivityClasses() {
        return activityClasses;
    }

    public final void loadActivityClasses(Search search) {
        BookingConfig config = BookingConfig.instance;
        // The time stamp is always taken for DayPart.ALL_DAY, whatever the given search holds.
        TimeStamp timeStamp = config.getTimeStamp(DayPart.ALL_DAY);
        AppPreferences prefs = AppPreferences.Companion.getInstance();
        String userSelectedCountryName = prefs.getUserSelectedCountryName();
        MemberRepository db = MemberRepository.getInstance();

        DorvirenFormatter instance = DorvirenFormatter.instance;
        // Results and failures both arrive in activityClasses; nothing is returned.
        db.getClassesWithSearch2(activityClasses, search, userSelectedCountryName, timeStamp, instance.getDisplayNameOrFallback());
    }

    public void bookClass(ActivityClass activityClass) {
        MemberRepository db = MemberRepository.getInstance();
        // Only the class id is sent; the booking created, or the error, is posted to bookResult.
        db.getBookingForClass(bookResult, activityClass.getId());
    }

    public void cancelBooking(Booking booking) {
        MemberRepository db = MemberRepository.getInstance();
        // Uses cancelClass with the booking's id, not the cancelBooking call that BookingViewModel
        // uses.
        db.cancelClass(cancelResult, booking.getId());
    }
}
