package app.sensor

interface StateConfigurator {
    fun configure(stateConfigParams: StateConfigParams): ConfiguredState
}
