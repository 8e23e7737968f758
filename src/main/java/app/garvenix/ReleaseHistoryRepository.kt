/*
 * Reads the release history json string from Firebase Remote Config and parses it with Gson into
 * DTOs. Each DTO is then mapped to ReleaseInfo, and any failure gives an empty list.
 */
package app.garvenix

import app.data.LogoutService
import app.release.ReleaseInfo
import app.mapper.ReleaseInfoDto
import app.mapper.ReleaseInfoMapper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads the app's release history, which is stored as json in Firebase Remote Config.
 */
class ReleaseHistoryRepository(
        private val gson: Gson,
        private val mapper: ReleaseInfoMapper
) : ReleaseDataSource {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    override suspend fun logout(): List<ReleaseInfo> {
        // A TypeToken keeps the List element type, which a plain class literal would lose to
        // erasure.
        val type = object : TypeToken<List<ReleaseInfoDto>>() {}.type
        return suspendCancellableCoroutine { continuation ->
            try {
                // Parsing and mapping run synchronously inside the block, so any exception thrown
                // here is caught and the caller gets an empty list instead.
                val dto = gson.fromJson<List<ReleaseInfoDto>>(remoteConfig.getString("release_history"), type)
                continuation.resume(dto.map { mapper.toDomain(it) })
            } catch (e: Exception) {
                continuation.resume(emptyList<ReleaseInfo>())
            }
        }
    }
}
