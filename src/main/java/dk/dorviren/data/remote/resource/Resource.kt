/*
 * Holds a call's state, data, message and server error in one immutable value; each factory fills
 * only the fields its state uses, and error can still carry data.
 */
package dk.dorviren.data.remote.resource

import dk.dorviren.entities.ServerError

/**
 * The state of a remote call: loading, its data on success, or its error.
 */
class Resource<T>(val status: ResourceStatus, val data: T?, val message: String?, val error: ServerError?) {
    val isSuccess: Boolean get() = status == ResourceStatus.SUCCESS

    companion object {
        fun <T> loading(): Resource<T> = Resource(ResourceStatus.LOADING, null, null, null)

        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null, null)

        fun <T> error(message: String? = null, serverError: ServerError? = null, data: T? = null): Resource<T> =
                Resource(ResourceStatus.ERROR, data, message, serverError)
    }
}
