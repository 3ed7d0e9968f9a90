/*
 * Holds the maximum and user scores as boxed Integers, so either one may be null.
 */
package com.talvario.drivewell.api.model;

import java.io.Serializable;

public class Score implements Serializable {

    public Integer maxScore;
    public Integer userScore;
}
