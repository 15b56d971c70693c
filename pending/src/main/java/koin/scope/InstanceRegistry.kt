/*
 * Holds the koin reference and an instances container built by z60.b_2.f.
 */
package koin.scope

class InstanceRegistry(private val koin: k60.a_2) {
    private val instances = z60.b_2.f<Any>()
}
