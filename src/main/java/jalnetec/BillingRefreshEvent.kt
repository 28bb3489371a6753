package jalnetec

/**
 * RxBus event with no payload: BillingViewModel sends it to ask for a reload of the billing data,
 * and listens for it to reset the cache throttle and refetch.
 */
class BillingRefreshEvent
