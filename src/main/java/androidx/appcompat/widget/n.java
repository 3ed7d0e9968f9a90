package androidx.appcompat.widget;

import com.instabug.library.util.filters.Filter;
import com.instabug.survey.targeting.SurveyCondition;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * R8-merged helper of the app (placed by R8 in this package); f() writes a count in the user's
 * locale; as a Filter it keeps the survey conditions that name a key and an operator.
 */
public final class n implements Filter<ArrayList<SurveyCondition>> {
    public static String f(String number) {
        try {
            return NumberFormat.getIntegerInstance().format(Long.parseLong(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static int e(int value, int hash) {
        return (hash + Integer.hashCode(value)) * 31;
    }

    @Override
    public ArrayList<SurveyCondition> apply(ArrayList<SurveyCondition> conditions) {
        ArrayList<SurveyCondition> kept = new ArrayList<>();
        for (SurveyCondition condition : conditions) {
            if (condition.getKey() != null && condition.getOperator() != null) {
                kept.add(condition);
            }
        }
        return kept;
    }
}
