/*
 * Empty class with no data; instances compare equal only to themselves.
 */
package jalnetec

class CustomerInfoRefreshEvent
