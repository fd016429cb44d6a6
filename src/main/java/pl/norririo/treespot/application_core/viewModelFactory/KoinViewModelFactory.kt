package pl.norririo.treespot.application_core.viewModelFactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.context.GlobalContext

/**
 * ViewModel factory that resolves each requested class from Koin's global context. Every view
 * model must be declared there and Koin started before use; whether an instance is shared depends
 * on its Koin definition.
 */
object KoinViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GlobalContext.get().get(modelClass.kotlin)
}
