/*
 * Base activity that builds its content view from the subclass layout id through the subclass
 * CoreInflater, after super.onCreate, so both must be usable by then.
 */
package pl.norririo.framework.core_treespot_framework.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.framework.core.coreInflater.CoreInflater

abstract class AbstractBaseActivity : AppCompatActivity() {

    abstract val inflater: CoreInflater

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflater.inflate(getLayoutId()))
    }
}
