package di.core

import app.error.NetworkException
import koin.instance.InstanceFactory

/**
 * Collects the passed modules and all of their included sub modules.
 */
fun collectModules(modules: List<Module>): Set<Module> {
    // A LinkedHashSet keeps first-seen order and drops repeats, so a module included twice appears
    // once, before its own included modules.
    val result = LinkedHashSet<Module>()
    collectInto(modules, result)
    return result
}

private fun collectInto(modules: List<Module>, result: MutableSet<Module>) {
    modules.forEach { module ->
        if (result.add(module)) {
            collectInto(module.includedModules, result)
        }
    }
}

/**
 * Throws because a definition is already registered under [mapping].
 */
fun throwAlreadyDefined(factory: InstanceFactory<*>, mapping: String) {
    throw IllegalStateException("Already existing definition for ${factory.beanDefinition} at $mapping")
}
