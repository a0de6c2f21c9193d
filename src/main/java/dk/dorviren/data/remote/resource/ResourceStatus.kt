/*
 * The three states a Resource can be in; isSuccess checks for SUCCESS.
 */
package dk.dorviren.data.remote.resource

enum class ResourceStatus { SUCCESS, ERROR, LOADING }
