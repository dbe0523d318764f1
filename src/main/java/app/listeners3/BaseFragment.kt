package app.listeners3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * Base of the app's screens (the home panel through its Hilt base, the login screen). A screen
 * with a view model of its own exposes it as modal.
 */
abstract class BaseFragment : Fragment() {
    open val modal: ViewModel? get() = null
}
