/*
 * Member-less annotation with default CLASS retention and no target restriction.
 */
package ru.vellera.perfect;

public @interface Ignored {

}
