/*
 * An implementation of LocalStorage with no members and no state.
 */
package storage

class LocalStorageImpl : LocalStorage
