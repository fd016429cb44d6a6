package pl.norririo.library.mvvm.architecture.result

/**
 * A result that folds into the last view state.
 */
interface ViewResult<S> {
    fun toViewState(lastState: S): S
}
