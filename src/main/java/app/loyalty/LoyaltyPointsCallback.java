package app.loyalty;

// Receiver of loyalty point results; LoyaltyPointsTask expects a HomeFragment here.
public interface LoyaltyPointsCallback {
}
