/*
 * Stand-in for the app-store rating flow the library calls (renamed into rating; the store's
 * in-app review service is not here): it is never available, so the rating page is not offered.
 */
package rating;

public final class AppRating {
    private AppRating() {
    }

    public static boolean isAvailable() {
        return false;
    }
}
