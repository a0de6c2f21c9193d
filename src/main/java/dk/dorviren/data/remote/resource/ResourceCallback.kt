/*
 * Turns each Retrofit callback into a Resource posted to the LiveData. Success carries the body,
 * an HTTP error carries the parsed ServerError and a message, and a failure wraps the Throwable's
 * message.
 */
package dk.dorviren.data.remote.resource

import androidx.lifecycle.MutableLiveData
import com.dorviren.firebase.AnalyticsTracker
import com.google.gson.Gson
import dk.dorviren.entities.ServerError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the outcome of a Retrofit call into the LiveData as a Resource; an error body, or the
 * failure to get an answer, becomes the ServerError. A successful call logs the analytics event, when one is given.
 */
class ResourceCallback<T> @JvmOverloads constructor(
        private val liveData: MutableLiveData<Resource<T>>,
        private val eventName: String? = null) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            eventName?.let { AnalyticsTracker.logEvent(it) }
            // postValue works from any thread; if several posts land before the main thread runs,
            // observers see only the last one.
            liveData.postValue(Resource.success(response.body()))
            return
        }
        val serverError = try {
            Gson().fromJson(response.errorBody()?.string(), ServerError::class.java)
        } catch (e: RuntimeException) {
            null
        }
        // The body's message wins over the HTTP status message; a body that doesn't parse throws,
        // leaving serverError null.
        liveData.postValue(Resource.error(serverError?.message ?: response.message(), serverError))
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // no answer at all (e.g. no network): the screens show the error's message
        liveData.postValue(Resource.error(t.message, ServerError(t.message)))
    }
}
