/*
 * Holds header, body, footer and media strings; it is Serializable because the Serializable
 * Questionnaire holds one.
 */
package com.talvario.drivewell.api.model;

import java.io.Serializable;

public class Landing implements Serializable {
	public String header;
	public String body;
	public String footer;
	public String media;
}
