/*
 * Collects the line numbers recorded as executed in ExecutedSource for one source file, limited to
 * the given idTranslationUnit list, by expanding every stored beginLine to endLine range into a
 * set.
 */
package com.obmevan.ut.core.util.db.table;

import com.obmevan.ut.core.util.db.DBUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * ExecutedSource表对应的处理类
 */
public class ExecutedSourceTable extends UtDBTable 
{
	public ExecutedSourceTable(String projectDBUrl) 
	{
		super(projectDBUrl);
	}
    
	public Set<Integer> getExecutedLines(long srcId, String tuidsCond) 
	{
		StringBuilder query = new StringBuilder();
		query.append("Select beginLine, endLine from ");
		query.append("ExecutedSource");
		query.append(" where ");
		query.append("idTranslationUnit");
		query.append(" in (");
		// tuidsCond is pasted verbatim inside IN (...), so it must already be a valid SQL value
		// list such as 1,2,3, and an empty string makes the query fail.
		query.append(tuidsCond);
		query.append(") and ");
		query.append("idSourceFile");
		query.append(" = ");
		query.append(srcId);

		DBUtil.DBResourceSet rSet = null;
		Set<Integer> lineSet = new HashSet<Integer>();

		long start = System.currentTimeMillis();
		try
		{
			rSet = DBUtil.executeQuery(query.toString(), projectDBUrl);
			ResultSet rs = rSet.rs;

			while (rs.next())
			{
				int beginLine = rs.getInt(1);
				int endLine = rs.getInt(2);
				// Ranges are inclusive: beginLine 10 and endLine 12 add 10, 11 and 12. Overlapping
				// rows collapse in the HashSet, and a row with beginLine greater than endLine adds
				// nothing.
				for (int line = beginLine; line <= endLine; line++)
				{
					lineSet.add(line);
				}
			}
		}
		catch (SQLException e)
		{
			// After logging, the lines gathered before the failure are still returned.
			logger.error(sqlErrorPrefix + "\nquery - " + query.toString(), e);
			e.printStackTrace();
		}
		finally
		{
			try
			{
				DBUtil.close(rSet);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
				logger.error(sqlErrorPrefix + "\nquery - " + query, e);
			}
		}
        
		// Every call prints its elapsed milliseconds to standard output.
		System.out.println("ExecutedSourceTable getExecutedLines() time: " + (System.currentTimeMillis() - start));
		
		return lineSet;
	}
	
}
