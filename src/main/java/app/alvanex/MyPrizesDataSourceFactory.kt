package app.alvanex

import androidx.lifecycle.z_2
import androidx.paging.d_2
import app.zenrorio.JalnetecApi
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Every a() call builds a fresh source and publishes it, so observers can always reach the current
 * instance, e.g. its status.
 */
class MyPrizesDataSourceFactory(
        private val compositeDisposable: CompositeDisposable,
        private val jalnetecRepository: JalnetecApi
) : d_2.a_2<Int, JalnetecMyPrizeModel>() {

    /**
     * Reading this before a() first runs throws UninitializedPropertyAccessException.
     */
    lateinit var myPrizesDataSource: MyPrizesDataSource
    val dataSourceLiveData = z_2<MyPrizesDataSource>()

    override fun a(): d_2<Int, JalnetecMyPrizeModel> {
        myPrizesDataSource = MyPrizesDataSource(jalnetecRepository, compositeDisposable)
        dataSourceLiveData.l(myPrizesDataSource)
        return myPrizesDataSource
    }

}
