package androidx.lifecycle.p0

import androidx.lifecycle.f0
import androidx.lifecycle.h0
import kotlin.reflect.KClass

class c {

    private val a_4 = mutableListOf<f_2<*>>()

    fun <T : f0> a(clazz: KClass<T>, initializer: a.() -> T) {
        a_4.add(f_2(clazz.java, initializer))
    }

    fun b(): h0.b {
        // Copies the list, so later a() calls don't reach the array passed here.
        return androidx.lifecycle.p0.b(*a_4.toTypedArray())
    }

}
