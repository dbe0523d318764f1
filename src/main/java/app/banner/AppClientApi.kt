package app.banner

/** The source the hero banners are read from. */
interface AppClientApi
