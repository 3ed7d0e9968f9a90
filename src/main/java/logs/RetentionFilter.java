/*
 * Filter step of the LogQueue timer chain; test returns true for every tick, so every tick reaches
 * the snapshot and write steps.
 */
package logs;

import io.reactivex.functions.Predicate;

public final class RetentionFilter implements Predicate {
    public final LogQueue collector;

    public RetentionFilter(LogQueue logQueue) {
        this.collector = logQueue;
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) throws Exception {
        this.collector.getClass();
        return true;
    }
}
