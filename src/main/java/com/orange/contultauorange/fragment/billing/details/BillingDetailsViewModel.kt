/*
 * Backs the billing details screen by turning BillingService, ServicesRepository and ProfileStore
 * results into LiveData that the UI observes, along with one-shot UI events and analytics calls.
 * Bill data reaches billingDetailsData in two ways: loadBillingData posts loading and errors, and
 * the subject subscription that setDetailedFlag chooses posts the values. A JalnetecStateS bus
 * event reloads the bill and recomputes the admin flag. Invoice downloads go from the network
 * response to a file written under a caller-given directory. Every Rx subscription goes into one
 * CompositeDisposable, which is disposed in onCleared.
 */
package com.orange.contultauorange.fragment.billing.details

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.billing.model.BillingCardModel
import app.billing.model.BillingResponseModel
import app.endpoints.RequestDispatcher
import billing.BillingService
import rxbus.RxBus
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import caching.CacheManager
import com.orange.contultauorange.fragment.addservice.AddServiceForm
import com.orange.contultauorange.fragment.billing.modal.ModalFragment
import com.orange.contultauorange.fragment.billing.model.BillingPaymentRequestModel
import com.orange.contultauorange.global.ApiStoreProvider
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import com.orange.contultauorange.repository.ServicesRepository
import schedulers.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.orange.contultauorange.util.extensions.OneShotFlag
import com.orange.contultauorange.util.extensions.delaySingle
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import retrofit2.Response
import okhttp3.ResponseBody
import jalnetec.JalnetecStateS
import profiles.ProfileStore
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * billingUseCase supplies both one-off requests and long-lived subjects; cacheStateMediator is
 * only reset, inside clearAppCache.
 */
