package app.mapper

import app.release.ReleaseInfo

class ReleaseInfoMapper {

    /**
     * Takes a ReleaseInfoDto and returns its ReleaseInfo; only "force" (any case) makes a FORCE release.
     */
    fun toDomain(releaseInfoDTO: ReleaseInfoDto): ReleaseInfo = ReleaseInfo(
        releaseInfoDTO.version.orEmpty(),
        releaseInfoDTO.versionCode ?: 0,
        if (releaseInfoDTO.updateType.equals("force", true)) ReleaseInfo.UpdateType.FORCE else ReleaseInfo.UpdateType.OPTIONAL
    )
}
