/*
 * Base ViewModel that subscribes at construction to the database update emitter and calls
 * onDatabaseChange when a database switch is reported.
 */
package pl.norririo.framework.core_treespot_framework.view_model

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import pl.norririo.framework.core_database.updateService.UpdateFinishedGateway

abstract class RxViewModel : ViewModel() {
  protected val compositeDisposable = CompositeDisposable()

  init {
    compositeDisposable.add(UpdateFinishedGateway.getDatabaseUpdateEmitter()
        .subscribe {
          when (it) {
            UpdateFinishedGateway.ACTION_DATABASE_SWITCHED -> onDatabaseChange()
          }
        })
  }

  /**
   * Does nothing by default so subclasses override it; any other emitted action is ignored.
   */
  open fun onDatabaseChange() {

  }

  override fun onCleared() {
    compositeDisposable.clear()
    super.onCleared()
  }
}
