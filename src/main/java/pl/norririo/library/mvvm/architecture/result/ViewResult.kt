/*
 * Maps the previous view state to the next; scanMap folds these results.
 */
package pl.norririo.library.mvvm.architecture.result

interface ViewResult<S> {
    fun toViewState(lastState: S): S
}
