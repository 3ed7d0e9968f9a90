package app.sensor;

/**
 * Builds a new SensorDependencies on each get() by reading all ten suppliers once, in field order.
 */
public final class ServiceFactory4 implements wk.c_2 {
  public final yk.a_2<SensorFlowSource> sensorFlowSourceSupplier;

  public final yk.a_2<SensorProvider> sensorProviderSupplier;

  public final yk.a_2<SensorDataSource> sensorDataSourceSupplier;

  public final yk.a_2<TypedFlowSource> typedFlowSourceSupplier;

  public final yk.a_2<GeofenceSource> geofenceSourceSupplier;

  public final yk.a_2<FlowSource5> flowSource5Supplier;

  public final yk.a_2<UpdateSource> updateSourceSupplier;

  public final yk.a_2<PhoneSource> phoneSourceSupplier;

  public final yk.a_2<ScreenStateSource> screenStateSourceSupplier;

  public final yk.a_2<TupleObserver> tupleObserverSupplier;

  public ServiceFactory4(
    yk.a_2<SensorFlowSource> sensorFlowSourceSupplier,
    yk.a_2<SensorProvider> sensorProviderSupplier,
    yk.a_2<SensorDataSource> sensorDataSourceSupplier,
    yk.a_2<TypedFlowSource> typedFlowSourceSupplier,
    yk.a_2<GeofenceSource> geofenceSourceSupplier,
    yk.a_2<FlowSource5> flowSource5Supplier,
    yk.a_2<UpdateSource> updateSourceSupplier,
    yk.a_2<PhoneSource> phoneSourceSupplier,
    yk.a_2<ScreenStateSource> screenStateSourceSupplier,
    yk.a_2<TupleObserver> tupleObserverSupplier) {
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

  /**
   * The values come back as Object and are cast in constructor order; reordering parameters either
   * here or in SensorDependencies must keep the two lists aligned, or a ClassCastException appears
   * at runtime rather than at compile time.
   */
  @Override
  public final Object get() {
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
    return new SensorDependencies(
      (SensorFlowSource)sensorFlowSource,
      (SensorProvider)sensorProvider,
      (SensorDataSource)sensorDataSource,
      (TypedFlowSource)typedFlowSource,
      (GeofenceSource)geofenceSource,
      (FlowSource5)flowSource5,
      (UpdateSource)updateSource,
      (PhoneSource)phoneSource,
      (ScreenStateSource)screenStateSource,
      (TupleObserver)tupleObserver);
  }
}
