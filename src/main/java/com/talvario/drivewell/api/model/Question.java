/*
 * Holds one question's code, type, header, body and footer, plus three answer lists that stay null
 * until set.
 */
package com.talvario.drivewell.api.model;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    public Object footer;
    public Long questionCd;
    public String type;
    public String header;
    public String body;
    public List<Answer> answers = null;
    public List<Answer> usersAnswers = null;
    public List<Answer> correctAnswers = null;
}
