/*
 * Holds treatments, each a string key and description with a schedule list pairing an end time
 * with a mode, and converts modes to and from integer codes. DARK is 0, LIVE 1 and SEMILIVE 2,
 * which is not the enum's declaration order, so ordinal() cannot stand in for fromInt or toInt.
 */
package com.talvario.drivewell.types;

import java.util.Date;
import java.util.List;

public class DarkModeTreatments {
    public final List<Treatment> treatments;

    public DarkModeTreatments(List<Treatment> treatments) {
        this.treatments = treatments;
    }

    public enum Mode {
        DARK,
        SEMILIVE,
        LIVE,
    }

    public static class Schedule {
        public final Date endDatetime;
        public final Mode mode;

        public Schedule(Date endDatetime, Mode mode) {
            this.endDatetime = endDatetime;
            this.mode = mode;
        }

        @Override
        public String toString() {
            return "Schedule{" +
                    "endDatetime=" + endDatetime +
                    ", mode=" + mode +
                    '}';
        }
    }

    public static class Treatment {
        public final String key;
        public final String description;
        public final List<Schedule> schedule;

        public Treatment(String key, String description, List<Schedule> schedule) {
            this.key = key;
            this.description = description;
            this.schedule = schedule;
        }

        @Override
        public String toString() {
            return "Treatment{" +
                    "key='" + key + '\'' +
                    ", description='" + description + '\'' +
                    ", schedule=" + schedule +
                    '}';
        }
    }

    public static Mode fromInt(int value) {
        switch (value) {
            case 0:
                return Mode.DARK;
            case 1:
                return Mode.LIVE;
            case 2:
                return Mode.SEMILIVE;
            // Codes other than 0, 1 or 2, such as 7 or -1, fall back to LIVE, so the result is
            // never null.
            default:
                return Mode.LIVE;
        }
    }

    public static int toInt(Mode mode) {
        switch (mode) {
            case DARK:
                return 0;
            // Case labels are matched before default whatever their order, so SEMILIVE still
            // returns 2 and only LIVE lands here; fromInt(toInt(m)) gives back m for every mode.
            default:
                return 1;
            case SEMILIVE:
                return 2;
        }
    }

    @Override
    public String toString() {
        return "Treatments{" +
                "treatments=" + treatments +
                '}';
    }
}
