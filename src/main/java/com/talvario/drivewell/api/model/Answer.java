package com.talvario.drivewell.api.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One answer option of a questionnaire question; a chosen answer is matched by its code and text.
 */
public class Answer implements Serializable {

    public Long answerCd;
    public String text;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Answer)) return false;
        Answer answer = (Answer) o;
        return Objects.equals(answerCd, answer.answerCd) && Objects.equals(text, answer.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(answerCd, text);
    }
}
