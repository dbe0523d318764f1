package com.quarinix.android.mvvm.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import repositories.AuthRepository;

/**
 * Hilt constructs this view model and supplies the AuthRepository argument.
 */
@HiltViewModel
public final class LoginViewModel extends ViewModel {

    @Inject
    public LoginViewModel(AuthRepository authRepo) {
        super();
    }
}
