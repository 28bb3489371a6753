package app.alvanex

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.zenrorio.JalnetecApi
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Every create() call builds a fresh source and publishes it, so observers can always reach the current
 * instance, e.g. its status.
 */
class MyPrizesDataSourceFactory(
        private val compositeDisposable: CompositeDisposable,
        private val jalnetecRepository: JalnetecApi
) : DataSource.Factory<Int, JalnetecMyPrizeModel>() {

    /**
     * Reading this before create() first runs throws UninitializedPropertyAccessException.
     */
    lateinit var myPrizesDataSource: MyPrizesDataSource
    val dataSourceLiveData = MutableLiveData<MyPrizesDataSource>()

    override fun create(): DataSource<Int, JalnetecMyPrizeModel> {
        myPrizesDataSource = MyPrizesDataSource(jalnetecRepository, compositeDisposable)
        dataSourceLiveData.postValue(myPrizesDataSource)
        return myPrizesDataSource
    }

}
