/*
 * Provider that builds a new TupleWriterImpl on each get, taking one value from each of four
 * providers. create wraps the providers, and newInstance builds directly from values already in
 * hand.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.tuplewriter.TupleSink;

import javax.inject.Provider;

public final class TupleWriterImpl_Factory implements Provider<TupleWriterImpl> {
  private final Provider<InternalConfigExtensions> extensionsProvider;

  private final Provider<TupleSink> sinkProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigTupleFactory> factoryProvider;

  public TupleWriterImpl_Factory(Provider<InternalConfigExtensions> extensionsProvider,
      Provider<TupleSink> sinkProvider, Provider<Context> contextProvider,
      Provider<ConfigTupleFactory> factoryProvider) {
    this.extensionsProvider = extensionsProvider;
    this.sinkProvider = sinkProvider;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TupleWriterImpl get() {
    // Each call pulls fresh values from the four providers and constructs a new TupleWriterImpl.
    // The arguments are passed in the constructor's order.
    return newInstance(extensionsProvider.get(),sinkProvider.get(),contextProvider.get(),factoryProvider.get());
  }

  public static TupleWriterImpl_Factory create(
      Provider<InternalConfigExtensions> extensionsProvider, Provider<TupleSink> sinkProvider,
      Provider<Context> contextProvider, Provider<ConfigTupleFactory> factoryProvider) {
    return new TupleWriterImpl_Factory(extensionsProvider, sinkProvider, contextProvider, factoryProvider);
  }

  public static TupleWriterImpl newInstance(InternalConfigExtensions extensions, TupleSink sink,
      Context context, ConfigTupleFactory factory) {
    return new TupleWriterImpl(extensions,sink,context,factory);
  }
}
