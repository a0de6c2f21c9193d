/*
 * Four outcomes: READY, or one of three named missing values.
 */
package dk.brarono.dorviren.ui2;

public enum LoginReadiness {
    READY,
    PERSON_KEY_MISSING,
    PERSON_EXTERNAL_ID_MISSING,
    SSO_ACCESS_TOKEN_MISSING
}
