/*
 * Holds a question code, the question text and an answer set that starts empty; hashCode uses only
 * questionCd.
 */
package com.talvario.drivewell.api.model;

import java.util.HashSet;
import java.util.Objects;

public class UserAnswerModel {
    public Long questionCd;
	public HashSet<Answer> answers = new HashSet<>();
	public String question;

	@Override
	public int hashCode() {
		return Objects.hash(questionCd);
	}
}
