package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.tuplewriter.TupleSink;

import screenshot.Provider;
import app.common.Supplier;

/**
 * Builds a TupleWriterImpl by pulling each dependency from its supplier.
 */
public final class TupleWriterImpl_Factory implements Provider<TupleWriterImpl> {
  private final Supplier<InternalConfigExtensions> extensionsProvider;

  private final Supplier<TupleSink> sinkProvider;

  private final Supplier<Context> contextProvider;

  private final Supplier<ConfigTupleFactory> factoryProvider;

  public TupleWriterImpl_Factory(Supplier<InternalConfigExtensions> extensionsProvider,
      Supplier<TupleSink> sinkProvider, Supplier<Context> contextProvider,
      Supplier<ConfigTupleFactory> factoryProvider) {
    this.extensionsProvider = extensionsProvider;
    this.sinkProvider = sinkProvider;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TupleWriterImpl get() {
    return newInstance(extensionsProvider.get(),sinkProvider.get(),contextProvider.get(),factoryProvider.get());
  }

  public static TupleWriterImpl_Factory create(
      Supplier<InternalConfigExtensions> extensionsProvider, Supplier<TupleSink> sinkProvider,
      Supplier<Context> contextProvider, Supplier<ConfigTupleFactory> factoryProvider) {
    return new TupleWriterImpl_Factory(extensionsProvider, sinkProvider, contextProvider, factoryProvider);
  }

  /**
   * Creates a writer directly from dependencies that were already resolved, bypassing the
   * suppliers.
   */
  public static TupleWriterImpl newInstance(InternalConfigExtensions extensions, TupleSink sink,
      Context context, ConfigTupleFactory factory) {
    return new TupleWriterImpl(extensions,sink,context,factory);
  }
}
