package app.banner;

/** The home screen that the main-menu tiles (menu2.MainMenuAdapter2) report their clicks to. */
public interface BannerHelper {
}
