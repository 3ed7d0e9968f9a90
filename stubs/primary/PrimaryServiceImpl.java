/*
 * Stand-in for the bug-report library's primary core service (primary.PrimaryServiceImpl, not served);
 * CoreServices makes it, nothing of it is called.
 */
package primary;

public class PrimaryServiceImpl implements PrimaryService {
}
