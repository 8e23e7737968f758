package errors

/** The device could not be registered for push notifications. */
class DeviceRegistrationException(message: String? = "Device registration failed") : RuntimeException(message)
