/*
 * Splits a partition string on commas into a list, where a slash makes a following comma or slash
 * literal.
 */
package com.obmevan.ut.module.pmm.util;

import java.util.ArrayList;
import java.util.List;

public class StringParser {
	private String partitions_string;
	public StringParser(String partition) {

		this.partitions_string = partition;
	}
	public List<String> parser() {
		List<String> partitions_list = new ArrayList<>();
		int partitionsLength = partitions_string.length();
		// Once set by a slash, the flag stays on across ordinary characters until the next comma
		// or slash, which is then kept literally; the slash itself is never kept.
		boolean isSetDelim = false;
		StringBuffer partition = new StringBuffer();
		for (int i = 0; i < partitionsLength; i++) {
			switch (partitions_string.charAt(i)) {
			case ',':
				if (isSetDelim == true) {
					partition.append(',');
					isSetDelim = false;
				} else {
					partitions_list.add(partition.toString());
					partition = new StringBuffer();
				}
				break;
			case '/':
				if (isSetDelim == true) {
					partition.append('/');
					isSetDelim = false;
				} else {
					isSetDelim = true;
				}
				break;
			default:
				partition.append(partitions_string.charAt(i));
				break;
			}
		}
		// The last piece is always added, so an empty string yields one empty element, a trailing
		// comma yields an empty last element, and "0,1/,2" yields "0" and "1,2".
		partitions_list.add(partition.toString());
		return partitions_list;
	}
}
