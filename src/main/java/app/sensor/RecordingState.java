package app.sensor;

/*
 * Common base class of the processor configurations a state gives its pipeline's processors
 * (FilterEngineConfig, StateTimeoutConfiguration, PabloConfiguration, ...); ProcessorConfigurator
 * hands each processor the one of its type. It has no properties or methods of its own.
 */
public abstract class RecordingState {
}
