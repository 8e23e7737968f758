package app.update

import app.data.LogoutService
import app.release.ReleaseInfo

class UpdateRequiredChecker(private val releaseRepository: LogoutService) : AppUpdateUseCase {

    override suspend fun isUpdateRequired(currentVersion: String, currentCode: Int): Boolean {
        val latest = (releaseRepository.logout() as List<ReleaseInfo>).maxByOrNull { it.versionCode }
        // No release, the same version name, or a latest code not above the installed one all mean no update required.
        if (latest == null || (latest.version == currentVersion || latest.versionCode <= currentCode)) {
            return false
        }
        // Otherwise only a FORCE release requires an update.
        return latest.updateType == ReleaseInfo.UpdateType.FORCE
    }
}
