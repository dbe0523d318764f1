package com.quarinix.android.mvvm.ui.menu;

import C2.c_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.LinkedHashSet;

import javax.inject.Inject;

import app.menu5.MenuRepository;

import uistate.Empty;

import menu.site.SiteLoadSuspend;

import app.coroutines.m0_2;
import app.coroutines.x0_2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@HiltViewModel
public final class MenuViewModel extends ViewModel {

    public final MenuRepository repository;
    public final MutableStateFlow<Object> state;
    /**
     * Holds every site id ever selected, once each, in first-selection order.
     */
    public final LinkedHashSet siteIds;
    public x0_2 job;

    @Inject
    public MenuViewModel(MenuRepository repository) {
        super();
        this.repository = repository;
        state = StateFlowKt.MutableStateFlow(Empty.INSTANCE);
        siteIds = new LinkedHashSet();
    }

    public final void selectSite(String siteId) {
        // Cancel the load that is still running for a previous site
        m0_2 previousJob = job;
        if (previousJob != null) {
            previousJob.f(null);
        }

        // Selecting a site again neither duplicates it nor moves it in the set.
        siteIds.add(siteId);

        // job always refers to the load for the latest selection, so the next call can cancel it.
        job = c_2.u(ViewModelKt.getViewModelScope(this), null, 0, new SiteLoadSuspend(this, siteId, null), 3);
    }
}
