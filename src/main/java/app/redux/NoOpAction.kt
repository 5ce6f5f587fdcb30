package app.redux

/** The action a store runs through a newly set reducer, so that state and listeners catch up. */
object NoOpAction
