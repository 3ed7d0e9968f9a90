package app.state

abstract class NamedState(val name: String)
