/*
 * Base for SQL-backed item lists. It remembers the applied modifiers, publishes them through
 * itemModifierData and starts the subclass's load in a coroutine; subclasses turn modifiers into
 * SQL and load the rows.
 */
package pl.norririo.treespot.guideCommon.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

abstract class SqlItemListViewModel<T, B : ItemSqlBuilder> : BaseCoroutineViewModel() {
    private val functionBlock = LoggingFunctionBlock()
    /**
     * Null until the first load, so until then currentModifiers falls back to defaultModifiers.
     */
    private var appliedModifiers: List<ItemModifier>? = null
    private val mutableItemModifierData = MutableLiveData<List<ItemModifier>>()
    val itemModifierData: LiveData<List<ItemModifier>> = mutableItemModifierData

    abstract val defaultModifiers: List<ItemModifier>

    val currentModifiers: List<ItemModifier>
        get() = appliedModifiers ?: defaultModifiers

    abstract fun createNewSqlBuilder(): B

    protected abstract suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>)

    protected abstract suspend fun loadItems(sql: RawSql)

    /**
     * Guarded by the function block's executeOnce under the key loadAll.
     */
    fun loadAll() = executeOnce("loadAll") { loadWithModifiers(defaultModifiers) }

    /**
     * Drops any Name modifier and appends the new one: [Sort.Weight(true), Name(a)] with query b
     * becomes [Sort.Weight(true), Name(b)].
     */
    fun onQuery(query: String) =
        loadWithModifiers(currentModifiers.filterNot { it is ItemModifier.Name } + ItemModifier.Name(query))

    fun loadWithModifiers(vararg modifiers: ItemModifier) = loadWithModifiers(modifiers.toList())

    fun loadWithModifiers(modifiers: List<ItemModifier>) {
        // Stored and published before the launch, so currentModifiers and observers see the new
        // list while loading runs.
        appliedModifiers = modifiers
        changeValue(mutableItemModifierData, modifiers)
        launch { executeLoadWithModifiers(modifiers) }
    }

    protected fun loadItemsAsync(sql: RawSql) {
        launch { loadItems(sql) }
    }

    fun executeOnce(key: String, function: () -> Unit) = functionBlock.executeOnce(key, function)
}
