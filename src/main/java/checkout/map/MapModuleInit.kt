/*
 * Builds the Koin definition for MapViewModel by hand and adds it to a module. mapModule passes
 * the shared Instance to module(), which calls invoke on the new Module. The definition points at
 * MapViewModelFactory.Instance, so every lookup of MapViewModel runs that factory.
 */
package checkout.map

import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.qualifier.named
import org.koin.core.module.Module

// Registers MapViewModel as a factory definition in the root scope of the module.
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
internal class MapModuleInit : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        run {
            // The null qualifier lets a lookup by the MapViewModel type alone match. The empty
            // secondary-type list binds it under its own class only.
            val definition = BeanDefinition(
                named("_root_"),
                MapViewModel::class,
                null,
                MapViewModelFactory.Instance,
                Kind.Factory,
                emptyList<KClass<*>>(),
            )
            val mapping = FactoryInstanceFactory(definition)
            // Adds the factory to the module's mapping under MapViewModel's primary type key;
            // without this, the type cannot be resolved from this module.
            module.indexPrimaryType(mapping)
            KoinDefinition(module, mapping)
        }
    }

    companion object {
        /**
         * Exposes the single shared instance as a static field, so JVM callers can read it without
         * a companion accessor.
         */
        @JvmField
        internal val Instance: MapModuleInit = MapModuleInit()
    }
}
