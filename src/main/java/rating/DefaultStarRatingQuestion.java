/*
 * Concrete star-rating question that inherits all behavior from StarRatingQuestion unchanged.
 */
package rating;

public class DefaultStarRatingQuestion extends StarRatingQuestion {
}
