/*
 * Builds the list of ranking candidates for one format group and marks which formats are small
 * enough to stay eligible under the configured maximum viewport. The first pass computes a
 * pixel-count ceiling; the second wraps each format in a Candidate carrying its eligibility flag.
 * In create, owner must be a ScoreRanking.Config and operand an int array indexed by group number.
 * The other two methods forward to a fragment's insertCategories and to an upload worker's
 * loadBatch.
 */
package com.talvario.drivewell.ui;

import android.graphics.Point;

import com.google.android.datatransport.runtime.c_2;
import com.google.android.exoplayer2.n0_2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.h0_2;

import guard.Guard;
import io.reactivex.functions.Function;
import ranking.ScoreRanking;
import scheduling.UploadWorker;
import tracks.FormatGroup;
import util.AudioStateCollector;

import java.util.List;

public final class TrackSelectionFactory implements Function, Guard.CriticalSection, ScoreRanking.Selector.Factory {
    public final Object owner;
    public final Object operand;

    public TrackSelectionFactory(final Object targetFragment, final Object arguments) {
        this.owner = targetFragment;
        this.operand = arguments;
    }

    @Override
    public final List create(final int n, final FormatGroup candidates, final int[] array) {
        final ScoreRanking.Config owner = (ScoreRanking.Config)this.owner;
        final int[] array2 = (int[])this.operand;
        final h0_2<Integer> candidateSizes = ScoreRanking.candidateSizes;
        final int value = array2[n];
        final int maxWidth = owner.maxWidth;
        int min = Integer.MAX_VALUE;
        // Smallest pixel count among formats that still cover 98% of the fitted bounds
        sizeLimit: {
            // A ceiling is computed only when both maxWidth and maxHeight are set. If either is
            // Integer.MAX_VALUE, control falls to the reset below and every format stays eligible.
            if (maxWidth != Integer.MAX_VALUE) {
                final int maxHeight = owner.maxHeight;
                if (maxHeight != Integer.MAX_VALUE) {
                    min = Integer.MAX_VALUE;
                    for (int i = 0; i < candidates.length; ++i) {
                        final n0_2 format = candidates.formats[i];
                        final int q = format.q;
                        // Formats whose q or r is zero or negative are skipped and never lower the
                        // ceiling.
                        if (q > 0) {
                            final int r = format.r;
                            if (r > 0) {
                                int n3;
                                int n2;
                                // When rotate is set and the format's orientation (q > r) differs
                                // from the viewport's, the width and height limits are swapped
                                // before fitting.
                                if (owner.rotate && ((q > r) ? 1 : 0) != ((maxWidth > maxHeight) ? 1 : 0)) {
                                    n2 = maxWidth;
                                    n3 = maxHeight;
                                }
                                else {
                                    n2 = maxHeight;
                                    n3 = maxWidth;
                                }
                                int n4 = q * n2;
                                final int n5 = r * n3;
                                Point point;
                                // Fits q by r inside n3 by n2, keeping the aspect ratio and
                                // rounding up. For q=1920, r=1080 in 1280 by 720: n4 = 1920*720 =
                                // 1382400 equals n5 = 1080*1280 = 1382400, giving the point (1280,
                                // (1382400+1919)/1920) = (1280, 720).
                                if (n4 >= n5) {
                                    final int version = AudioStateCollector.version;
                                    point = new Point(n3, (n5 + q - 1) / q);
                                }
                                else {
                                    final int version = AudioStateCollector.version;
                                    point = new Point((n4 + r - 1) / r, n2);
                                }
                                n4 = format.q;
                                final int n6 = n4 * r;
                                // Both sides must reach 98% of the fitted point, truncated to int;
                                // for (1280, 720) that is at least 1254 by 705. A format that
                                // qualifies lowers min to its pixel count if that count is
                                // smaller.
                                if (n4 >= (int)(point.x * 0.98f) && r >= (int)(point.y * 0.98f)) {
                                    if (n6 < min) {
                                        min = n6;
                                    }
                                }
                            }
                        }
                    }
                    break sizeLimit;
                }
            }
            min = Integer.MAX_VALUE;
        }
        final ImmutableList.b_2 marker = ImmutableList.b;
        final ImmutableList.a_2 builder = new ImmutableList.a_2<Object>();
        for (int j = 0; j < candidates.length; ++j) {
            final n0_2 format2 = candidates.formats[j];
            int n7;
            final int q2 = n7 = format2.q;
            if (q2 != -1) {
                final int r2 = format2.r;
                if (r2 != -1) {
                    n7 = q2 * r2;
                }
                else {
                    n7 = -1;
                }
            }
            // With no ceiling every format is eligible. Otherwise a format needs both sides known
            // (neither -1) and a pixel count at or below the ceiling.
            final boolean eligible = min == Integer.MAX_VALUE || (n7 != -1 && n7 <= min);
            final int n8 = array[j];
            // array[j] is read for each format, so the caller's array needs at least
            // candidates.length entries.
            builder.b(new ScoreRanking.Candidate(n, candidates, j, owner, n8, value, eligible));
        }
        return builder.e();
    }

    @Override
    public final Object apply(final Object o) {
        return ((ContactUsFragment) this.owner).insertCategories((List)this.operand, (Integer)o);
    }

    @Override
    public final Object execute() {
        final UploadWorker uploadWorker = (UploadWorker)this.owner;
        final c_2 context = (c_2)this.operand;
        return uploadWorker.eventStore.loadBatch(context);
    }
}
