package events

/**
 * Emitted when the notification list or its read state changed.
 */
class NotificationsChangedEvent
