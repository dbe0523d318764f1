/*
 * Keeps the menu screen's UI state as a flow that starts at Empty and remembers every site id
 * chosen. Each selectSite call cancels the load still running, if any, and then launches a new
 * coroutine in the view model scope that runs SiteLoadSuspend with this view model and the site
 * id.
 */
package com.quarinix.android.mvvm.ui.menu;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.LinkedHashSet;

import javax.inject.Inject;

import app.menu5.MenuRepository;

import uistate.Empty;

import menu.site.SiteLoadSuspend;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@HiltViewModel
public final class MenuViewModel extends ViewModel {

    public final MenuRepository repository;
    public final MutableStateFlow state;
    /**
     * A set keeps each id once in first-chosen order, so choosing a site again does not add it
     * twice.
     */
    public final LinkedHashSet siteIds;
    /**
     * Null until the first selectSite call.
     */
    public Job job;

    @Inject
    public MenuViewModel(MenuRepository repository) {
        super();
        this.repository = repository;
        state = StateFlowKt.MutableStateFlow(Empty.INSTANCE);
        siteIds = new LinkedHashSet();
    }

    public final void selectSite(String siteId) {
        // Cancel the load that is still running for a previous site
        Job previousJob = job;
        if (previousJob != null) {
            previousJob.cancel((CancellationException) null);
        }

        siteIds.add(siteId);

        // The new Job is stored so the next selection can cancel it.
        job = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SiteLoadSuspend(this, siteId, null));
    }
}
