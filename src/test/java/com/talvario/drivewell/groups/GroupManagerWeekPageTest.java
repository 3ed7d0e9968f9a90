package com.talvario.drivewell.groups;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupManagerWeekPageTest {

    /** The drive pages are named by ISO week, the days around New Year included (2019-12-30 is 2020-W01, 2022-01-02 is 2021-W52). */
    @Test
    public void everyDayPagesIntoItsIsoWeek() {
        GroupManager groups = new GroupManager();
        for (LocalDate day = LocalDate.of(2019, 12, 1); day.isBefore(LocalDate.of(2027, 2, 1)); day = day.plusDays(1)) {
            Date noon = Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant());
            String week = String.format("%d-W%02d", day.get(IsoFields.WEEK_BASED_YEAR), day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
            assertEquals(day.toString(), week, groups.formatPageWeekNumber(noon));
        }
    }
}
