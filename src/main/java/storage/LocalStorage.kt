package storage

/** The app's local storage, as AppModule provides it; nothing reads through it yet. */
interface LocalStorage
