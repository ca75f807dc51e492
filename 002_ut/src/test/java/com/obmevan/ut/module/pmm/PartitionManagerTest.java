/*
 * Runs the partition manager on the global database. fillTdp loads type partitions from the
 * predefined CSV for tool chain 1, and the test then checks that refilling keeps the count, that a
 * reset restores an edited type partition, and that VdpManager cuts a variable's partitions at its
 * function's constants. Export, reset, import and default then move a variable's edited partitions
 * out to a file and back.
 */
package com.obmevan.ut.module.pmm;

import static org.junit.Assert.assertEquals;

import com.obmevan.ut.TestProject;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.util.db.table.TypeDomainPartitionTable;
import com.obmevan.ut.module.pmm.vdp.VdpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PartitionManagerTest {
	/**
	 * Function id of classify in the sample model.
	 */
	public static final long CLASSIFY = 4294967299L;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The shipped type-partition config, loaded into the global DB for tool chain 1. */
	public static String fillTdp(TestProject project) throws Exception {
		String config = new File(PartitionManagerTest.class.getClassLoader()
				.getResource("com/obmevan/ut/module/pmm/tdp/predefined-type-info.csv").toURI()).getPath();
		TestProject.sql(project.globalDbUrl, "INSERT INTO ToolChain VALUES (?, ?)", 1, "gcc");
		new PartitionManager(project.globalDbUrl, config).fillTDP(1);
		return config;
	}

	@Test
	public void partitionsOfAFunctionAreCutAtItsConstants() throws Exception {
		TestProject project = new TestProject(tmp.getRoot());
		String config = fillTdp(project);
		PartitionManager manager = new PartitionManager(project.globalDbUrl, config);
		TypeDomainPartitionTable tdp = new TypeDomainPartitionTable(project.globalDbUrl);
		// Filling again, here and through the constructor without a config path, leaves 15 entries
		// instead of adding rows.
		manager.fillTDP(1);
		assertEquals(15, tdp.getExportInfo(1).size());
		new PartitionManager(project.globalDbUrl).fillTDP(1);
		assertEquals(15, tdp.getExportInfo(1).size());
		// The edited int partition, 0~9, is replaced by the config's three ranges on reset.
		tdp.updateTDP(1, "int", "0~9");
		manager.resetTDP(1);
		assertEquals("-2147483648~-1,0,1~2147483647", Partition.toPttString(tdp.get(1).get("int")));

		List<UtVar> vars = project.buildTest(CLASSIFY).getPrimitiveTypes();
		new VdpManager(project.globalDbUrl, config).generateVdp(vars, project.dbUrl, CLASSIFY, 1);
		// The int type's ranges -2147483648~-1, 0 and 1~2147483647, cut at classify's constants -7
		// and 100, with each constant as a point of its own.
		List<String> cut = Arrays.asList("-2147483648~-8", "-7", "-6~-1", "0", "1~99", "100", "101~2147483647");
		assertEquals(cut, vars.get(0).getEditPartitions().getPartitionsToList());

		String file = tmp.newFile("vdp.txt").getPath();
		vars.get(0).getEditPartitions().setPartitions("1~5,9");
		manager.exportVdp(vars, file);
		// resetVDP gives back the cut partitions and drops the 1~5,9 edit.
		manager.resetVDP(new ArrayList<UtVar>(vars));
		assertEquals(cut, vars.get(0).getEditPartitions().getPartitionsToList());
		// importVdp restores the edit from the file written before the reset.
		manager.importVdp(vars, file);
		assertEquals(Arrays.asList("1~5", "9"), vars.get(0).getEditPartitions().getPartitionsToList());
		new VdpManager(project.globalDbUrl, config).defaultVdp(vars);
		assertEquals(cut, vars.get(0).getEditPartitions().getPartitionsToList());
	}
}
