/*
 * Ties a question code to a set of answers; the constructor stores both as given.
 */
package com.talvario.drivewell.api.model;

import java.util.HashSet;

public class UserAnswer {
	public UserAnswer(Long questionCd, HashSet<Answer> answers) {
		this.questionCd = questionCd;
		this.answers = answers;
	}

    public Long questionCd;
	public HashSet<Answer> answers;
}
