package com.quarinix.android.beerclub

import androidx.appcompat.app.AppCompatActivity

/** Beer club screen that hosts BjsBeerClubSignUpFragment and keeps the birth date it picks. */
open class AboutBeerActivity : AppCompatActivity() {
    private var birthDate: String? = null
    private var regrexCheckForBirthDate: Boolean? = null

    fun setBirthDate(birthDate: String?) {
        this.birthDate = birthDate
    }

    fun setRegrexCheckForBirthDate(regrexCheck: Boolean?) {
        regrexCheckForBirthDate = regrexCheck
    }
}
