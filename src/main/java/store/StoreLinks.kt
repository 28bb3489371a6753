package store

import android.net.Uri

/**
 * Links to an app's page in the app stores: by package name in the Play store, by app id in the
 * AppGallery.
 */
object StoreLinks {

    @JvmStatic
    fun forPackage(packageName: String): Uri = Uri.parse("market://details?id=$packageName")

    @JvmStatic
    fun playStoreLink(packageName: String): Uri = forPackage(packageName)

    @JvmStatic
    fun storeUri(packageName: String): Uri = forPackage(packageName)

    @JvmStatic
    fun playStoreUrl(packageName: String): Uri =
        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")

    @JvmStatic
    fun forStoreId(appId: String): Uri = Uri.parse("appmarket://details?id=$appId")

    @JvmStatic
    fun appGalleryLink(appId: String): Uri = forStoreId(appId)

    @JvmStatic
    fun storeUriById(appId: String): Uri = forStoreId(appId)

    @JvmStatic
    fun webUrl(appId: String): Uri = Uri.parse("https://appgallery.huawei.com/app/$appId")
}
