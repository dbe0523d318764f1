package app.herobanner.type;

/**
 * The GetHeroBannerInput! variable of GetHeroBannerInternalQuery. The app sets none of its fields,
 * so it is sent as an empty object; all inputs are equal.
 */
public final class HeroBannerInput {

    @Override
    public boolean equals(Object other) {
        return other instanceof HeroBannerInput;
    }

    @Override
    public int hashCode() {
        return HeroBannerInput.class.hashCode();
    }

    @Override
    public String toString() {
        return "HeroBannerInput()";
    }
}
