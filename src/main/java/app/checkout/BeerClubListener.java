package app.checkout;

/**
 * Receives the outcome of a beer club pickup action (BeerClubPickupTask.resultListener): the beer
 * club screen, BeerClubFragment2.
 */
public interface BeerClubListener {
}
