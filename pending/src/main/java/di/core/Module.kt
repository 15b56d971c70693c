/*
 * Holds one dependency module's registrations: register files each factory in mappings under a key
 * built from its definition's primary type, qualifier and scope qualifier, and addFactory keeps
 * single-instance factories in a separate set. Equality and hashing use only the generated id, so
 * two modules are equal only when their ids match.
 */
package di.core

import koin.definition.mappingKey
import koin.instance.InstanceFactory
import koin.instance.SingleInstanceFactory
import koin.qualifier.Scope
import koin.util.IdGenerator

class Module(createdAtStart: Boolean = false) {

    val isCreatedAtStart: Boolean = createdAtStart
    private val moduleId: String = IdGenerator.generateId()
    val factories: HashSet<SingleInstanceFactory<*>> = HashSet()
    val includedModules: MutableList<Module> = mutableListOf()
    val mappings: HashMap<String, InstanceFactory<*>> = HashMap()
    val scopes: HashSet<Scope> = HashSet()

    fun register(instanceFactory: InstanceFactory<*>) {
        val db = instanceFactory.beanDefinition
        putMapping(mapping = mappingKey(db.primaryType, db.qualifier, db.scopeQualifier), factory = instanceFactory)
    }

    /**
     * Builds a two-element list with this module first.
     */
    operator fun plus(module: Module): List<Module> = listOf(this, module)

    fun addFactory(instanceFactory: SingleInstanceFactory<*>) {
        factories.add(instanceFactory)
    }

    fun putMapping(mapping: String, factory: InstanceFactory<*>) {
        // This is a plain map assignment, so a second factory under the same key replaces the
        // first with no error.
        mappings[mapping] = factory
    }

    override fun hashCode(): Int = moduleId.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || this::class.java != other::class.java) {
            return false
        }
        other as Module
        if (this.moduleId != other.moduleId) {
            return false
        }
        return true
    }
}
