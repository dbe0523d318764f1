/*
 * Holds banner UI state for a screen. A state flow starts at InitialBannerState, and loadBanners
 * launches LoadBannersBlock with this view model and the request on the main dispatcher inside the
 * view model's scope.
 */
package com.quarinix.android.graphql.presentation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import model.BannerRequest;

import app.banner.AppClientRepository;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import banner.InitialBannerState;
import banner.LoadBannersBlock;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@HiltViewModel
public final class HeroBannerViewModel extends ViewModel {

    public final AppClientRepository homeUseCase;
    public final MutableStateFlow mutableState;
    public final MutableStateFlow state;

    @Inject
    public HeroBannerViewModel(final AppClientRepository homeUseCase) {
        Intrinsics.checkNotNullParameter(homeUseCase, "gethomeUseCase");
        this.homeUseCase = homeUseCase;
        final MutableStateFlow a = StateFlowKt.MutableStateFlow(InitialBannerState.INSTANCE);
        this.mutableState = a;
        // Both fields refer to one flow, so a value written through mutableState is the value
        // collectors of state see.
        this.state = a;
    }

    public final void loadBanners(final BannerRequest request) {
        // The coroutine is tied to viewModelScope, so it is cancelled when the view model is
        // cleared; each call starts another coroutine.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new LoadBannersBlock(this, request, null));
    }
}
