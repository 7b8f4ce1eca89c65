/*
 * Unchecked cast helper: null stays null, and non-List values throw ClassCastException.
 */
package com.evravik.core.utils;

import java.util.List;

public class ListUtils
{
	public static List asList(Object obj)
	{
		return (List) obj;
	}
}
