package app.mapper

/** Maps the fetched user info onto the active user; ProductRequest holds it but calls none of it yet. */
class Session
