/*
 * Callback receiving one boxed Boolean, so the result may be null.
 */
package callback;

public interface BooleanCallback {
  void onResult(Boolean result);
}
