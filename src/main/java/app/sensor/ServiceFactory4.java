/*
 * Dagger factory that bundles ten injected sources into a new SensorDependencies object on each
 * get(). The constructor only stores the typed providers. get() resolves all ten once, in field
 * order, and passes them to SensorDependencies in that same order. Provider.get() runs per build,
 * so whether the bundled sources are shared or fresh depends on how each provider was bound.
 */
package app.sensor;

public final class ServiceFactory4 implements dagger.internal.Factory {
  public final javax.inject.Provider<SensorFlowSource> sensorFlowSourceSupplier;

  public final javax.inject.Provider<SensorProvider> sensorProviderSupplier;

  public final javax.inject.Provider<SensorDataSource> sensorDataSourceSupplier;

  public final javax.inject.Provider<TypedFlowSource> typedFlowSourceSupplier;

  public final javax.inject.Provider<GeofenceSource> geofenceSourceSupplier;

  public final javax.inject.Provider<FlowSource5> flowSource5Supplier;

  public final javax.inject.Provider<UpdateSource> updateSourceSupplier;

  /**
   * Holds a BluetoothWrapper despite the phoneSource name, and it fills the BluetoothWrapper slot.
   */
  public final javax.inject.Provider<BluetoothWrapper> phoneSourceSupplier;

  public final javax.inject.Provider<ScreenStateSource> screenStateSourceSupplier;

  public final javax.inject.Provider<TupleObserver> tupleObserverSupplier;

  /**
   * The parameters are already typed, so these field assignments need no unchecked conversion.
   */
  public ServiceFactory4(
    javax.inject.Provider<SensorFlowSource> sensorFlowSourceSupplier,
    javax.inject.Provider<SensorProvider> sensorProviderSupplier,
    javax.inject.Provider<SensorDataSource> sensorDataSourceSupplier,
    javax.inject.Provider<TypedFlowSource> typedFlowSourceSupplier,
    javax.inject.Provider<GeofenceSource> geofenceSourceSupplier,
    javax.inject.Provider<FlowSource5> flowSource5Supplier,
    javax.inject.Provider<UpdateSource> updateSourceSupplier,
    javax.inject.Provider<BluetoothWrapper> phoneSourceSupplier,
    javax.inject.Provider<ScreenStateSource> screenStateSourceSupplier,
    javax.inject.Provider<TupleObserver> tupleObserverSupplier) {
    super();
    this.sensorFlowSourceSupplier = sensorFlowSourceSupplier;
    this.sensorProviderSupplier = sensorProviderSupplier;
    this.sensorDataSourceSupplier = sensorDataSourceSupplier;
    this.typedFlowSourceSupplier = typedFlowSourceSupplier;
    this.geofenceSourceSupplier = geofenceSourceSupplier;
    this.flowSource5Supplier = flowSource5Supplier;
    this.updateSourceSupplier = updateSourceSupplier;
    this.phoneSourceSupplier = phoneSourceSupplier;
    this.screenStateSourceSupplier = screenStateSourceSupplier;
    this.tupleObserverSupplier = tupleObserverSupplier;
  }

  @Override
  public final Object get() {
    // A provider that throws stops the build, after the providers listed before it have already
    // been resolved.
    Object sensorFlowSource = this.sensorFlowSourceSupplier.get();
    Object sensorProvider = this.sensorProviderSupplier.get();
    Object sensorDataSource = this.sensorDataSourceSupplier.get();
    Object typedFlowSource = this.typedFlowSourceSupplier.get();
    Object geofenceSource = this.geofenceSourceSupplier.get();
    Object flowSource5 = this.flowSource5Supplier.get();
    Object updateSource = this.updateSourceSupplier.get();
    Object phoneSource = this.phoneSourceSupplier.get();
    Object screenStateSource = this.screenStateSourceSupplier.get();
    Object tupleObserver = this.tupleObserverSupplier.get();
    // The casts are needed only because the locals are declared as Object. Argument order must
    // match the SensorDependencies constructor.
    return new SensorDependencies(
      (SensorFlowSource)sensorFlowSource,
      (SensorProvider)sensorProvider,
      (SensorDataSource)sensorDataSource,
      (TypedFlowSource)typedFlowSource,
      (GeofenceSource)geofenceSource,
      (FlowSource5)flowSource5,
      (UpdateSource)updateSource,
      (BluetoothWrapper)phoneSource,
      (ScreenStateSource)screenStateSource,
      (TupleObserver)tupleObserver);
  }
}