class BillingDetailsViewModel(
    private var billingUseCase: BillingService,
    private val serviceRepo: ServicesRepository,
    val userService: ProfileStore,
    private val cacheStateMediator: RefreshThrottle
) : ViewModel() {

    /**
     * Holds every subscription made here, including the init-time subject and bus listeners, so
     * onCleared can end them all at once.
     */
    private val disposables = CompositeDisposable()

    val billingDetailsData = MutableLiveData<SimpleResource<BillingResponseModel>>()
    val defaultCardData = MutableLiveData<SimpleResource<BillingCardModel>>()
    val isLoading = MutableLiveData(false)
    /**
     * The Boolean chooses which analytics event onDownloadRequested logs; the pair is then posted
     * unchanged.
     */
    val downloadRequest = MutableLiveData<Pair<String, Boolean>>()
    val openFile = MutableLiveData<SimpleResource<File>>()

    /**
     * A fresh OneShotFlag instance is posted on each emission, so repeated events of the same kind
     * still yield a new value.
     */
    val refreshEvent = MutableLiveData<OneShotFlag>()

    val paymentEvent = MutableLiveData<OneShotFlag>()
    val modalType = MutableLiveData<ModalFragment.ModalType?>()


    val changeAmountEventFlow = MutableLiveData<OneShotFlag>()
    val changeAmountEvent = MutableLiveData<OneShotFlag>()

    val paymentRequest = MutableLiveData(
        BillingPaymentRequestModel()
    )

    /**
     * Starts as an all-null triple and is replaced by each value from cardImageSubject.
     */
    val paymentSummary = MutableLiveData(Triple<String?, String?, Bitmap?>(null, null, null))

    val becomeAdminStatus = MutableLiveData<SimpleResource<AddServiceForm?>>()

    val isAdminStatus = MutableLiveData(false)

    val detailedFlag = MutableLiveData(false)


    /**
     * The admin flag is computed once at construction, before any bus event can recompute it.
     */
    init {
        isAdminStatus.postValue(computeAdminStatus())

        // Values are sent with postValue, so emissions from any thread reach observers on the main
        // thread.
        billingUseCase.cardImageSubject
            .doOnNext { nextResult ->
                paymentSummary.postValue(nextResult)
            }
            .subscribe()
            .addTo(disposables)

        // Each JalnetecStateS event reloads billing data and recomputes the admin flag.
        RxBus.listen(JalnetecStateS::class.java).subscribe {
            loadBillingData()
            isAdminStatus.postValue(computeAdminStatus())
        }.addTo(disposables)


    }

    /**
     * Resets the refresh throttle first, then clears the stores, databases and both caches, so the
     * profile reload in requestAdmin does not serve stale data.
     */
    private fun clearAppCache() {
        cacheStateMediator.resetThrottle()
        val apiStoreProvider = ApiStoreProvider
        apiStoreProvider.clearAllStores()
        apiStoreProvider.clearDatabases()
        CacheManager.getInstance().clearAll()
        CacheManager.getInstance().clearCache()
        RequestDispatcher.get().cache.clear()
    }

    /**
     * Returns false when there is no profiles data, when no profile id matches selectedProfileId,
     * or when the matched profile's admin is null. For example, with profiles [id 1 admin true, id
     * 2 admin false] and profile 2 selected, the result is false.
     */
    private fun computeAdminStatus(): Boolean {
        return UserModel.getInstance().profilesData?.let {
            val currentProfile = UserStateInfo.instance
                .selectedProfileId

            val profile = it.profiles.firstOrNull { p -> p.id == currentProfile }
            profile?.admin ?: false
        } ?: false
    }

    /**
     * Waits 400 ms before posting. An empty card list yields a success with a null card, not an
     * error.
     */
    fun loadDefaultCard() {
        billingUseCase.getDefaultCard().toObservable().delaySingle(400, TimeUnit.MILLISECONDS)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                defaultCardData.postValue(SimpleResource.success(it.firstOrNull()))
            }, {
                defaultCardData.postValue(SimpleResource.error(it))
            }).addTo(disposables)
    }

    fun emitPaymentEvent() {
        paymentEvent.postValue(OneShotFlag())
    }

    fun emitPaymentEventAlt() {
        paymentEvent.postValue(OneShotFlag())
    }

    fun emitChangeAmountEvent() {
        changeAmountEvent.postValue(OneShotFlag())
    }

    /**
     * Only three modal types are tracked in analytics, but every type is posted to modalType.
     */
    fun showModal(modalType: ModalFragment.ModalType) {
        when (modalType) {
            ModalFragment.ModalType.RATES -> Analytics.trackEvent("invoice_view_installments")
            ModalFragment.ModalType.NEW_CARD_INFO -> Analytics.trackEvent("invoice_payment_new_card_popup")
            ModalFragment.ModalType.REPLACE_CARD -> Analytics.trackEvent("invoice_payment_save_card_popup")
            else -> {}
        }
        this.modalType.postValue(modalType)
    }

    fun emitRefreshEvent() {
        refreshEvent.postValue(OneShotFlag())
    }

    /**
     * Runs only when detailedFlag is exactly false, so after setDetailedFlag(true) or
     * setDetailedFlag(null) calls here do nothing. The success value is ignored in this method:
     * billingDetailsData gets data only through the subject subscription from setDetailedFlag, and
     * only errors are posted here.
     */
    fun loadBillingData() {
        if (detailedFlag.value == false) {
            billingDetailsData.postValue(SimpleResource.loading())
            billingUseCase.getBillingData(
                UserStateInfo.instance.selectedProfileId,
                UserStateInfo.instance.selectedMsisdn
            )
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    billingDetailsData.postValue(SimpleResource.error(it))
                }
                .subscribe()
                .addTo(disposables)
        }
    }

    fun logPaymentSource(newCard: Boolean) {
        if (newCard)
            Analytics.trackEvent("invoice_payment_new_card")
        else
            Analytics.trackEvent("invoice_payment_saved_card")
    }

    /**
     * A call made while the previous request is still LOADING returns at once, so the same request
     * is not sent twice.
     */
    fun requestAdmin(otyPassword: String) {

        if (becomeAdminStatus.value?.status == SimpleStatus.LOADING)
            return

        becomeAdminStatus.postValue(SimpleResource.loading())
        serviceRepo.requestAdmin(
            UserStateInfo.instance
                .selectedProfileId,
            otyPassword
        ).flatMap {
            // user data changed: reset caches and reload the user's data
            clearAppCache()
            // A failed profile reload is turned into completion, so the admin result in it is
            // still emitted as success.
            userService.loadProfiles().onErrorResumeNext {
                Completable.complete()
            }.andThen(
                Single.just(it)
            )
        }.schedulersIoToMain()
            .subscribe({
                becomeAdminStatus.postValue(SimpleResource.success(it))
                Analytics.trackEvent("invoice_admin_success_popup")
            }, {
                becomeAdminStatus.postValue(SimpleResource.error(it))
            }).addTo(disposables)

    }

    /**
     * Must run on the main thread, because the value is set synchronously and read back on the
     * next lines. false subscribes to billingDataSubject; true or null subscribe to
     * billingStateSubject. Each call adds one more subscription, which lasts until onCleared.
     */
    fun setDetailedFlag(detailed: Boolean?) {
        detailedFlag.value = detailed

        billingDetailsData.postValue(SimpleResource.loading())

        if (detailedFlag.value == false) {
            billingUseCase.billingDataSubject
                .doOnNext { data ->
                    billingDetailsData.postValue(data)
                }.subscribe().addTo(disposables)
        } else {
            billingUseCase.billingStateSubject
                .doOnNext { data ->
                    billingDetailsData.postValue(data)
                }.subscribe().addTo(disposables)
        }

    }

    fun logSaveCard() = Analytics.trackEvent("invoice_payment_save_card")

    /**
     * Only pushes the model to the service's paymentRequestSubject; nothing here observes the
     * outcome.
     */
    fun submitPayment(data: BillingPaymentRequestModel) {
        billingUseCase.paymentRequestSubject.onNext(data)
    }

    /**
     * Disposing here also ends the RxBus listener and the subject subscriptions made in init and
     * setDetailedFlag.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun logChangeAmount() = Analytics.trackEvent("invoice_payment_change_amount")

    /**
     * The download and the file write (in flatMap) both run on the io scheduler, and only the
     * result is delivered on the main thread.
     */
    fun downloadInvoice(reference: String?, detailed: Boolean, directory: File) {
        openFile.postValue(SimpleResource.loading())
        billingUseCase.downloadFile(UserStateInfo.instance.selectedProfileId, reference, detailed)
            .subscribeOn(AppSchedulers.io())
            .flatMap {
                createInvoiceObservable(directory, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openFile.postValue(SimpleResource.success(it))
            }, {
                openFile.postValue(SimpleResource.error(it))
            }).addTo(disposables)
    }

    /**
     * The file name comes from Content-Disposition with the prefix removed, so "attachment;
     * filename=inv.pdf" gives "inv.pdf" inside directory. Without that header, the default name in
     * directory is used. Any exception, including the IOException from resolveInvoiceFile or a
     * null body, is passed to onError.
     */
    private fun createInvoiceObservable(directory: File, rb: Response<ResponseBody?>) =
        Observable.create<File> {
            try {
                val body = rb.body()?.bytes()
                val file =
                    rb.headers()["Content-Disposition"]?.replace("attachment; filename=", "")
                        ?.let {
                            resolveInvoiceFile(directory, it)
                        } ?: File(directory, "factura.pdf")

                file.outputStream().use { outStream ->
                    outStream.write(body!!)
                    outStream.flush()
                    outStream.close()
                }

                it.onNext(file)
                it.onComplete()
            } catch (ownE: Exception) {
                it.onError(ownE)
            }
        }

    /**
     * Compares canonical paths so the resolved file must stay inside directory. With directory
     * /data/files, the name "../x.pdf" resolves to /data/x.pdf, which does not start with
     * "/data/files/", so the method throws. trimEnd keeps a trailing separator from being doubled
     * in the prefix.
     */
    private fun resolveInvoiceFile(directory: File, name: String): File {
        val file = File(directory, name)
        val basePath = directory.canonicalFile.path
        val filePath = file.canonicalFile.path
        if (!filePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)) {
            throw IOException("Invalid invoice file name: $name")
        }
        return file
    }

    /**
     * A true second value logs the plain download event, and false logs the details download
     * event.
     */
    fun onDownloadRequested(pair: Pair<String, Boolean>) {
        if (pair.second) {
            Analytics.trackEvent("invoice_download")
        } else {
            Analytics.trackEvent("invoice_download_details")
        }

        downloadRequest.postValue(pair)
    }


}
