package base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.base.AppActivity

/**
 * A routed activity drawn from a view binding, under the names the brand stepper overrides and
 * calls: its binding, its title, a setup hook that runs once it is created, and the container its
 * steps replace.
 */
abstract class DcaBaseActivity<VB : ViewBinding> : AppActivity() {

    protected lateinit var binding: VB

    abstract fun createBinding(): VB

    open fun getTitleRes(): Int = 0

    open fun initialize() {}

    val containerId: Int get() = layoutId

    fun setToolbarTitle(titleRes: Int) {
        title = if (titleRes != 0) getString(titleRes) else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        setToolbarTitle(getTitleRes())
        initialize()
    }
}
