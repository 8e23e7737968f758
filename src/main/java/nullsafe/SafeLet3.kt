package nullsafe

/** Runs [block] with the receiver, [second] and [third] when none of them is null; otherwise returns null. */
inline fun <A : Any, B : Any, C : Any, R> A?.safeLet3(second: B?, third: C?, block: (A, B, C) -> R): R? =
    if (this != null && second != null && third != null) block(this, second, third) else null
