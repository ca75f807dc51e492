/*
 * Defines a fixed catalogue of metric descriptors as static instances, grouped by the level they
 * describe: project overview, package, class, method and file. A master array collects these
 * constants, and the lookups by numeric id or by abbreviation scan it in declaration order,
 * returning null when nothing matches. Group helpers build a new HashSet on each call, and
 * getMetricInformationFor maps MetricGroupTarget values to these sets. Equality and hashing ignore
 * id and name and use only the abbreviation, target name, summary flag and summary target.
 */
package com.obmevan.accessor.model.metric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MetricInfo {
	/**
	 * Copies the master array into a new HashSet on each call, so callers can add or remove
	 * entries without touching the catalogue; the MetricInfo objects inside are shared, not
	 * copied. Duplicate removal follows equals, which ignores id and name.
	 */
	public static Set<MetricInfo> getMetricInformations() {
		return new HashSet<MetricInfo>(Arrays.asList(MetricInfomations));
	}
	
	/** Overview **/
	public static MetricInfo OverviewNumberOfPackages = new MetricInfo(1, Messages.getString("MetricInfo.0"), "NumberOfPackage", "NumOfPackage", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	public static MetricInfo OverviewNumberOfClasses = new MetricInfo(2, Messages.getString("MetricInfo.4"), "NumOfClass", "NumOfClass", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	public static MetricInfo OverviewNumberOfFiles = new MetricInfo(3, Messages.getString("MetricInfo.8"), "NumOfFiles", "NumOfFiles", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	public static MetricInfo OverviewNumberOfMethods = new MetricInfo(4, Messages.getString("MetricInfo.12"), "NumOfMethod", "Number of Method", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	/**
	 * From here the overview group mixes averaged entries with plain counts. Averaged entries pass
	 * true and the level they average over, such as CommentRatio over files. Counts such as
	 * ProjectLOC pass false and GROUP_TARGET_NULL.
	 */
	public static MetricInfo OverviewCommentRatio = new MetricInfo(5, Messages.getString("MetricInfo.16"), "CommentRatio", "CommentRatio", true, MetricGroupTarget.GROUP_TARGET_FILE); //$NON-NLS-1$
	public static MetricInfo OverviewAvgLocOfPackages = new MetricInfo(6, Messages.getString("MetricInfo.19"), "AvgLocOfPackages", "LOC", true, MetricGroupTarget.GROUP_TARGET_PACKAGE); //$NON-NLS-1$
	public static MetricInfo OverviewAvgLocOfFiles = new MetricInfo(7, Messages.getString("MetricInfo.22"), "AvgLocOfFiles", "LOC", true, MetricGroupTarget.GROUP_TARGET_FILE); //$NON-NLS-1$
	public static MetricInfo OverviewAvgLocOfClasses = new MetricInfo(8, Messages.getString("MetricInfo.25"), "AvgLocOfClasses", "LOC", true, MetricGroupTarget.GROUP_TARGET_CLASS); //$NON-NLS-1$
	public static MetricInfo OverviewAvgLocOfMethods = new MetricInfo(9, Messages.getString("MetricInfo.28"), "AvgLocOfMethods", "LOC", true, MetricGroupTarget.GROUP_TARGET_METHOD); //$NON-NLS-1$
	public static MetricInfo OverviewAvgNumOfField = new MetricInfo(10, Messages.getString("MetricInfo.31"), "AvgNumOfField", "NFIELD", true, MetricGroupTarget.GROUP_TARGET_CLASS); //$NON-NLS-1$
	public static MetricInfo OverviewAvgNumOfMethod = new MetricInfo(11, Messages.getString("MetricInfo.34"), "AvgNumOfMethod", "NMETHOD", true, MetricGroupTarget.GROUP_TARGET_CLASS); //$NON-NLS-1$
	public static MetricInfo OverviewAvgDIT = new MetricInfo(12, Messages.getString("MetricInfo.37"), "AvgDIT", "DIT", true, MetricGroupTarget.GROUP_TARGET_CLASS); //$NON-NLS-1$ //$NON-NLS-2$
	public static MetricInfo OverviewAvgLCOM4 = new MetricInfo(13, Messages.getString("MetricInfo.40"), "AvgLCOM4", "LCOM4", true, MetricGroupTarget.GROUP_TARGET_CLASS); //$NON-NLS-1$
	public static MetricInfo OverviewAvgCC = new MetricInfo(14, Messages.getString("MetricInfo.43"), "AvgCC", "CC", true, MetricGroupTarget.GROUP_TARGET_METHOD); //$NON-NLS-1$
	public static MetricInfo OverviewAvgCe = new MetricInfo(15, Messages.getString("MetricInfo.46"), "AvgCe", "Ce", true, MetricGroupTarget.GROUP_TARGET_CLASS); //$NON-NLS-1$
	public static MetricInfo OverviewAvgCa = new MetricInfo(16, Messages.getString("MetricInfo.49"), "AvgCa", "Ca", true, MetricGroupTarget.GROUP_TARGET_CLASS); //$NON-NLS-1$
	public static MetricInfo OverviewProjectLineOfCode = new MetricInfo(17, Messages.getString("MetricInfo.52"), "ProjectLOC", "LOC", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$

	/** Package level **/
	public static MetricInfo PackageCe = new MetricInfo(100, Messages.getString("MetricInfo.56"), "PackageCe", "Ce", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Every package, class, method and file entry passes false and GROUP_TARGET_NULL, so it can
	 * differ from an overview average only by abbreviation and target name.
	 */
	public static MetricInfo PackageCa = new MetricInfo(101, Messages.getString("MetricInfo.1"), "PackageCa", "Ca", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$ //$NON-NLS-2$
	public static MetricInfo PackageInstability = new MetricInfo(102, Messages.getString("MetricInfo.64"), "I", "I", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$ //$NON-NLS-2$
	public static MetricInfo PackageLOC = new MetricInfo(103, Messages.getString("MetricInfo.68"), "LocOfPackage", "LOC", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$

	/** Class level **/
	public static MetricInfo ClassDIT = new MetricInfo(201, Messages.getString("MetricInfo.72"), "DIT", "DIT", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$ //$NON-NLS-2$
	public static MetricInfo ClassLCOM4 = new MetricInfo(202, Messages.getString("MetricInfo.76"), "LCOM4", "LCOM4", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$ //$NON-NLS-2$
	public static MetricInfo ClassLOC = new MetricInfo(203, Messages.getString("MetricInfo.80"), "LocOfClasses", "LOC", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	public static MetricInfo ClassNumOfField = new MetricInfo(204, Messages.getString("MetricInfo.84"), "NumOfField", "NFIELD", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	/**
	 * ClassNumOfMethod shares the abbreviation "NumOfMethod" with OverviewNumberOfMethods. The two
	 * stay unequal only because their target names differ ("NMETHOD" against "Number of Method").
	 */
	public static MetricInfo ClassNumOfMethod = new MetricInfo(205, Messages.getString("MetricInfo.88"), "NumOfMethod", "NMETHOD", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	public static MetricInfo ClassCe = new MetricInfo(206, Messages.getString("MetricInfo.92"), "ClassCe", "Ce", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$ //$NON-NLS-2$
	public static MetricInfo ClassCa = new MetricInfo(207, Messages.getString("MetricInfo.96"), "ClassCa", "Ca", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$ //$NON-NLS-2$

	/** Method level **/
	public static MetricInfo MethodCC = new MetricInfo(301, Messages.getString("MetricInfo.100"), "CC", "CC", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	public static MetricInfo MethodLOC = new MetricInfo(302, Messages.getString("MetricInfo.104"), "LocOfMethods", "LOC", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$

	/** File level **/
	public static MetricInfo FilePLOC = new MetricInfo(401, Messages.getString("MetricInfo.108"), "FilePhysicalLOC", "PLOC", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	public static MetricInfo FileCLOC = new MetricInfo(402, Messages.getString("MetricInfo.2"), "FileCLOC", "CLOC", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	public static MetricInfo FileLOC = new MetricInfo(403, Messages.getString("MetricInfo.116"), "FileLOC", "LOC", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	public static MetricInfo FileCommentRatio = new MetricInfo(404, Messages.getString("MetricInfo.120"), "FileCommentRatio", "CommentRatio", false, MetricGroupTarget.GROUP_TARGET_NULL); //$NON-NLS-1$
	
	/**
	 * Static initializers run in textual order, so this array must stay below every constant it
	 * lists, or that constant would be stored here as null. Both lookup methods and
	 * getMetricInformations read only this array, so a constant left out of it can't be found by
	 * id or abbreviation.
	 */
	public static MetricInfo[] MetricInfomations = { OverviewNumberOfPackages, OverviewNumberOfClasses, OverviewNumberOfFiles,
		OverviewNumberOfMethods, OverviewCommentRatio, OverviewAvgLocOfPackages, OverviewAvgLocOfFiles, OverviewAvgLocOfClasses,
		OverviewAvgLocOfMethods, OverviewAvgNumOfField, OverviewAvgNumOfMethod, OverviewAvgDIT, OverviewAvgLCOM4, OverviewAvgCC,
		OverviewAvgCe, OverviewAvgCa, OverviewProjectLineOfCode, PackageCe, PackageCa, PackageInstability, PackageLOC,
		ClassDIT, ClassLCOM4, ClassLOC, ClassNumOfField, ClassNumOfMethod, ClassCe, ClassCa,
		MethodCC, MethodLOC, FilePLOC, FileCLOC, FileLOC, FileCommentRatio };
	
	/**
	 * Each call returns a new set. A null argument throws NullPointerException from the enum
	 * switch. GROUP_TARGET_NULL, or any value without a case, returns null, so callers must check.
	 * For example, GROUP_TARGET_OVERVIEW_LOC yields the four AvgLoc entries;
	 * getOverviewMetricInfomations is not reachable through this switch.
	 */
	public static Set<MetricInfo> getMetricInformationFor(MetricGroupTarget metricGroupTarget) {
		switch(metricGroupTarget) {
		case GROUP_TARGET_PACKAGE:
			return getPackageMetricInfomations();
		case GROUP_TARGET_CLASS:
			return getClassMetricInfomations();
		case GROUP_TARGET_METHOD:
			return getMethodMetricInfomations();
		case GROUP_TARGET_FILE:
			return getFileMetricInformations();
		case GROUP_TARGET_OVERVIEW_SIZE2:
			return getOverviewSize2MetricInfomations();
		case GROUP_TARGET_OVERVIEW_LOC:
			return getOverviewLocMetricInfomations();
		case GROUP_TARGET_OVERVIEW_DIT:
			return getOverviewDitMetricInfomations();
		case GROUP_TARGET_OVERVIEW_LCOM4:
			return getOverviewLcom4MetricInfomations();
		case GROUP_TARGET_OVERVIEW_CC:
			return getOverviewCCMetricInfomations();
		case GROUP_TARGET_OVERVIEW_Ca:
			return getOverviewCaMetricInfomations();
		case GROUP_TARGET_OVERVIEW_Ce:
			return getOverviewCeMetricInfomations();
		case GROUP_TARGET_NULL:
		default:
			return null;
		}
	}	
	
	/**
	 * The class, file, method and package helpers are public and return the plain per-level
	 * entries. The order inside each array literal has no effect, since the result is a HashSet.
	 */
	public static Set<MetricInfo> getClassMetricInfomations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { ClassNumOfField, ClassNumOfMethod, ClassCa, ClassCe, ClassDIT, ClassLCOM4, ClassLOC }));
	}
	public static Set<MetricInfo> getFileMetricInformations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { FileLOC, FileCLOC, FilePLOC, FileCommentRatio }));		
	}
	public static Set<MetricInfo> getMethodMetricInfomations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { MethodCC, MethodLOC }));
	}
	/**
	 * The single-entry overview helpers are private and reached only through the enum switch; each
	 * wraps one summary constant in a new mutable set.
	 */
	private static Set<MetricInfo> getOverviewCaMetricInfomations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { OverviewAvgCa }));
	}
	private static Set<MetricInfo> getOverviewCCMetricInfomations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { OverviewAvgCC }));
	}

	private static Set<MetricInfo> getOverviewCeMetricInfomations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { OverviewAvgCe }));
	}
	private static Set<MetricInfo> getOverviewDitMetricInfomations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { OverviewAvgDIT }));
	}
	private static Set<MetricInfo> getOverviewLcom4MetricInfomations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { OverviewAvgLCOM4 }));
	}
	private static Set<MetricInfo> getOverviewLocMetricInfomations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { OverviewAvgLocOfClasses, OverviewAvgLocOfPackages, OverviewAvgLocOfMethods, OverviewAvgLocOfFiles }));
	}
	/**
	 * Holds every overview constant, matching the first part of the master array; it is public and
	 * not tied to any MetricGroupTarget case.
	 */
	public static Set<MetricInfo> getOverviewMetricInfomations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { OverviewNumberOfPackages, OverviewNumberOfClasses, OverviewNumberOfFiles, OverviewNumberOfMethods, OverviewCommentRatio, OverviewAvgLocOfPackages, OverviewAvgLocOfFiles, OverviewAvgLocOfClasses, OverviewAvgLocOfMethods, OverviewAvgNumOfField, OverviewAvgNumOfMethod, OverviewAvgDIT, OverviewAvgLCOM4, OverviewAvgCe, OverviewAvgCa, OverviewAvgCC, OverviewProjectLineOfCode }));
	}
	/**
	 * Gathers the overview entries that are plain totals, each with a false summary flag, unlike
	 * the LOC and average groups.
	 */
	private static Set<MetricInfo> getOverviewSize2MetricInfomations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { OverviewNumberOfClasses, OverviewNumberOfFiles, OverviewNumberOfMethods, OverviewNumberOfPackages, OverviewProjectLineOfCode }));
	}

	public static Set<MetricInfo> getPackageMetricInfomations() {
		return new HashSet<MetricInfo>(Arrays.asList(new MetricInfo[] { PackageLOC, PackageCa, PackageCe, PackageInstability }));
	}

	/**
	 * Linear scan in array order. The ids of the listed constants are unique (1–17, 100–103,
	 * 201–207, 301–302, 401–404), so at most one entry matches, and an unlisted id such as 200
	 * returns null.
	 */
	public static MetricInfo getMetricInformationFor(int metricInfoId) {
		for (MetricInfo info : MetricInfomations) {
			if (info.getId() == metricInfoId)
				return info;
		}
		return null;
	}
	/**
	 * Returns the first entry in array order whose abbreviation equals the argument, so
	 * "NumOfMethod" resolves to OverviewNumberOfMethods, not ClassNumOfMethod. A null argument
	 * matches nothing and yields null.
	 */
	public static MetricInfo getMetricInformationByAbbreviation(String abbreviation) {
		for (MetricInfo info : MetricInfomations) {
			if (info.getAbbreviation().equals(abbreviation))
				return info;
		}
		return null;
	}

	/**
	 * Numeric key for getMetricInformationFor(int); it plays no part in equals or hashCode.
	 */
	int id;
	
	/**
	 * Display text fetched from Messages; also left out of equality.
	 */
	String metricName;
	
	/**
	 * Key for lookup by abbreviation and part of equals and hashCode, so it must be non-null.
	 */
	String abbreviation;

	/**
	 * Label printed by toString and part of equality. Several entries share "LOC" and are told
	 * apart by abbreviation.
	 */
	String targetName;

	/**
	 * In the shown constants, true always pairs with a summaryTarget other than GROUP_TARGET_NULL.
	 */
	boolean isSummaryMetricInfo;

	/**
	 * Compared by identity in equals, which is exact for enum constants.
	 */
	MetricGroupTarget summaryTarget;

	/**
	 * Leaves every reference field null and id at 0. equals, hashCode and toString then throw
	 * NullPointerException until the protected setters fill those fields.
	 */
	public MetricInfo() {
	}

	/**
	 * Stores the arguments as given, with no checks.
	 */
	public MetricInfo(int id, String metricName, String abbreviation, String targetName,
			boolean isSummaryMetricInfo, MetricGroupTarget summaryTarget) {
		this.id = id;
		this.metricName = metricName;
		this.abbreviation = abbreviation;
		this.targetName = targetName;
		this.isSummaryMetricInfo = isSummaryMetricInfo;
		this.summaryTarget = summaryTarget;
	}

	/**
	 * Builds a new instance with the same field values. The copy equals the original and hashes
	 * the same, so it can stand in for it in a set; the string and enum references are shared.
	 */
	public MetricInfo duplicate() {
		MetricInfo metricInfo = new MetricInfo(id, metricName, abbreviation, targetName, isSummaryMetricInfo,
				summaryTarget);
		return metricInfo;
	}

	public String getMetricName() {
		return metricName;
	}
	/**
	 * Setters are protected, so only subclasses or this package can change a descriptor. Changing
	 * abbreviation, target name, summary flag or summary target while the object sits in a HashSet
	 * changes its hash, and the set can no longer find it.
	 */
	protected void setMetricName(String metricName) {
		this.metricName = metricName;
	}

	public String getAbbreviation() {
		return abbreviation;
	}
	protected void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getTargetName() {
		return targetName;
	}
	protected void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public boolean isSummaryMetricInfo() {
		return isSummaryMetricInfo;
	}

	protected void setSummaryMetricInfo(boolean isSummaryMetricInfo) {
		this.isSummaryMetricInfo = isSummaryMetricInfo;
	}

	public MetricGroupTarget getSummaryTarget() {
		return summaryTarget;
	}

	protected void setSummaryTarget(MetricGroupTarget summaryTarget) {
		this.summaryTarget = summaryTarget;
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is already false for null, and a subclass instance with matching fields also
		// counts as equal.
		if (obj == null || !(obj instanceof MetricInfo)) {
			return false;
		}

		final MetricInfo rhs = (MetricInfo) obj;
		// Two entries are equal when the summary flag, abbreviation, target name and summary
		// target all match. Because id and metric name are ignored, two descriptors that differ
		// only in those collapse into one set element.
		if (this.isSummaryMetricInfo != rhs.isSummaryMetricInfo || !this.abbreviation.equals(rhs.abbreviation)
				|| !this.targetName.equals(rhs.targetName) || !(this.summaryTarget == rhs.summaryTarget)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Adding 1 or 2 keeps the summary flag in the hash. All three object fields must be
		// non-null.
		return (isSummaryMetricInfo ? 1 : 2) + abbreviation.hashCode() + targetName.hashCode()
				+ summaryTarget.hashCode();
	}

	@Override
	public String toString() {
		// Pads columns to fixed widths: name left-aligned in 45, target name right-aligned in 15,
		// the flag in 5, summary target left-aligned in 10. Longer values are not cut and push
		// later columns right. A null summaryTarget throws here.
		String string = 
				" " + String.format("%-45s", getMetricName()) + "│" +
				String.format("%15s", getTargetName()) + " @isSummary:" + String.format("%5s", isSummaryMetricInfo) +
				"│" + String.format("%-10s", summaryTarget.name());
		return string;
	}

	/**
	 * The id has no setter; it is fixed at construction, or 0 from the no-argument constructor.
	 */
	public int getId() {
		return id;
	}
	
}
