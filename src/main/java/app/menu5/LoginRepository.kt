package app.menu5

/** What the login screen's view model is given: the remote source its calls go through. */
class LoginRepository(val remoteDataSource: MenuRemoteDataSource)
