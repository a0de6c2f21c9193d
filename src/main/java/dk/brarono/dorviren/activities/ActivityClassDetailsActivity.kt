/*
 * Shows one activity class, or an existing booking and its class, and drives one action button
 * that books, joins a waiting list, opens seat picking or cancels. onCreate reads either a class
 * or a booking from the intent extras. onStart then builds the ActivityClassDetails presenter
 * once, binds it to the secondary view, adds that view to the footer and draws the button. Booking
 * and cancelling go out through apiClient, and the results come back in onSuccess and onError,
 * which keep booking in step with the presenter and redraw the button. Seat picking runs in
 * BookASeatFragment and reports back through onBookingSelected. The status captured at open is
 * compared with the current booking when the user goes back, to set the activity result.
 */
package dk.brarono.dorviren.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso

import dk.dorviren.entities.ActivityClass
import dk.dorviren.entities.Booking
import dk.dorviren.entities.ServerError
import dk.dorviren.misc.constants.AvailabilityStatus
import dk.dorviren.misc.constants.BookingStatus
import dk.dorviren.misc.constants.BookingType
import dk.brarono.dorviren.activityselect.ActivityClassDetails
import dk.brarono.dorviren.binding.ClassDetailsBinding
import dk.brarono.dorviren.binding.ClassDetailsViewBinding
import dk.brarono.dorviren.requests.ApiClient
import dk.brarono.dorviren.ui.bookaseat.BookASeatFragment
import dk.brarono.dorviren.ui.branding.BrandColorKey
import dk.brarono.dorviren.ui2.AlertDialogs
import dk.brarono.dorviren.ui2.AlertHelper
import dk.brarono.dorviren.ui2.AppPreferences
import dk.brarono.dorviren.ui2.BooleanCallback
import dk.brarono.dorviren.ui2.CalendarHelper
import dk.brarono.dorviren.ui2.NavigationHelper
import dk.brarono.dorviren.ui2.NullChecks
import dk.brarono.dorviren.ui2.RemoteConfigUtil
import com.dorviren.firebase.AnalyticsScreen
import com.dorviren.middlesex.R
import app.branding.images.ConfigKey

/**
 * Acts as listener for its own presenter, for ApiClient request results and for the seat-picking
 * fragment, so all UI changes after an API call or seat choice funnel through this class.
 */
