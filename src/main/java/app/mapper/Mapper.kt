package app.mapper

/** Maps one value to another. */
interface Mapper<F, T> {
    fun map(from: F): T
}
