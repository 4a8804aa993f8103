/*
 * Enumeration with exactly two constants, MUTATION and VIRTUALIZATION, and no other members.
 */
package ru.evsalia.compiler.sdk.enums;

public enum VMProtectType {
    MUTATION,
    VIRTUALIZATION;
}
