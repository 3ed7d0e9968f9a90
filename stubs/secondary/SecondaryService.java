/*
 * Stand-in for the bug-report library's secondary core service type (secondary.SecondaryService, not served);
 * CoreServices hands it out, nothing of it is called.
 */
package secondary;

public interface SecondaryService {
}
