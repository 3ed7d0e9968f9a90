/*
 * Dagger factory that creates a fresh JobPrioritizerImpl on every get(), with a single shared
 * factory instance kept in Holder.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.JobPrioritizerImpl;

public final class RlFactory implements dagger.internal.Factory {
  @Override
  public final Object get() {
    JobPrioritizerImpl jobPrioritizerImpl = new JobPrioritizerImpl();
    return jobPrioritizerImpl;
  }

  public static final class Holder {
    public static final RlFactory INSTANCE = new RlFactory();
  }
}
