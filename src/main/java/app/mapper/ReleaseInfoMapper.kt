package app.mapper

import app.mapper.ReleaseInfoDto
import app.release.ReleaseInfo

class ReleaseInfoMapper {

    /**
     * Takes a ReleaseInfoDto and declares a ReleaseInfo domain model as its result.
     */
    fun toDomain(releaseInfoDTO: ReleaseInfoDto): ReleaseInfo {
        throw NullPointerException()
    }
}
