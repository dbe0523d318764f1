/*
 * Gives Hilt a map from fully qualified view model class names to their providers, which a Hilt
 * factory uses to create three view models. The provider fields are assigned from outside, and no
 * assisted view models are registered.
 */
package app.listeners3;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.bjs.CallbackDispatcher;

import javax.inject.Provider;

public final class HiltViewModelFactory2 extends ViewModelEntryPoint {

    public Provider heroBannerViewModel;
    public Provider loginViewModel;
    public Provider menuViewModel;

    @Override
    public final Map getHiltViewModelMap() {
        CallbackDispatcher mapBuilder = new CallbackDispatcher(21);
        Provider heroBannerViewModel = this.heroBannerViewModel;
        // The builder's target is used directly as a LinkedHashMap, so entries keep the order in
        // which they are put.
        Map map = (LinkedHashMap) mapBuilder.target;
        map.put("com.quarinix.android.graphql.presentation.HeroBannerViewModel", heroBannerViewModel);
        map.put("com.quarinix.android.mvvm.ui.login.LoginViewModel", loginViewModel);
        map.put("com.quarinix.android.mvvm.ui.menu.MenuViewModel", menuViewModel);
        // After three puts the map is never empty, so the result is always an unmodifiable view of
        // it.
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }

    public final Map getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
