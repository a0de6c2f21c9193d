package dk.brarono.dorviren.ui2

import android.content.Context

/** The receiver's strings by id, resolved when read (`strings[R.string.x]`), like LazyResources. */
val Context.strings: LazyValue<String>
    get() = LazyValue { id: Int -> getString(id) }
