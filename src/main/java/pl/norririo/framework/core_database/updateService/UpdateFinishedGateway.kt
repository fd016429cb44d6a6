/*
 * Process-wide PublishSubject of action strings; only current subscribers receive an emit, and
 * ControlledRouter drops its router on any action.
 */
package pl.norririo.framework.core_database.updateService

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object UpdateFinishedGateway {
    const val ACTION_DATABASE_SWITCHED = "action_database_switched"

    private val emitter = PublishSubject.create<String>()

    fun getDatabaseUpdateEmitter(): Observable<String> = emitter

    fun emit(action: String) = emitter.onNext(action)
}
