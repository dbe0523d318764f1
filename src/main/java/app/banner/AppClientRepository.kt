package app.banner

/** What the hero banner view model loads its banners through: the banner source [api]. */
class AppClientRepository(val api: AppClientApi)
