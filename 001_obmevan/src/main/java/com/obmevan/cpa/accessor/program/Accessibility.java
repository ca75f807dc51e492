/*
 * Access levels that the field and function entities derive from modifier strings.
 */
package com.obmevan.cpa.accessor.program;

/** アクセス修飾子 */
public enum Accessibility {
	PUBLIC,
	PRIVATE,
	PROTECTED,
	DEFAULT
}
