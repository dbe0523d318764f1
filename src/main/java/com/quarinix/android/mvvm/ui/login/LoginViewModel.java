package com.quarinix.android.mvvm.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import app.menu5.LoginRepository;

/**
 * Hilt constructs this view model and supplies the LoginRepository argument.
 */
@HiltViewModel
public final class LoginViewModel extends ViewModel {

    @Inject
    public LoginViewModel(LoginRepository authRepo) {
        super();
    }
}
