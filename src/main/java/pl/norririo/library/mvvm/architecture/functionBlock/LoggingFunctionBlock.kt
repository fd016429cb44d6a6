/*
 * Runs each keyed function at most once per instance and logs skipped repeats.
 */
package pl.norririo.library.mvvm.architecture.functionBlock

import android.util.Log

class LoggingFunctionBlock {
    private val executedKeys = mutableSetOf<String>()

    fun executeOnce(key: String, function: () -> Unit) {
        // add returns false for a key already present.
        if (executedKeys.add(key)) function()
        else Log.d(TAG, "$key already executed")
    }

    private companion object {
        const val TAG = "FunctionBlock"
    }
}
