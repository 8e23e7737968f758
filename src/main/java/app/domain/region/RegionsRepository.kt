package app.domain.region

import app.data.UserSession

/** The region list source RegionsUseCase refreshes: the UserSession that RegionRepositoryImpl implements. */
interface RegionsRepository : UserSession
