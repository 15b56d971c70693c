package app.mapper

/** Turns one model into another; the mappers of each layer implement it. */
interface Mapper<in I, out O> {
    fun apply(input: I): O
}
