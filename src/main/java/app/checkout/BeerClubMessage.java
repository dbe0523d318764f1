/*
 * Lists the feedback messages for the beer club sign-up, payment and gift forms, each paired with
 * a fixed int code.
 */
package app.checkout;

public enum BeerClubMessage {
    BEER_CLUB_REGISTRATION_FAILED(0),
    ENTER_FIRST_NAME(1),
    ENTER_LAST_NAME(3),
    ENTER_EMAIL(5),
    INVALID_EMAIL(6),
    ENTER_PHONE(7),
    INVALID_PHONE(8),
    ENTER_BIRTHDAY(9),
    INVALID_BIRTHDAY(10),
    ENTER_FIRST_ADDRESS(11),
    ENTER_CITY(13),
    ENTER_STATE(15),
    ENTER_ZIP_CODE(17),
    INVALID_ZIP_CODE(18),
    ENTER_LOCATION(19),
    ENTER_CREDIT_CARD_NUMBER(21),
    INVALID_CREDIT_CARD_NUMBER(22),
    ENTER_CREDIT_CARD_ZIP_CODE(23),
    INVALID_CREDIT_CARD_ZIP_CODE(24),
    ENTER_CVV_NUMBER(25),
    INVALID_CVV_NUMBER(26),
    ENTER_EXP_MONTH(27),
    ENTER_EXP_YEAR(29),
    ENTER_EXP_DATE(31),
    ENTER_PASSWORD(32),
    INVALID_PASSWORD(33),
    ENTER_CONFIRM_PASSWORD(34),
    INVALID_CONFIRM_PASSWORD(35),
    SMS_STATUS(36),
    AGREE_TERMS_AND_CONDITIONS(37),
    BEER_CLUB_REGISTRATION_SUCCESS(38),
    AUTO_RENEWAL(39),
    BEER_CLUB_GIFT_SUCCESS(40),
    BEER_CLUB_GIFT_FAILURE(41),
    BEER_CLUB_GIFT_RECIPIENT_LOC(42),
    BEER_CLUB_GIFT_ENTER_SEND_DATE(43),
    BEER_CLUB_GIFT_INVALID_SEND_DATE(44),
    BEER_CLUB_GIFT_ENTER_SENDER_NAME(45);


    /**
     * Codes rise in declaration order and are unique, but they skip values such as 2 and 4, so
     * they differ from ordinal(): ENTER_LAST_NAME has ordinal 2 and code 3. Match on this field,
     * not on position.
     */
    public final int code;

    BeerClubMessage(int code) {
        this.code = code;
    }

}
