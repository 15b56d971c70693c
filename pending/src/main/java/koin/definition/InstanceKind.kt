/*
 * Enumerates the three instance lifetimes: singleton, factory and scoped.
 */
package koin.definition

internal enum class InstanceKind {
    Singleton,
    Factory,
    Scoped
}
