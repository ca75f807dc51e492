/*
 * Builds and maintains domain partitions for unit-test variables in two layers. Type-level
 * partitions are parsed from a comma-separated config file into the type domain partition table
 * for each tool chain by fillTDP, and resetTDP clears them. generateVDP reads that table back and,
 * together with the program's constants, writes a partition string into each variable's default
 * and edit partitions. exportVdp and importVdp save and reload edit partitions as
 * "symbol:partitions" text lines. resetVDP and importVdp rely on the default partitions that
 * generateVDP fills.
 */
package com.obmevan.ut.module.pmm;

import com.obmevan.ut.core.common.model.TypeDomainPartitions;
import com.obmevan.ut.core.common.model.UtConstant;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.core.util.db.table.ToolChainTable;
import com.obmevan.ut.core.util.db.table.TypeDomainPartitionTable;
import com.obmevan.ut.core.util.log.Logger;
import com.obmevan.ut.core.util.log.UtLogger;
import com.obmevan.ut.module.pmm.tdp.DefaultTypePtt;
import com.obmevan.ut.module.pmm.util.StringParser;
import com.obmevan.ut.module.pmm.vdp.VariableDomainPartition;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PartitionManager {
    /**
     * Database location passed to every table object; it is also used to select the logger.
     */
    String globalDBPath_;
    /**
     * Path of the type partition config file read by fillTDP; only the two-argument constructor
     * sets it.
     */
    String tdpConfigFilePath_;

    private Logger logger;

    /**
     * With this constructor tdpConfigFilePath_ stays null, so new File(null) in fillTDP throws a
     * NullPointerException, which its generic catch only logs.
     */
    public PartitionManager (String projectDBUrl) {
        logger = UtLogger.getLogger(this.getClass(), projectDBUrl);

        globalDBPath_ = projectDBUrl;
    }

    public PartitionManager (String globalDBPath, String tdpConfigFilePath) {
        globalDBPath_ = globalDBPath;
        tdpConfigFilePath_ = tdpConfigFilePath;

        logger = UtLogger.getLogger(this.getClass(), globalDBPath);
    }

    /**
     * Delegates clearing this tool chain's type partitions to the table's reset; what reset
     * removes is decided by the table class.
     */
    public void resetTDP (long idToolChain) {
        logger.info("[Partition Manager] reset TypeDomainPartition : Start");

        TypeDomainPartitionTable dbtdp = new TypeDomainPartitionTable(globalDBPath_);

        dbtdp.reset(idToolChain);

        logger.info("[Partition Manager] reset TypeDomainPartition : End \n");
    }

    /**
     * Rebuilds the type domain partitions of one tool chain from the config file. Every row is
     * removed and inserted only after the whole file has been parsed, so an exception on any line
     * means nothing is removed or inserted.
     */
    public void fillTDP(long idToolChain) {
        logger.info("[Partition Manager] generate TypeDomainPartition : Start");

        TypeDomainPartitionTable dbtdp = new TypeDomainPartitionTable(globalDBPath_);
        ToolChainTable dbtoolchain = new ToolChainTable(globalDBPath_);

        File fp = null;
        BufferedReader br = null;
        ArrayList<DefaultTypePtt> typePttList = new ArrayList<DefaultTypePtt>();

        // The count is taken before parsing, and it decides below whether existing rows for this
        // tool chain are removed before inserting.
        int idToolChainCount = dbtoolchain.getCount(idToolChain);

        try {
            fp = new File(tdpConfigFilePath_);
            br = new BufferedReader(new FileReader(fp));

            String line = null;

            // Reading stops at the first empty line, so anything after a blank line is ignored.
            // Any line containing '#' anywhere, not just at its start, is skipped as a comment.
            while ((line = br.readLine()) != null) {
                   if (line.isEmpty()) break;
                   if (line.indexOf('#') != -1) continue;

                   ArrayList<String> typeInfoList = new ArrayList<String>();
                   // Each line is trimmed and split on commas. StringTokenizer drops empty fields,
                   // so "int,,0" yields two tokens, not three, and later fields shift left.
                   StringTokenizer st = new StringTokenizer(line.trim(), ",");

                   while (st.hasMoreTokens()) typeInfoList.add(st.nextToken());

                   // Fields are taken by position: 0 is the type name, 1 signedness, 2 min, 3 max
                   // and 5 the cs type. A line with fewer than six tokens makes get(5) throw
                   // IndexOutOfBoundsException, which is caught below and ends the whole rebuild.
                   String typeName = typeInfoList.get(0);
                   String isSigned = typeInfoList.get(1);
                   String min = typeInfoList.get(2);
                   String max = typeInfoList.get(3);
                   String csType = typeInfoList.get(5);
                   if (typeName != null && isSigned != null &&
                       min != null && max !=  null) {
                       typePttList.add(new DefaultTypePtt(typeName, isSigned, min, max, csType));
                   }
            }

            // Rows are removed only when the tool chain has a count above zero, and only after
            // the whole file has been read.
            if (idToolChainCount > 0)
                dbtdp.remove(idToolChain);

            // Each parsed type becomes one row, and its value kind is stored as an enum ordinal,
            // which generateVDP later compares against ValueKind ordinals.
            for (int i = 0; i < typePttList.size(); i++) {
                dbtdp.insert(typePttList.get(i).typeName_,
                        typePttList.get(i).pttString_,
                        typePttList.get(i).pttString_,
                        typePttList.get(i).valueKind_.ordinal(),
                        idToolChain,
                        typePttList.get(i).csType_
                        );
            }

            logger.info("[Partition Manager] generate TypeDomainPartition : End \n");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            logger.error("cannot open predefined type info file" + tdpConfigFilePath_, e);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.toString());
        } finally {
            try {
                if (br != null) br.close();
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(e.toString());
            }
        }
    }

    /**
     * Sets both the default and edit partitions of the variables from the tool chain's type
     * partitions and the given constants. The table is read once, up front.
     */
    public void generateVDP (long idToolChain, List<UtVar> utVarList, List<UtConstant> utConstantList) throws Exception {
        logger.info("[Partition Manager] generate VariableDomainPartition : Start");

        TypeDomainPartitionTable dbtdp = new TypeDomainPartitionTable(globalDBPath_);

        TypeDomainPartitions typePartitions = dbtdp.get(idToolChain);

        List<BigInteger> intConstant = new ArrayList<BigInteger>();
        List<BigDecimal> fltConstant = new ArrayList<BigDecimal>();
        List<String>     strConstant = new ArrayList<String>();

        /** Constant List 생성 */
        for (UtConstant utConstant : utConstantList) {
            // Constants are sorted by value kind. Only the integer and float lists are passed to
            // the generators below, and a kind outside the three known ones is logged and dropped.
            if (utConstant.getValueKind() == UtVarAttribute.ValueKind.Integer.ordinal()) {
                intConstant.add(utConstant.getIntValue());
            } else if (utConstant.getValueKind() == UtVarAttribute.ValueKind.Float.ordinal()) {
                fltConstant.add(utConstant.getFloatValue());
            } else if (utConstant.getValueKind() == UtVarAttribute.ValueKind.String.ordinal()) {
                strConstant.add(utConstant.getStringValue());
            } else {
                logger.info("[Partition Manager] UNKNOW TYPE KIND");
            }
        }

        /** Type 별 VDP 생성 */
        for (UtVar utVar : utVarList) {
            boolean isSigned = false;
            // The branch order decides precedence. Array and pointer types are checked first, so a
            // non-string array or pointer keeps its partitions untouched, as an enum does. Only
            // non-array, non-pointer, non-enum types reach the Bool, string and numeric cases.
            if (utVar.getTypeKind() == UtVarAttribute.TypeKind.Array || utVar.getTypeKind() == UtVarAttribute.TypeKind.Pointer) {
                if (utVar.isString()) {
                    /** String */
                    utVar.getDefaultPartitions().setPartitions(" ");
                    utVar.getEditPartitions().setPartitions(" ");
                }
            } else if (utVar.getTypeKind() == UtVarAttribute.TypeKind.Enum) {
                /** Enum: partitions are left unchanged */
            } else if (utVar.getDetailKind() == UtVarAttribute.DetailKind.Bool) {
                /** Bool */
                utVar.getDefaultPartitions().setPartitions("0,1");
                utVar.getEditPartitions().setPartitions("0,1");
            } else if (utVar.isString()) {
                /** String */
                utVar.getDefaultPartitions().setPartitions(" ");
                utVar.getEditPartitions().setPartitions(" ");
            } else {
                /** Integer & Float */
                String typeName = utVar.getOnlyQualifiedName();

                // A numeric type missing from the config gets the single partition "0", and
                // continue skips the generators.
                if (!typePartitions.hasTypeNameKey(typeName)) {
                    /** Predefine 안된 Type은 0으로 셋팅 */
                    if (!typeName.isEmpty()) {
                        logger.warn("[Partition Manager] " + utVar.getSymbol() + " : (" + typeName + ") partition is not exist.");
                    } else {
                        logger.warn("[Partition Manager] " + utVar.getSymbol() + " type name is empty.");
                    }

                    utVar.getDefaultPartitions().setPartitions("0");
                    utVar.getEditPartitions().setPartitions("0");
                    continue;
                }

                int valueKind = typePartitions.getValueKind(typeName);
                ArrayList<Partition> defaultTypePartitioins = typePartitions.get(typeName);
                String pttString = null;

                // Float types use the float constants, and the Integer kind is treated as signed.
                // Every other kind, including Uinteger, goes to the unsigned generator with
                // isSigned false. isSigned is reset at the top of each iteration.
                if (valueKind == UtVarAttribute.ValueKind.Float.ordinal()) {
                    pttString = VariableDomainPartition.generateFloatType(defaultTypePartitioins, fltConstant);
                } else if (valueKind == UtVarAttribute.ValueKind.Integer.ordinal()) {
                    isSigned = true;
                    pttString = VariableDomainPartition.generateIntType(defaultTypePartitioins, intConstant, isSigned);
                } else {
                    isSigned = false;
                    pttString = VariableDomainPartition.generateUintType(defaultTypePartitioins, intConstant, isSigned);
                }

                // Default and edit partitions start out equal, which is the state resetVDP later
                // restores.
                utVar.getDefaultPartitions().setPartitions(pttString);
                utVar.getEditPartitions().setPartitions(pttString);
            }
        }

        logger.info("[Partition Manager] generate VariableDomainPartition : End \n");
    }

    /**
     * Overwrites outputFile with one "symbol:partitions" line per variable, taken from its edit
     * partitions. If the writer cannot be opened, the IOException reaches the caller.
     */
    public void exportVdp(List<UtVar> utVarList, String outputFile) throws IOException {
        BufferedWriter bw = null;
        File fp = new File(outputFile);

        logger.info("[Partition Manager] export VariableDomainPartition : Start");
        bw = new BufferedWriter(new FileWriter(fp, false));

        for (UtVar utVar: utVarList) {
            String symbol = utVar.getSymbol();

            List<String> partitionList = utVar.getEditPartitions().getPartitionsToList(utVar.getBase());

            /* Parition 구분자가 ','인 경우 해당 문자를 구분자로 처리하지 않도록 '/'(escape 문자)를 추가한다. */
            StringBuffer expPartitionString = new StringBuffer();
            for (String partition : partitionList) {
                // Slashes are doubled before commas are escaped; in the other order, the '/' added
                // before each comma would itself be doubled. For example, the partition "a,b/c"
                // becomes "a/,b//c", so only unescaped commas separate partitions.
                partition = partition.replace("/", "//");
                partition = partition.replace(",", "/,");
                expPartitionString.append(partition);
                expPartitionString.append(",");
            }

            // An empty list gets a placeholder comma so the deletion below always has a character
            // to remove. A variable without partitions is written as "symbol:".
            if (expPartitionString.toString().isEmpty()) {
                expPartitionString.append(",");
            }

            // Removes the trailing separator appended after the last partition.
            expPartitionString.deleteCharAt(expPartitionString.length() - 1);

            logger.info("symbol : " + symbol + ", partitions : " + expPartitionString.toString());

            // A failed write is logged, and the loop continues with the next variable.
            try {
                bw.write(symbol + ":" + expPartitionString.toString());
                bw.newLine();
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(e.toString());
            }
        }

        try {
            if (bw != null) bw.close();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.toString());
        }

        logger.info("[Partition Manager] export VariableDomainPartition : End \n");
    }

    /**
     * Discards edits by copying each variable's default partitions over its edit partitions,
     * converted through the variable's base.
     */
    public void resetVDP (ArrayList<UtVar> utVarList) {
        logger.info("[Partition Manager] reset VariableDomainPartition : Start");

        for (UtVar utVar : utVarList) {
            utVar.getEditPartitions().setPartitions(utVar.getDefaultPartitions().getPartitionsToList(utVar.getBase()));
        }

        logger.info("[Partition Manager] reset VariableDomainPartition : End \n");
    }

    public void importVdp(List<UtVar> utVarList, String inputFile) {
        logger.info("[Partition Manager] import VariableDomainPartition : Start");

        ArrayList<Partition> pttValueList = new ArrayList<Partition>();
        // vdp indexes the default partitions of every variable by symbol. Here it only serves to
        // skip file symbols whose variable has no default partitions.
        VariableDomainPartition vdp = new VariableDomainPartition();

        for (UtVar utVar : utVarList) {
            int valueKind = utVar.getValueKindValue();
            List<String> partitionList = utVar.getDefaultPartitions().getPartitionsToList(utVar.getBase());
            String symbol = utVar.getSymbol();
            vdp.add(valueKind, partitionList, symbol);
        }

        BufferedReader br = null;

        try {
            File fp = new File(inputFile);
            br = new BufferedReader(new FileReader(fp));

            if (!fp.exists()) {
                logger.error("[import vdp] fail to open input file!");
            }

            String line = null;

            while ((line = br.readLine()) != null) {
                // As in fillTDP, a blank line ends the import. Lines under three characters, too
                // short for a symbol, a colon and a value, are skipped.
                if (line.isEmpty()) break;
                if (line.length() < 3) continue;

                // A line without ':' gives pos -1, and substring throws. The catch below turns
                // that into a logged error that ends the import for all remaining lines.
                int    pos       = line.indexOf(":");
                String symbol    = line.substring(0, pos);
                String partition = line.substring(pos + 1, line.length());

                pttValueList     = vdp.getVariablePartition(symbol);

                logger.info("symbol : " + symbol + ", partition : " + partition);

                if (pttValueList.size() < 1) continue;

                // The text after the colon is in the escaped format that exportVdp writes.
                StringParser stringParser = new StringParser(partition);
                List<String> partitionToList = stringParser.parser();

                // Every variable with this symbol is updated, so duplicate symbols all receive the
                // same edit partitions; default partitions are not changed.
                for (UtVar utVar : utVarList) {
                    if (utVar.getSymbol().equals(symbol)) {
                        utVar.getEditPartitions().setPartitions(partitionToList);
                    }
                }
            }

            logger.info("[Partition Manager] import VariableDomainPartition : End \n");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.toString());
        } finally {
            try {
                if (br != null) br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
