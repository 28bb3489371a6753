package com.v3d.equalcore.inpc.client.manager

import java.lang.reflect.Proxy
import java.util.Arrays

/** The SDK service side of the connectors: records calls as "name[args]", answers by method name. */
class FakeRemote {
    val calls = mutableListOf<String>()
    val answers = mutableMapOf<String, Any?>()
    val names get() = calls.map { it.substringBefore('[') }

    inline fun <reified T> of(): T = create(T::class.java)

    fun <T> create(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
        when (method.name) {
            "toString" -> type.simpleName
            "hashCode" -> System.identityHashCode(self)
            "equals" -> self === args!![0]
            else -> {
                calls += method.name + Arrays.deepToString(args ?: emptyArray())
                val returns = method.returnType
                @Suppress("UNCHECKED_CAST")
                when (val answer = answers[method.name]) {
                    is Function1<*, *> -> (answer as (List<Any?>) -> Any?)(args?.toList() ?: emptyList())
                    null -> when {
                        returns.isInterface && !returns.name.startsWith("java.") -> create(returns)
                        returns == java.lang.Boolean.TYPE -> false
                        returns == Integer.TYPE -> 0
                        returns == java.lang.Long.TYPE -> 0L
                        returns == java.lang.Double.TYPE -> 0.0
                        else -> null
                    }
                    else -> answer
                }
            }
        }
    })
}
