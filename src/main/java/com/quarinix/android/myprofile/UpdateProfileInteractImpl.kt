/*
 * Validates one section of the profile form at a time and reports the first problem found through
 * the listener. updateProfileInteract first runs an all-empty check, then picks a chain of checks
 * by fileName. Within a chain, fields are tested in a fixed order and only the first failing test
 * produces a callback; if every test passes, updateProfileSuccess is called with fileName as the
 * flow. The private helpers checkEmail and getAge support the chains. getAge reads the current
 * clock, so age results depend on the day the check runs, and the age limits also depend on the
 * shared Utility.beerClubMember flag, which this class only reads.
 */
package com.quarinix.android.myprofile

import android.text.TextUtils
import android.util.Patterns
import com.quarinix.android.bjsrestaurant.BjsApplication
import com.quarinix.android.bjsrestaurant.R
import com.quarinix.android.bjsrestaurant.Utility
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class UpdateProfileInteractImpl : UpdateProfileInteract {
    /**
     * Fields are compared with the empty string without trimming, so a value made only of spaces
     * counts as entered. The email is the exception, since checkEmail trims it.
     */
    override fun updateProfileInteract(
        fileName: String,
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        validatePhoneNumber: String,
        birthday: String,
        zipCode: String,
        state: String,
        preferredLocation: String,
        bcPickupLocation: String,
        bcCreditCardNo: String,
        bcExpDate: String,
        bcZipCode: String,
        bcCvvNo: String,
        creditCardNo: String,
        expDate: String,
        cCZipCode: String,
        cCCvvNo: String,
        currentPassword: String,
        newPassword: String,
        confirmNewPassword: String,
        bcStreet1: String,
        bcStreet2: String,
        bcCity: String,
        updateProfileValidationErrorListener: UpdateProfileInteract.UpdateProfileValidationErrorListener
    ) {
       try {

           // Only these ten fields are compared; card, location and street fields do not affect
           // this test. No return follows the callback, so the fileName branches below still run
           // and the listener can receive a section callback as well.
           if (firstName == "" && lastName == "" && email == "" && phone == "" && birthday == "" && zipCode == "" &&
               state == "" && currentPassword == "" && newPassword == "" && confirmNewPassword == ""
           ) {
               updateProfileValidationErrorListener.updateProfileError(UpdateProfileErrorCode.UPDATE_PROFILE_REGISTRATION_FAILED)
           }
           // fileName is compared exactly, so case matters: your_info falls through to the final
           // else and is reported as success with no checks.
           if (fileName == "YOUR_INFO") {
               if (firstName == "") {
                   updateProfileValidationErrorListener.firstNameError(UpdateProfileErrorCode.ENTER_FIRST_NAME)
               } else if (lastName == "") {
                   updateProfileValidationErrorListener.lastNameError(UpdateProfileErrorCode.ENTER_LAST_NAME)
               } else if (email == "") {
                   updateProfileValidationErrorListener.emailError(UpdateProfileErrorCode.ENTER_EMAIL)
               } else if (!checkEmail(email)) {
                   updateProfileValidationErrorListener.invalidEmailError(UpdateProfileErrorCode.INVALID_EMAIL)
               } else if (phone == "") {
                   updateProfileValidationErrorListener.phoneError(UpdateProfileErrorCode.ENTER_PHONE)
               } else if (validatePhoneNumber.equals("notvalid", ignoreCase = true)) {
                   updateProfileValidationErrorListener.invalidPhoneError(UpdateProfileErrorCode.INVALID_PHONE)
               } else if (birthday == "") {
                   updateProfileValidationErrorListener.birthdayError(UpdateProfileErrorCode.ENTER_BIRTHDAY)
               } else if (getAge(birthday) < 18 && Utility.beerClubMember.equals(
                       "0",
                       ignoreCase = false
                   )
               ) {
                   updateProfileValidationErrorListener.invalidBirthdayError(UpdateProfileErrorCode.INVALID_BIRTHDAY)
               } else if (getAge(birthday) < 21 && Utility.beerClubMember.equals("1", ignoreCase = false)) {
                   updateProfileValidationErrorListener.invalidBirthdayError(UpdateProfileErrorCode.INVALID_BIRTHDAY)
               } else if (zipCode == "") {
                   updateProfileValidationErrorListener.zipCodeError(UpdateProfileErrorCode.ENTER_ZIP_CODE)
               } else if (zipCode.length < 4) {
                   updateProfileValidationErrorListener.invalidZipCodeError(UpdateProfileErrorCode.INVALID_ZIP_CODE)
               } else if (preferredLocation.equals(
                       BjsApplication.getInstance()!!.getString(R.string.preferred_location_prompt),
                       ignoreCase = true
                   ) || preferredLocation.equals("", ignoreCase = true)
               ) {
                   updateProfileValidationErrorListener.preferredLocationError(
                       UpdateProfileErrorCode.ENTER_PREFERRED_LOCATION
                   )
               } else {
                   updateProfileValidationErrorListener.updateProfileSuccess(
                       UpdateProfileErrorCode.UPDATE_PROFILE_REGISTRATION_SUCCESS,
                       fileName
                   )
               }
           } else if (fileName == "BEER_CLUB_SETTINGS") {
               // Birthday is not required in this section. An empty or unparseable birthday gives
               // age 0, so a member with flag 1 gets invalidBirthdayError before any club field is
               // checked. bcStreet2 is not checked in this chain.
               if (getAge(birthday) < 21 && Utility.beerClubMember.equals("1", ignoreCase = false)) {
                   updateProfileValidationErrorListener.invalidBirthdayError(UpdateProfileErrorCode.INVALID_BIRTHDAY)
               } else if (bcStreet1 == "") {
                   updateProfileValidationErrorListener.bcStreet1Error(UpdateProfileErrorCode.ENTER_BC_STREET1)
               } else if (bcCity == "") {
                   updateProfileValidationErrorListener.bcCityError(UpdateProfileErrorCode.ENTER_BC_CITY)
               } else if (state.equals("State", ignoreCase = true) || state.equals(
                       "",
                       ignoreCase = true
                   )
               ) {
                   updateProfileValidationErrorListener.bcStateError(UpdateProfileErrorCode.ENTER_BC_STATE_LOCATION)
               } else if (bcPickupLocation.equals(
                       "Pick Up Location*",
                       ignoreCase = true
                   ) || bcPickupLocation.equals("", ignoreCase = true)
               ) {
                   updateProfileValidationErrorListener.bcPickUpLocation(UpdateProfileErrorCode.ENTER_BC_LOCATION)
               } else if (bcCreditCardNo == "") {
                   updateProfileValidationErrorListener.bcCreditCardNoError(UpdateProfileErrorCode.ENTER_BC_CREDIT_CARD_NUMBER)
               } else if (!TextUtils.isEmpty(bcCreditCardNo)
                   && bcCreditCardNo.length < 15 && !bcCreditCardNo.contains("X") && !bcCreditCardNo.contains("x")
               ) {
                   updateProfileValidationErrorListener.invalidBCCreditCardNoError(UpdateProfileErrorCode.INVALID_BC_CREDIT_CARD_NUMBER)
               } else if (bcExpDate == "") {
                   updateProfileValidationErrorListener.bcExpDateError(UpdateProfileErrorCode.ENTER_BC_EXP_CODE)
               } else if (bcZipCode == "") {
                   updateProfileValidationErrorListener.bcZipCodeError(UpdateProfileErrorCode.ENTER_BC_ZIP_CODE)
               } else if (bcZipCode.length < 4) {
                   updateProfileValidationErrorListener.invalidBCZipCodeError(UpdateProfileErrorCode.INVALID_BC_ZIP_CODE)
               } else if (bcCvvNo == "") {
                   updateProfileValidationErrorListener.bcCvvNoError(UpdateProfileErrorCode.ENTER_BC_CVV_NO)
               } else if (bcCvvNo.length < 3) {
                   updateProfileValidationErrorListener.invalidBCCvvNoError(UpdateProfileErrorCode.INVALID_BC_CVV_NO)
               } else {
                   updateProfileValidationErrorListener.updateProfileSuccess(
                       UpdateProfileErrorCode.UPDATE_PROFILE_REGISTRATION_SUCCESS,
                       fileName
                   )
               }
           } else if (fileName == "SAVED_CREDIT_CARD_FOR_ORDERING") {
               if (creditCardNo == "") {
                   updateProfileValidationErrorListener.creditCardNoError(UpdateProfileErrorCode.ENTER_CREDIT_CARD_NUMBER)
               } else if (creditCardNo.length < 15 && !creditCardNo.contains("X") && !creditCardNo.contains("x")) {
                   updateProfileValidationErrorListener.invalidCreditCardNoError(UpdateProfileErrorCode.INVALID_CREDIT_CARD_NUMBER)
               } else if (expDate == "") {
                   updateProfileValidationErrorListener.expDateError(UpdateProfileErrorCode.ENTER_CREDIT_CARD_EXP_DATE)
               } else if (cCZipCode == "") {
                   updateProfileValidationErrorListener.ccZipCodeError(UpdateProfileErrorCode.ENTER_CC_ZIP_CODE)
               } else if (cCZipCode.length < 4) {
                   updateProfileValidationErrorListener.invalidCCZipCodeError(UpdateProfileErrorCode.INVALID_CC_ZIP_CODE)
               } else if (cCCvvNo == "") {
                   updateProfileValidationErrorListener.ccCvvNoError(UpdateProfileErrorCode.ENTER_CC_CVV_NO)
               } else if (cCCvvNo.length < 3) {
                   updateProfileValidationErrorListener.invalidCCCvvNoError(UpdateProfileErrorCode.INVALID_CC_CVV_NO)
               } else {
                   updateProfileValidationErrorListener.updateProfileSuccess(
                       UpdateProfileErrorCode.UPDATE_PROFILE_REGISTRATION_SUCCESS,
                       fileName
                   )
               }
           } else {
               updateProfileValidationErrorListener.updateProfileSuccess(
                   UpdateProfileErrorCode.UPDATE_PROFILE_REGISTRATION_SUCCESS,
                   fileName
               )
           }
       }catch (e:Exception){

       }
    }


    /**
     * Returns false when the address is empty or only whitespace. Otherwise the whole untrimmed
     * string must match Patterns.EMAIL_ADDRESS, so a valid address with surrounding spaces still
     * fails.
     */
    private fun checkEmail(email: String): Boolean {
        // Skip leading and trailing whitespace to find out whether anything is left
        var index = 0
        var endIndex = email.length - 1
        var isEmptyEndindex = false
        while (index <= endIndex) {
            // Until the first visible character is found, index moves right; after that, endIndex
            // moves left. Any character at or below a space counts as blank. For example, with
            // three spaces index reaches 3, passing endIndex 2, and the loop ends.
            val isEmptyCheck = if (!isEmptyEndindex) index else endIndex
            val isEmpty = email.subSequence(isEmptyCheck, isEmptyCheck + 1)[0] <= ' '
            if (isEmptyEndindex) {
                if (!isEmpty)
                    break
                endIndex--
            } else if (isEmpty)
                index++
            else
                isEmptyEndindex = true
        }
        // subSequence(index, endIndex + 1) is the trimmed text. For input that is all blank, index
        // equals endIndex + 1, so the range is empty.
        return if (TextUtils.isEmpty(email.subSequence(index, endIndex + 1).toString()))
            false
        else Patterns.EMAIL_ADDRESS.matcher(email).matches()

    }

    /**
     * Returns the whole years between the parsed date and today. It returns 0 when parsing fails
     * or anything throws, and the callers treat 0 as underage.
     */
    private fun getAge(dobString: String): Int {

        var age = 0
        try {
            var date: Date? = null
            // Uses the default locale. SimpleDateFormat is lenient by default, so out-of-range
            // fields such as month 13 roll into the next year instead of failing.
            val sdf = SimpleDateFormat("dd/MM/yyyy")

            try {
                date = sdf.parse(dobString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // An unparseable birthday ends here with 0, not with an error.
            if (date == null) return 0

            val dob = Calendar.getInstance()
            val today = Calendar.getInstance()

            dob.time = date

            val year = dob.get(Calendar.YEAR)
            val month = dob.get(Calendar.MONTH)
            val day = dob.get(Calendar.DAY_OF_MONTH)

            // Writes back the same year, month and day; only these date fields are compared below.
            dob.set(year, month, day)

            // For example, born 05/03/2000 and today 01/02/2024: 2024 - 2000 = 24. February comes
            // before March, so the result is 23.
            age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)

            // Birthday not reached yet this year
            if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) ||
                (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) &&
                        today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))
            ) {
                // On the birthday itself neither condition holds, so the full year difference is
                // kept.
                age--
            }
        } catch (e: Exception) {
        }
        // age stays 0 if an exception is thrown before it is assigned.
        return age
    }

}
