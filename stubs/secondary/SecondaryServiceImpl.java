/*
 * Stand-in for the bug-report library's secondary core service (secondary.SecondaryServiceImpl, not served);
 * CoreServices makes it, nothing of it is called.
 */
package secondary;

public class SecondaryServiceImpl implements SecondaryService {
}
