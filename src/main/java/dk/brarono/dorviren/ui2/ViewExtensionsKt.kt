/*
 * Adds small Kotlin extensions for views: SearchView text changes as a Flow, a named-argument
 * setter for TextView compound drawables, and a RecyclerView scroll listener wrapper.
 */
@file:JvmName("ViewExtensionsKt")
package dk.brarono.dorviren.ui2

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@OptIn(ExperimentalCoroutinesApi::class)
fun SearchView.queryChanges(): Flow<String> = callbackFlow {
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            trySend(newText)
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            return false
        }
    })
    awaitClose { setOnQueryTextListener(null) }
}

/**
 * Any side left out is set to null, which clears a drawable already there; each drawable is drawn
 * at its intrinsic size.
 */
fun TextView.setDrawables(left: Drawable? = null, top:Drawable? = null, right:Drawable? = null, bottom: Drawable? = null) {
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

fun RecyclerView.setScrollListener(listener: RecyclerView.OnScrollListener? = null) {

    // Each call adds another wrapper rather than replacing one, so wrappers from earlier calls
    // keep forwarding too; a null listener adds a wrapper that does nothing.
    addOnScrollListener(object: RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            listener?.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            listener?.onScrolled(recyclerView,dx,dy)
        }
    })
}
