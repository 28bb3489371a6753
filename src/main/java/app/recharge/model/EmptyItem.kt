/*
 * Placeholder list item that carries no data beyond ModelBase.
 */
package app.recharge.model

class EmptyItem : ModelBase()
