/*
 * A Comparator whose kind picks one of four orderings: items by ascending rank, Integers with -1
 * ahead of all other values, or delegation to the ordering helpers for ranking candidates and
 * weekly driver scores.
 */
package com.talvario.drivewell.ui;

import com.talvario.drivewell.api.model.WeeklyDriverScore;
import com.google.common.collect.h0_2;

import ranking.ScoreRanking;
import scores.ScoreEntry;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final int kind;

    public ScoreComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                final ScoreEntry.Item item = (ScoreEntry.Item)o;
                final ScoreEntry.Item item2 = (ScoreEntry.Item)o2;
                // Ascending by rank: ranks 3 and 7 give -4, so the rank-3 item sorts first.
                return item.rank - item2.rank;
            }
            case 1: {
                final Integer n = (Integer)o;
                final Integer n2 = (Integer)o2;
                final h0_2<Integer> candidateSizes = ScoreRanking.candidateSizes;
                final int n3 = n;
                // -1 sorts before every other value: (-1, 5) keeps the initial -1, (5, -1) becomes
                // 1 and (-1, -1) becomes 0. Two values other than -1 compare by difference, so (4,
                // 9) gives -5.
                int intValue = -1;
                if (n3 == -1) {
                    if (n2 == -1) {
                        intValue = 0;
                    }
                }
                else if (n2 == -1) {
                    intValue = 1;
                }
                else {
                    intValue = n - n2;
                }
                return intValue;
            }
            case 2: {
                return ScoreRanking.Candidate.compareEntries((ScoreRanking.Candidate)o, (ScoreRanking.Candidate)o2);
            }
            case 0: {
                return DriveFragment.compareCycleStartDatesDesc((WeeklyDriverScore)o, (WeeklyDriverScore)o2);
            }
        }
    }
}
