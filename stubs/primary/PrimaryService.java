/*
 * Stand-in for the bug-report library's primary core service type (primary.PrimaryService, not served);
 * CoreServices hands it out, nothing of it is called.
 */
package primary;

public interface PrimaryService {
}
