package com.peltador.android.external.store3.middleware

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nytimes.android.external.store3.base.Persister
import com.nytimes.android.external.store3.base.impl.BarCode
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.StringReader
import okio.Buffer
import okio.BufferedSource
import org.junit.Assert.assertEquals
import org.junit.Test

class GsonParserFactoryTest {
    data class Plan(val name: String, val price: Double)

    private val gson = Gson()
    private val type = object : TypeToken<List<Plan>>() {}.type
    private val plans = listOf(Plan("Max", 9.5), Plan("Ăla", 5.0))

    @Test
    fun cachedStoreWritesAndParsesJsonThroughTheGsonMiddleware() {
        val disk = HashMap<BarCode, String>()
        val persister = object : Persister<BufferedSource, BarCode> {
            override fun read(key: BarCode): Maybe<BufferedSource> =
                disk[key]?.let { Maybe.just<BufferedSource>(Buffer().writeUtf8(it)) } ?: Maybe.empty()
            override fun write(key: BarCode, raw: BufferedSource): Single<Boolean> {
                disk[key] = raw.readUtf8()
                return Single.just(true)
            }
        }
        var fetches = 0
        fun store() = StoreBuilder.parsedWithKey<BarCode, BufferedSource, List<Plan>>()
            .fetcher {
                fetches++
                Observable.just(plans).compose(GsonTransformerFactory.createObjectToSourceTransformer<List<Plan>>(gson)).singleOrError()
            }
            .persister(persister)
            .parser(GsonParserFactory.createSourceParser<List<Plan>>(gson, type))
            .open()

        val key = BarCode("plans", "all")
        assertEquals(plans, store().get(key).blockingGet())
        assertEquals(plans, store().get(key).blockingGet())
        assertEquals(1, fetches)
        assertEquals(plans, GsonParserFactory.createReaderParser<List<Plan>>(gson, type).apply(StringReader(disk[key]!!)))
        assertEquals(plans[0], GsonParserFactory.createStringParser(Plan::class.java).apply("""{"name":"Max","price":9.5}"""))
    }
}
