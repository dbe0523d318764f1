package app.menu5

import com.quarinix.android.mvvm.data.api.BjsApiService

/** The remote side of the menu and login data: the web service calls go through [api]. */
class MenuRemoteDataSource(val api: BjsApiService)