class ActivityClassDetailsActivity : BaseActivity(), ActivityClassDetails.ActivityClassDetailsListener,
    ApiClient.ApiClientListener, BookingListener {
   
    /**
     * Only request code 10012 is handled; if the result is empty or the first permission was
     * denied, pendingAction is left in place untouched, so a later grant can still run it.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        
        if (requestCode == 10012) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return
            }
            // Runs the stored calendar action once and clears it, so one grant cannot replay it
            // twice.
            pendingAction?.let {
                it.onDone()
                pendingAction = null
            }
        }
    }
    /**
     * Both bindings are inflated at the very start of onCreate, before super.onCreate, so they are
     * ready if createContentView or the toolbar setup is reached during the base class's onCreate.
     */
    lateinit private var activityClassDetailsBinding: ClassDetailsBinding
    lateinit private var viewActivityClassDetailsBinding: ClassDetailsViewBinding

    /**
     * booking is null whenever there is no booking for the class, which updateButton treats as
     * "offer booking" and a non-null value as "offer cancel".
     */
    private var booking: Booking? = null
    private var activityClass: ActivityClass? = null

    override fun getTitleResId(): Int {
        return 0
    }

    private var presenter: ActivityClassDetails? = null
    /**
     * Status of the booking as it was when the screen opened; stays null when opened with a plain
     * class, so any later booking counts as a change in setBookingResult.
     */
    private var bookingStatus: BookingStatus? = null

    private var slideUpAnimation: Animation? = null
    private var slideDownAnimation: Animation? = null
    /**
     * Last calendar action requested; it is run at once when set and kept so a permission grant
     * with request code 10012 can run it again.
     */
    private var pendingAction: CalendarHelper.CalendarCallback? = null

    /**
     * Opening the store is the only action taken when the user taps rate in the rate-app dialog.
     */
    private val rateAppListener = object : AlertDialogs.RateAppListener { override fun onRateClicked() = openPlayStore() }

    override fun createContentView(): View? {
        return this.activityClassDetailsBinding.root
    }

    override fun getTrackingScreen(): AnalyticsScreen {
        return AnalyticsScreen.BOOKING_DETAILS
    }

    // Falls back to the web store when no market app is installed
    private fun openPlayStore() {
        // The app's own package name is used for both the market URI and the web fallback URI.
        val packageName = packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Adds the calendar and close items handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.calendar_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_add_to_calendar -> {
                // Stored as pendingAction as well as run now, so it can be retried from
                // onRequestPermissionsResult.
                pendingAction = CalendarHelper.CalendarCallback{addToCalendar()}
                pendingAction?.onDone()
            }

            R.id.action_close_cross -> {
                // Close returns from seat picking: shows the class info again, hides the seat
                // container and seat row, resets the fragment and redraws the button from the
                // current booking.
                activityClassDetailsBinding.classInfo.visibility = View.VISIBLE
                activityClassDetailsBinding.frameLayout.visibility = View.GONE
                viewActivityClassDetailsBinding.seatsLayout.visibility = View.GONE
                (supportFragmentManager.findFragmentById(R.id.book_a_seat_fragment_container) as BookASeatFragment).resetState()
                updateButton(this.booking, this.activityClass)
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true

    }

    private fun addToCalendar() {
        // Requires activityClass, which onCreate always sets from one of the two extras.
        CalendarHelper.INSTANCE.addToCalendar(this, activityClass!!)
    }

    /**
     * Each branch below acts only when a ServerError is present; a null error leaves the screen
     * unchanged.
     */
    override fun onError(type: ApiClient.RequestType?, result: Int, e: ServerError?) {
        timber.log.Timber.d("onError()")

        when (type) {
            // After a failed delete or flag, the booking is unchanged, so the button is redrawn
            // from it to bring back the cancel option hidden by animateButtonOut.
            ApiClient.RequestType.DELETE_BOOKING, ApiClient.RequestType.FLAG_BOOKING_AVAILABLE -> {
                if (e != null) {
                    AlertHelper.showOkDialog(this, e.message)
                    updateButton(booking, activityClass)
                }
                return
            }
            ApiClient.RequestType.CREATE_BOOKING -> {
                if (e != null) {
                    AlertHelper.showOkDialog(this, e.message)
                    // A failed create clears the presenter's booking and copies the presenter's
                    // value back, so this class and the presenter agree before the button is
                    // redrawn.
                    presenter!!.clearBooking()
                    booking = presenter!!.booking
                    updateButton(booking, activityClass)
                }
                return
            }
            // A failed show-up mark only shows the message; the button is not redrawn.
            ApiClient.RequestType.MARK_MEMBER_SHOW_UP -> {
                if (e != null) {
                    AlertHelper.showOkDialog(this, e.message)
                }
            }
            else -> return
        }
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setBookingResult()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.activityClassDetailsBinding = ClassDetailsBinding.inflate(this.layoutInflater)
        this.viewActivityClassDetailsBinding = ClassDetailsViewBinding.inflate(this.layoutInflater)
        // The toolbar is set before super.onCreate runs.
        setToolbar(this.activityClassDetailsBinding.includedToolbar.toolbar)
        super.onCreate(savedInstanceState)
        timber.log.Timber.d("navFrag. onCreate()")
        // Extras are required; opening without them throws here.
        val bundle = intent.extras!!

        // If both keys are present the class wins and booking stays null; the booking branch also
        // records the opening status and takes the class from the booking.
        when {
            bundle.containsKey(BUNDLE_ACTIVITY_CLASS) -> this.activityClass = bundle.getParcelable(BUNDLE_ACTIVITY_CLASS)
            bundle.containsKey(BUNDLE_BOOKING) -> {
                this.booking = bundle.getParcelable(BUNDLE_BOOKING)!!
                this.bookingStatus = this.booking!!.status
                this.activityClass = this.booking!!.activityClass
            }
            else -> throw NullPointerException("This activity requires either a Booking or an ActivityClass entity. Use getActivityIntent() method to get the correct intent")
        }

        // The branded generic image is only loaded when one is configured; otherwise the layout's
        // default image stays.
        val genericActivtyImage = AppPreferences.getInstance().getBrandImage(ConfigKey.GENERIC_ACTIVITY_IMAGE, this)

        if (genericActivtyImage != null) {
            timber.log.Timber.d("setting background of LoginView to: %s", genericActivtyImage)
            Picasso.get().load(genericActivtyImage).into(this.activityClassDetailsBinding.classImage)
        }

        // Loaded once here and reused by animateButtonIn and animateButtonOut.
        this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_enter)
        this.slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down_exit)
    }

    override fun onDestroy() {
        presenter!!.unregisterListener()
        super.onDestroy()
    }

    /**
     * Recomputes text, colour, enabled state or hiding of the action button from the booking and
     * class; it starts disabled each time and only the branches below enable it.
     */
    private fun updateButton(booking: Booking?, activityClass: ActivityClass?) {
        var buttonResId = 0
        var buttonColor = 0
        activityClassDetailsBinding.classButton.isEnabled = false
        activityClassDetailsBinding.classButton.setOnClickListener { v -> onButtonClick(v) }

        var hideButton = false
        // With no booking the choice follows the class's availability status.
        if (NullChecks.instance.isNull(booking)) {
            timber.log.Timber.d("setButton() availabilityStatus: " + activityClass?.availabilityStatus)
            timber.log.Timber.d("waitingListCapacity: ${activityClass?.waitingListCapacity}  waitingCount: ${activityClass?.waitingListCount}")
            timber.log.Timber.d("capacity: ${activityClass?.classCapacity}  participantCount: ${activityClass?.participantCount}")
            when (activityClass?.availabilityStatus) {
                // Overbooked classes offer the waiting list only when seat booking is not
                // mandatory; with mandatory seats the button is hidden.
                AvailabilityStatus.OVER_BOOKED -> {
                    timber.log.Timber.d("setButton()  overbooked")
                    if (!activityClass!!.activity.seatBookingMandatory!!) {
                        buttonColor = AppPreferences.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, applicationContext)
                        activityClassDetailsBinding.classButton.isEnabled = true
                        buttonResId = R.string.class_booking_waiting_list_button_title
                    } else {
                        hideButton = true
                    }
                }
                // A missing capacity is treated as 1000, e.g. null capacity and 20 participants
                // give 980 free places and an enabled book button; capacity 20 with 20
                // participants gives 0 and falls through to the waiting list check.
                AvailabilityStatus.NONE_BOOKED, AvailabilityStatus.PARTLY_BOOKED -> {
                    timber.log.Timber.d("setButton()  has room for booking")
                    val localCapacity = activityClass!!.classCapacity ?: 1000
                    timber.log.Timber.d("localCapacity = $localCapacity")
                    if (localCapacity - activityClass.participantCount > 0) {
                        buttonResId = if (activityClass.activity.seatBookingMandatory!!)
                            R.string.class_book_seat_button_title
                        else
                            R.string.class_booking_button_title
                        buttonColor = AppPreferences.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_POSITIVE, applicationContext)
                        activityClassDetailsBinding.classButton.isEnabled = true
                    } else if (activityClass.waitingListCapacity != null) {
                        if (activityClass.waitingListCapacity!! - activityClass.waitingListCount > 0) {
                            buttonColor = AppPreferences.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, applicationContext)
                            activityClassDetailsBinding.classButton.isEnabled = true
                            buttonResId = R.string.class_booking_waiting_list_button_title
                        } else {
                            hideButton = true
                        }
                    } else {
                        hideButton = true
                    }
                }
                // For full or unknown classes without mandatory seats, a not-bookable label is
                // shown with the button left disabled; with mandatory seats the button is hidden.
                AvailabilityStatus.FULLY_BOOKED, AvailabilityStatus.UNKNOWN -> {
                    timber.log.Timber.d("setButton()  fully booked")
                    if (!activityClass!!.activity.seatBookingMandatory!!) {
                        buttonResId = R.string.booking_details_not_bookable
                        buttonColor = AppPreferences.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, applicationContext)
                    } else {
                        hideButton = true
                    }
                }
                else -> {
                }
            }
        } else {
            // Any existing booking gets an enabled cancel button in the destructive colour.
            buttonColor = AppPreferences.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_DESTRUCTIVE, baseContext)
            activityClassDetailsBinding.classButton.isEnabled = true
            timber.log.Timber.e("booking name = " + booking?.type)
            // For staff bookings a remote config flag may hide the button; the callback hides it
            // on the UI thread and also sets hideButton, which the delayed animation below checks.
            if (booking?.type == BookingType.STAFF_BOOKING) {
                RemoteConfigUtil.isHideCancelForPtBookingsEnabled(object : BooleanCallback {
                    override fun onValueChanged(value: Boolean) {
                        if (value) {
                            timber.log.Timber.d("remoteConfig hide cancel button?  $value")
                            runOnUiThread {
                                hideButton = true
                                activityClassDetailsBinding.classButton.visibility = View.GONE
                            }
                        }
                    }
                })
            }
            // Set for every booking, so the label is the cancel title even when the staff-booking
            // callback later hides the button.
            buttonResId = R.string.buttonTile_staff_cancelBooking
        }

        if (hideButton) {
            activityClassDetailsBinding.classButton.visibility = View.GONE
        } else {
            activityClassDetailsBinding.classTitle.setText(buttonResId)
            activityClassDetailsBinding.classButton.setBackgroundColor(buttonColor)
            // The 200 ms delay lets a quick remote config answer set hideButton first, in which
            // case the slide-up is skipped and the button stays hidden.
            Handler().postDelayed({ if (!hideButton) animateButtonIn() }, 200)
        }
    }

    private fun onButtonClick(view: View) {
        // Taps go to the presenter, which decides what action follows.
        presenter!!.onButtonClicked()
    }


    private fun setBookingResult() {
        val returnIntent = Intent()
        // The booking may be null here after a cancellation; the class id is always sent and
        // requires activityClass.
        returnIntent.putExtra("DATA_EXTRA_STATUS", this.booking)
        returnIntent.putExtra("DATA_EXTRA_ID", this.activityClass!!.id)
        var resultCode = RESULT_CANCELED
        // RESULT_OK only when the booking's status differs from the one at open. A booking that was
        // open and is now cancelled (null) counts as changed.
        if (this.bookingStatus != this.booking?.status) {
            resultCode = RESULT_OK
        }
        setResult(resultCode, returnIntent)
    }

    private fun animateButtonIn() {
        // The animation is started before the view is made visible so the slide-up shows from its
        // first frame.
        activityClassDetailsBinding.classButton.startAnimation(slideUpAnimation)
        activityClassDetailsBinding.classButton.visibility = View.VISIBLE
    }

    private fun animateButtonOut() {
        // The listener is set anew on each call; the button is only set GONE once the slide-down
        // has finished, so it stays visible while animating out.
        slideDownAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}


            override fun onAnimationEnd(animation: Animation) {
                activityClassDetailsBinding.classButton.visibility = View.GONE

            }


            override fun onAnimationRepeat(animation: Animation) {}
        })
        activityClassDetailsBinding.classButton.startAnimation(slideDownAnimation)
    }

    override fun onStart() {
        super.onStart()

        // The presenter and footer view are created only on the first start; later starts only
        // refresh.
        if (this.presenter == null) {
            this.presenter = ActivityClassDetails(this, this.activityClass, this.booking)
            this.presenter!!.bind(this.viewActivityClassDetailsBinding)
            activityClassDetailsBinding.footerLayout.addView(this.presenter!!.view)
            updateButton(this.booking, this.activityClass)
            // Waits for the first layout so measured heights are known, then pads the footer by
            // the button height plus the seat container height, e.g. 120 px plus 0 px gives 120 px
            // bottom padding.
            activityClassDetailsBinding.classButton.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                    override fun onGlobalLayout() {
                        activityClassDetailsBinding.footerLayout.setPadding(
                            0, 0, 0,
                            activityClassDetailsBinding.classButton.measuredHeight + viewContainer!!.measuredHeight
                        )
                        // Removed after the first call so the padding is set only once.
                        activityClassDetailsBinding.classButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
        }
        // Runs on every start, including returns from other screens.
        presenter!!.refresh()
    }

    /**
     * The button slides out first; with mandatory seats and free places the seat picker opens
     * instead of booking, e.g. capacity 20 with 19 participants leaves 1 place and opens the
     * fragment, while 20 participants skips it and calls createBooking.
     */
    override fun onBookActivityClass(activityClass: ActivityClass?) {
        animateButtonOut()
        Log("seatBookingMandatory = " + activityClass?.activity?.seatBookingMandatory)
        timber.log.Timber.e("classCapacity: " + activityClass?.activity?.classCapacity)
        // Requires activityClass and its activity to be non-null; seatBookingMandatory and
        // classCapacity must also be set on this path.
        if (activityClass?.activity?.seatBookingMandatory!!) {
            if (activityClass.classCapacity!! - activityClass.participantCount > 0) {
                activityClassDetailsBinding.classInfo.visibility = View.GONE
                activityClassDetailsBinding.frameLayout.visibility = View.VISIBLE

                val ft = supportFragmentManager.beginTransaction()
                val bundle = Bundle()
                // The fragment receives the class under its bundle key and replaces whatever is
                // already in the container.
                bundle.putParcelable("BUNDLE_BOOK_A_SEAT_FRAGMENT", activityClass)
                val fragment = BookASeatFragment()
                fragment.arguments=bundle
                ft.replace(R.id.book_a_seat_fragment_container, fragment)
                ft.commit()
                return
            }
        }
        // The result comes back through onSuccess or onError because this activity is passed as
        // listener; nothing is sent when apiClient is null.
        apiClient?.createBooking(this, activityClass, this)
    }

    /**
     * Sends the message to Timber at debug level.
     */
    private fun Log(message: String) {
        timber.log.Timber.d(message)
    }

    override fun showCenterOnMap(location: LatLng?) {
        // Hands the location to NavigationHelper to open navigation.
        NavigationHelper.instance.openNavigation(this, location)
    }

    override fun cancelBooking(booking: Booking?) {
            timber.log.Timber.d("onCancelBookingClicked()")

        // The calendar cleanup runs before the delete request; the delete's outcome is then
        // handled in onSuccess or onError.
        pendingAction = CalendarHelper.CalendarCallback{cancelBookingAction(booking)}
        pendingAction?.onDone()
        viewActivityClassDetailsBinding.seatsLayout.visibility = View.GONE
        apiClient?.deleteBooking(this, booking)

    }

    private fun cancelBookingAction(booking: Booking?) {
        // Finds the calendar event for the booking's class; only an id above 0 leads to a removal
        // prompt, and the event is deleted only if the user confirms.
        animateButtonOut()
        val id = CalendarHelper.INSTANCE.findCalendarEventId(booking?.activityClass!!, this)
        timber.log.Timber.d("onCancelBooking id = $id")
        if (id > 0) {
            AlertDialogs.showRemoveFromCalendarDialog(this, object : AlertDialogs.RemoveCalendarListener { override fun onConfirmed() = cancelBookingById(id) })
        }
    }

    private fun cancelBookingById(id: Long) {
        // Removes the calendar event whose id was found in cancelBookingAction.
        CalendarHelper.INSTANCE.deleteCalendarEvent(this, id)
    }

    /**
     * Gives this activity to ApiClient as the receiver of request results.
     */
    override fun getApiClientListener(): ApiClient.ApiClientListener?
        = this

    override fun onSuccess(type: ApiClient.RequestType?, obj: Any?) {
        when (type) {
            ApiClient.RequestType.CREATE_BOOKING -> {

                // The created booking replaces the local one and is pushed to the presenter before
                // the button is redrawn to show cancel.
                this.booking = obj as Booking
                presenter!!.setBooking(this.booking)
                updateButton(this.booking, this.activityClass)
                // The calendar dialog, which chains to the rate dialog when dismissed, shows only
                // when the preference allows it; the counter is raised after every successful
                // create either way.
                if(AppPreferences.getInstance().showRateDialog){
                    showBookingDialog(this@ActivityClassDetailsActivity.activityClass)
                }
                this.incrementCounter()
            }
            ApiClient.RequestType.DELETE_BOOKING -> {

                // The presenter's booking is copied back after clearing so both hold the same
                // value before redrawing.
                presenter!!.clearBooking()
                this.booking = presenter!!.booking
                updateButton(this.booking, this.activityClass)
            }
            // A successful flag closes the screen directly without going through onBackPressed.
            ApiClient.RequestType.FLAG_BOOKING_AVAILABLE -> finish()
            else -> {
            }
        }
    }

    /**
     * Called when seat picking ends; the class info view is always restored and the seat container
     * hidden.
     */
    override fun onBookingSelected(booking: Booking?) {
        timber.log.Timber.d("onBookASeatFinished()")
        activityClassDetailsBinding.classInfo.visibility = View.VISIBLE
        activityClassDetailsBinding.frameLayout.visibility = View.GONE
        if (booking != null) {
            this.booking = booking
            presenter?.setBooking(booking)
            // The seat row is shown only when the first participation has a seat reference.
            if(booking.participations?.firstOrNull()?.seat?.reference!=null){
                viewActivityClassDetailsBinding.seatsLayout.visibility = View.VISIBLE
                viewActivityClassDetailsBinding.seatsText.text = booking.participations?.firstOrNull()?.seat?.reference
            }
            updateButton(booking, this.activityClass)
        } else {
            // A null result means no seat was chosen: the seat row is hidden, the fragment reset
            // and the button redrawn from the booking held before.
            viewActivityClassDetailsBinding.seatsLayout.visibility = View.GONE
            (supportFragmentManager.findFragmentById(R.id.book_a_seat_fragment_container) as BookASeatFragment).resetState()
            updateButton(this.booking, this.activityClass)
        }
    }

    private fun showBookingDialog(activityClass: ActivityClass?) {
        // Requires a non-null class; dismissing the calendar dialog leads on to the rate-app
        // dialog.
        AlertDialogs.showAddToCalendarDialog(activityClass!!, this) { addToCalendarDismissed() }
    }

    private fun addToCalendarDismissed() {
        AlertDialogs.showRateAppDialog(this, rateAppListener, false)
    }

    private fun incrementCounter(){
       // Reads and writes the stored count in two steps, so each successful booking adds exactly
       // 1.
       val count = AppPreferences.getInstance().successfulBookings
        AppPreferences.getInstance().successfulBookings = count + 1
    }

    /**
     * Short names for binding views used throughout this class.
     */
    private val ClassDetailsBinding.classInfo get() = infoLayout
    private val ClassDetailsBinding.classImage get() = imageView
    private val ClassDetailsBinding.classButton get() = actionLayout
    private val ClassDetailsBinding.classTitle get() = titleText
    /**
     * Looked up by id in the secondary view on each access.
     */
    private val ClassDetailsViewBinding.seatsLayout: View get() = root.findViewById(R.id.seats_layout)
    /**
     * The seat picker container, whose height is part of the footer padding in onStart.
     */
    private val viewContainer: View? get() = activityClassDetailsBinding.frameLayout

    /**
     * Builds the intents this activity needs, each with exactly one of the two extras that
     * onCreate looks for.
     */
    companion object IntentFactory {

        private const val BUNDLE_ACTIVITY_CLASS = "BUNDLE_ACTIVITY_CLASS"
        private const val BUNDLE_BOOKING = "BUNDLE_BOOKING"

        /**
         * Opens the screen for a class with no booking, so onCreate leaves booking and
         * bookingStatus null.
         */
        fun createClassIntent(context: Context?, activityClass: ActivityClass?): Intent {
            val detailsIntent = Intent(context, ActivityClassDetailsActivity::class.java)
            detailsIntent.putExtra(BUNDLE_ACTIVITY_CLASS, activityClass)
            return detailsIntent
        }

        /**
         * Opens the screen for an existing booking, so onCreate records its status and takes the
         * class from it.
         */
        fun createBookingIntent(context: Context?, booking: Booking?): Intent {
            val intent = Intent(context, ActivityClassDetailsActivity::class.java)
            intent.putExtra(BUNDLE_BOOKING, booking)
            return intent
        }
    }

}
