/*
 * Wraps MemberApi calls for the member screens behind one shared repository instance. Most methods
 * first put a loading Resource on the caller's LiveData, then build a Retrofit Call and enqueue it
 * with a RemoteCallback that holds that same LiveData, so the outcome arrives later through that
 * callback. Methods that take an ignoreCache flag first ask the inherited reuseCachedResult, and
 * return without any request when it answers true. searchInstructors alone is a suspend function
 * that returns its Resource directly instead of writing to a LiveData.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import dk.dorviren.data.remote.MemberApi
import dk.dorviren.data.remote.resource.ResourceCallback as RemoteCallback
import dk.dorviren.data.remote.resource.Resource
import dk.dorviren.entities.AccountOverview
import dk.dorviren.entities.Activity
import dk.dorviren.entities.ActivityClass
import dk.dorviren.entities.Booking
import dk.dorviren.entities.Center
import dk.dorviren.entities.Color
import dk.dorviren.entities.ForgotPasswordParameter
import dk.dorviren.entities.ForgotPasswordResponse
import dk.dorviren.entities.Group
import dk.dorviren.entities.LoginParameter
import dk.dorviren.entities.MemberLoginResponse
import dk.dorviren.entities.MyTokensParameter
import dk.dorviren.entities.Search
import dk.dorviren.entities.ServerError
import dk.dorviren.entities.SimplePerson
import dk.dorviren.entities.SsoToken
import dk.dorviren.entities.StaffDetails
import dk.dorviren.entities.VendingMachine
import dk.dorviren.entities.config.Configuration
import dk.dorviren.entities.config.TimeStamp
import dk.dorviren.entities.history.TrainingHistory
import dk.dorviren.entities.subscription.post.FavoriteSearch
import retrofit2.Call

class MemberRepository : CachingRepository() {

    companion object {

        /**
         * Volatile so that a thread reading instance outside the lock sees the fully built
         * repository stored by another thread.
         */
        @Volatile
        private var instance: MemberRepository? = null

        @JvmStatic
        fun getInstance(): MemberRepository = instance ?: synchronized(this) {
            instance ?: MemberRepository().also {
                instance = it
            }
        }
    }

    /**
     * Loading is set before enqueue so observers see it before any response; setValue must run on
     * the main thread, so callers must invoke these LiveData methods from it.
     */
    fun saveFavoriteSearch(liveData: MutableLiveData<Resource<Any>>, search: FavoriteSearch) {
        liveData.setValue(Resource.loading())
        val response = MemberApi.Provider.get().addFavoriteSearch(search)
        response.enqueue(RemoteCallback(liveData))
    }

    fun cancelBooking(liveData: MutableLiveData<Resource<Any>>, bookingId: String) {
        liveData.setValue(Resource.loading())
        val response: Call<Any> = MemberApi.Provider.get().deleteBooking(bookingId)
        response.enqueue(RemoteCallback(liveData))
    }

    /**
     * Issues the API's confirmBooking for the class id and delivers the returned Booking.
     */
    fun getBookingForClass(liveData: MutableLiveData<Resource<Booking>>, classId: String) {
        liveData.setValue(Resource.loading())
        val call: Call<Booking> = MemberApi.Provider.get().confirmBooking(classId)
        call.enqueue(RemoteCallback(liveData))
    }

    fun bookSeat(liveData: MutableLiveData<Resource<Booking>>, classId: String, seatReference: String) {
        liveData.setValue(Resource.loading())
        val call: Call<Booking> = MemberApi.Provider.get().updateBookingSeat(classId, seatReference)
        call.enqueue(RemoteCallback(liveData))
    }

    /**
     * Same seat update as bookSeat but through updateBookingSeatTentative, with tentativeBooking
     * passed through unchanged.
     */
    fun changeSeat(
        liveData: MutableLiveData<Resource<Booking>>,
        classId: String,
        seatReference: String,
        tentativeBooking: Boolean
    ) {
        liveData.setValue(Resource.loading())
        val call: Call<Booking> = MemberApi.Provider.get().updateBookingSeatTentative(classId, seatReference, tentativeBooking)
        call.enqueue(RemoteCallback(liveData))
    }

    /**
     * Calls the API's cancelBooking with a class id, whereas cancelBooking above calls
     * deleteBooking with a booking id.
     */
    fun cancelClass(liveData: MutableLiveData<Resource<Any>>, classId: String) {
        liveData.setValue(Resource.loading())
        val call: Call<Any> = MemberApi.Provider.get().cancelBooking(classId)
        call.enqueue(RemoteCallback(liveData))
    }

    /**
     * Sends deleteFavoriteSearch for favoriteSearchId; the response is typed Any and no booking is
     * fetched here.
     */
    fun loadBooking(liveData: MutableLiveData<Resource<Any>>, favoriteSearchId: Int) {
        liveData.setValue(Resource.loading())
        val response = MemberApi.Provider.get().deleteFavoriteSearch(favoriteSearchId)
        response.enqueue(RemoteCallback(liveData))
    }

    /**
     * A new default MyTokensParameter is sent as the body on every call.
     */
    fun getSsoToken(liveData: MutableLiveData<Resource<SsoToken>>) {
        liveData.setValue(Resource.loading())
        val response: Call<SsoToken> = MemberApi.Provider.get().generateSsoToken(MyTokensParameter())
        response.enqueue(RemoteCallback(liveData))
    }

    fun getAccountOverview(liveData: MutableLiveData<Resource<AccountOverview>>) {
        liveData.setValue(Resource.loading())
        val response: Call<AccountOverview> = MemberApi.Provider.get().getAccountOverview()
        response.enqueue(RemoteCallback(liveData))
    }

    /**
     * When reuseCachedResult returns true, neither a loading value nor a request is produced;
     * ignoreCache is handed to it unchanged.
     */
    fun getBookings(liveData: MutableLiveData<Resource<List<Booking>>>, ignoreCache: Boolean) {
        if (reuseCachedResult(liveData, ignoreCache)) return
        liveData.setValue(Resource.loading())

        val response: Call<List<Booking>> = MemberApi.Provider.get().bookings
        response.enqueue(RemoteCallback(liveData))
    }

    fun getActivityClass(liveData: MutableLiveData<Resource<ActivityClass>>, classId: String) {
        liveData.setValue(Resource.loading())
        val call: Call<ActivityClass> = MemberApi.Provider.get().getActivityClass(classId)
        call.enqueue(RemoteCallback(liveData))
    }

    /**
     * Flattens the Search into plain id lists for centers, selected groups, activities, days,
     * instructors and colors, plus a string option map, and sends them in one searchClasses
     * request; empty lists are passed as they are.
     */
    fun getClassesWithSearch2(
        liveData: MutableLiveData<Resource<List<ActivityClass>>>,
        search: Search,
        countryCodePref: String,
        oldTimeStamp: TimeStamp?,
        maxScopeKey: String?
    ) {
        timber.log.Timber.d("getClassesWithSearch() search: $search")
        val options = mutableMapOf<String, String>()

        val centers = mutableListOf<Int>().apply {
            search.centers.forEach { center: Center -> add(center.id) }
        }
        val groups = mutableListOf<Int>().apply {
            search.selectedGroups.forEach { group: Group -> add(group.id) }
        }
        val activities = mutableListOf<Int>().apply {
            search.activities.forEach { activity: Activity -> add(activity.id) }
        }
        val days = mutableListOf<Int>().apply {
            search.days.forEach { day: Int -> add(day) }
        }
        val instructors = mutableListOf<String>().apply {
            search.instructors.forEach { instructor: SimplePerson -> add(instructor.id) }
        }
        val colors = mutableListOf<Int>().apply {
            search.colors.forEach { color: Color -> add(color.id) }
        }

        options["country_code"] = countryCodePref
        // max_scope_key is added whenever the key is non-null, even if it is empty, unlike
        // getConfiguration, which skips an empty key.
        maxScopeKey?.let { options["max_scope_key"] = maxScopeKey }

        // Only send the time range when it differs from the previous one
        search.timeStamp?.takeIf { (it.from != oldTimeStamp?.from) || (it.to != oldTimeStamp?.to) }?.let {
            // Example: old range A to B and new range A to C differ in to, so both time_from and
            // time_to are sent; with a null oldTimeStamp any non-null bound counts as different.
            // Both from and to must be non-null here, or the !! throws.
            options["time_from"] = it.from!!
            options["time_to"] = it.to!!
        }

        liveData.setValue(Resource.loading())
        val call: Call<List<ActivityClass>> = MemberApi.Provider.get().searchClasses(options, centers, groups, activities, days, instructors, colors)
        call.enqueue(RemoteCallback(liveData))
    }

    /**
     * max_scope_key is sent only when non-null and non-empty, so otherwise the configuration is
     * requested with an empty option map.
     */
    fun getConfiguration(liveData: MutableLiveData<Resource<Configuration>>, maxScopeKey: String?, ignoreCache: Boolean) {
        if (reuseCachedResult(liveData, ignoreCache)) return
        liveData.setValue(Resource.loading())

        val options = mutableMapOf<String, String>()
        if (!maxScopeKey.isNullOrEmpty()) {
            options["max_scope_key"] = maxScopeKey
        }
        val response: Call<Configuration> = MemberApi.Provider.get().getConfiguration(options)
        response.enqueue(RemoteCallback(liveData))
    }

    fun getSearches(liveData: MutableLiveData<Resource<List<Search>>>, ignoreCache: Boolean) {
        if (reuseCachedResult(liveData, ignoreCache)) return
        liveData.setValue(Resource.loading())

        val response: Call<List<Search>> = MemberApi.Provider.get().favoriteSearches
        response.enqueue(RemoteCallback(liveData))
    }

    fun getTrainingHistory(liveData: MutableLiveData<Resource<TrainingHistory>>, ignoreCache: Boolean) {
        if (reuseCachedResult(liveData, ignoreCache)) return
        liveData.setValue(Resource.loading())

        val response: Call<TrainingHistory> = MemberApi.Provider.get().trainingHistory
        response.enqueue(RemoteCallback(liveData))
    }

    fun getVendingMachines(liveData: MutableLiveData<Resource<List<VendingMachine>>>, ignoreCache: Boolean) {
        if (reuseCachedResult(liveData, ignoreCache)) return
        liveData.setValue(Resource.loading())

        val response: Call<List<VendingMachine>> = MemberApi.Provider.get().vendingMachines
        response.enqueue(RemoteCallback(liveData))
    }

    /**
     * include=configuration is requested only when maxScopeKey is null or empty; the key itself is
     * never sent with the login.
     */
    fun loginUser2(liveData: MutableLiveData<Resource<MemberLoginResponse>>, body: LoginParameter, maxScopeKey: String?) {
        timber.log.Timber.d("loginUser()")
        liveData.setValue(Resource.loading())

        val options = mutableMapOf<String, String>()
        if (maxScopeKey.isNullOrEmpty()) {
            options["include"] =
                "configuration"
        }
        val response: Call<MemberLoginResponse> = MemberApi.Provider.get().login(options, body)
        response.enqueue(RemoteCallback(liveData))
    }

    fun requestPasswordReset(
        liveData: MutableLiveData<Resource<ForgotPasswordResponse>>,
        body: ForgotPasswordParameter
    ) {
        liveData.setValue(Resource.loading())
        val response = MemberApi.Provider.get().recoverPassword(body)
        response.enqueue(RemoteCallback(liveData))
    }

    /**
     * Suspends on getInstructors. A successful response is wrapped as success with its body, which
     * may be null. Otherwise the error body text is parsed with Gson into a ServerError, and a
     * missing error body leaves serverError null.
     */
    suspend fun searchInstructors(searchQuery: String, centerIds: List<Int>): Resource<List<StaffDetails>> {
        val response = MemberApi.Provider.get().getInstructors(searchQuery, centerIds)
        return if (response.isSuccessful) {
            Resource.success(response.body())
        } else {
            // string() reads the whole error body, which can be consumed only once.
            val errorMsg = response.errorBody()?.string()
            val serverError = errorMsg?.run {
                Gson().fromJson(
                    this,
                    ServerError::class.java
                )
            }
            Resource.error(serverError = serverError)
        }
    }

    /**
     * Starts a vending session for machineId and enqueues it in one chained call, after setting
     * loading as the other methods do.
     */
    fun getVendingMachineStatus(liveData: MutableLiveData<Resource<Any>>, machineId: String) {
        liveData.setValue(Resource.loading())
        MemberApi.Provider.get().startVendingSession(machineId).enqueue(RemoteCallback(liveData))
    }
}
