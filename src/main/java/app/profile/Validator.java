package app.profile;

/** Checks a form value for a presenter; AgeCalculator checks the member's birth date. */
public interface Validator {
}
