package app.mapper

/** Maps one value to another. */
interface Mapper<in F, out T> {
    /**
     * With in F and out T, a Mapper<Any, String> can stand in where a Mapper<String, Any> is
     * expected.
     */
    fun map(from: F): T
}
