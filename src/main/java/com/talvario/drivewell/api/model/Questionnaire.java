/*
 * Holds a questionnaire's number and code, name, body, completion and video flags, landing page,
 * score and questions. It is Serializable throughout, because Landing, Score and Question are
 * Serializable too.
 */
package com.talvario.drivewell.api.model;

import java.io.Serializable;
import java.util.List;

public class Questionnaire implements Serializable {

    public int questionnaireNo;
    public int questionnaireCd;
    public String name;
    public String body;
    public Boolean completed;
    public Boolean hasVideo;
    public Landing landing;
    public Score score;
    public List<Question> questions = null;

    /**
     * Defaults to false and is the only field that toString leaves out.
     */
    public boolean fakeVideo = false;

    @Override
    public String toString() {
        return "Questionnaire{" +
                "questionnaireNo=" + questionnaireNo +
                ", questionnaireCd=" + questionnaireCd +
                ", name='" + name + '\'' +
                ", body='" + body + '\'' +
                ", completed=" + completed +
                ", hasVideo=" + hasVideo +
                ", landing=" + landing +
                ", score=" + score +
                ", questions=" + questions +
                '}';
    }
}
