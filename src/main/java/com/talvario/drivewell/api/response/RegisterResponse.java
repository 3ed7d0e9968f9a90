/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.talvario.drivewell.api.response;

public class RegisterResponse {
}
