package app.sensor;

/**
 * Config type identified by the name "UBI_WARMUP".
 */
public final class UbiWarmupType extends o3.c_2 {
  public static final UbiWarmupType INSTANCE = new UbiWarmupType();

  public UbiWarmupType() {
    super("UBI_WARMUP");
  }
}
