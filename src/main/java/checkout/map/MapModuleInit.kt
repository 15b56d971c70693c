package checkout.map

import kotlin.reflect.KClass
import org.koin.core.module.Module as a_2

// Registers MapViewModel as a factory definition in the root scope of the module.
internal class MapModuleInit : Function1<a_2, Unit> {

    override fun invoke(module: a_2) {
        run {
            // Pairs MapViewModel with MapViewModelFactory.Instance, using a null qualifier and an
            // empty list of extra types.
            val definition = n60.a_2(
                v60.c_2.e.a(),
                MapViewModel::class,
                null,
                MapViewModelFactory.Instance,
                n60.d_2.Factory,
                emptyList<KClass<*>>(),
            )
            val mapping = q60.a_2(definition)
            module.f(mapping)
            n60.e_2(module, mapping)
        }
    }

    companion object {
        @JvmField
        internal val Instance: MapModuleInit = MapModuleInit()
    }
}
