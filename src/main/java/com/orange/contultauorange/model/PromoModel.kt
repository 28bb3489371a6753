/*
 * Maps NotificationDTO and PromoAd objects into PromoModel values and maps PromoModel back into
 * NotificationDTO. Each incoming mapping fills the read flag from a boolean in PlainPreferences
 * whose key is built from the promo id. setRead stores true under that key, so later mappings of
 * the same id report the promo as read.
 */
package com.orange.contultauorange.model

import com.orange.contultauorange.global.PlainPreferences
import com.orange.contultauorange.notifications.model.NotificationActionDTO
import com.orange.contultauorange.notifications.model.NotificationDTO
import com.orange.orangerequests.oauth.requests.promo.PromoAd

data class PromoModel(
  val id: Long?,
  val title: String?,
  val description: String?,
  var readed: Boolean?,
  val imageUrl: String? = null,
  val actionName: String? = null,
  val actionHref: String? = null,
  val campaignName: String? = null
) {
  companion object ModelMapper {

    fun from(source: NotificationDTO): PromoModel {
      val action = source.actions?.firstOrNull()
      val model = PromoModel(source.id, source.title, source.body, false, source.forInboxImageUrl, action?.title, action?.href, null)
      // The false passed to the constructor is only a placeholder; the stored flag replaces it and
      // is false when nothing was saved.
      model.readed = isRead(model)
      return model
    }

    // The read state is stored per promo id
    fun isRead(source: PromoModel) = PlainPreferences.getBoolean("promoModelId_" + source.id, false)

    fun setRead(source: PromoModel) = PlainPreferences.putBoolean("promoModelId_" + source.id, true)

    /**
     * A null id becomes 0 and a null read flag becomes false; a one-entry action list is built
     * only when actionHref is set, otherwise actions is null.
     */
    fun to(source: PromoModel) = NotificationDTO(
      source.id ?: 0,
      source.title,
      forInboxImageUrl = source.imageUrl,
      body = source.description,
      read = source.readed ?: false,
      actions = source.actionHref?.let { arrayListOf(NotificationActionDTO(title = source.actionName, href = it)) }
    )

    fun from(source: List<PromoAd>): List<PromoModel> {
      val result = mutableListOf<PromoModel>()
      for (promoAd in source) {
        result += from(promoAd)
      }
      return result
    }

    fun to(source: List<PromoModel>): List<NotificationDTO> {
      val result = mutableListOf<NotificationDTO>()
      for (promoAd in source) {
        result += to(promoAd)
      }
      return result
    }

    fun from(source: PromoAd): PromoModel {
      // The NotificationDTO mapping takes the first action, but this one takes the first action
      // marked primary, and with none the action fields stay null.
      val action = source.actions?.firstOrNull { it.isPrimaryAction }
      val model = PromoModel(
        source.id.toLong(),
        source.title,
        source.description,
        false,
        source.imageUrl,
        action?.title,
        action?.href,
        source.campaign?.name
      )
      model.readed = isRead(model)
      return model
    }
  }
}
