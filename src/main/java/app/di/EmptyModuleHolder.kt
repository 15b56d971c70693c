package app.di

// Module that declares no definitions.
object EmptyModuleHolder {

    val module: s60.a_2 = x60.b_2.b(false, EmptyModuleInit)

    internal object EmptyModuleInit : (s60.a_2) -> Unit {
        // Adds nothing, so the module built from this stays empty.
        fun configure(module: s60.a_2) = Unit

        override fun invoke(module: s60.a_2) {
            configure(module)
        }
    }
}
