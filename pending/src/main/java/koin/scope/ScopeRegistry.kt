/*
 * Tracks scope keys in a set and scopes in a container, seeding both with a root scope at
 * construction. loadModules then adds the keys from each module's d() to the set.
 */
package koin.scope

class ScopeRegistry(private val koin: k60.a_2) {
    companion object {
        val rootQualifier = u60.b_2.a("_root_")
    }

    /**
     * Because this is a HashSet, a key loaded twice is kept only once.
     */
    private val scopeKeys = HashSet<u60.a_2>()
    private val scopes = z60.b_2.f<w60.a_2?>()

    val rootScope = w60.a_2(rootQualifier, "_root_", true, koin)

    init {
        scopeKeys.add(rootScope.e())
        scopes[rootScope.c()] = rootScope
    }

    private fun loadModule(module: s60.a_2) {
        scopeKeys.addAll(module.d())
    }

    fun loadModules(modules: Set<s60.a_2>) {
        modules.forEach { loadModule(it) }
    }
}
