/*
 * Lets a policy keep an expired row; ExpiredRowsCleaner skips the delete when any policy returns
 * true.
 */
package scope;

@Deprecated
public interface RetentionPolicy2 {
    boolean isRetained();
}
