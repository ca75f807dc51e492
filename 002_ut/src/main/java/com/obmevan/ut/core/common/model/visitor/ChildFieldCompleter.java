/*
 * Adds child variables to a struct or class UtVar by looking up its composite type in the program
 * model and converting each non-primitive field through the conversion service. Full-name hash
 * codes of both existing and newly added children are kept across visits, so a child whose full
 * name was seen before is not added again. The per-visit field id set is cleared at the start of
 * each composite visit.
 */
package com.obmevan.ut.core.common.model.visitor;

import com.obmevan.cpa.accessor.CppProgramModelAccessor;
import com.obmevan.cpa.accessor.program.ast.CompositeType;
import com.obmevan.cpa.accessor.program.ast.Field;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.ConversionService;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

import java.util.HashSet;
import java.util.List;

public class ChildFieldCompleter extends AbstractUtVarVisitor {

	private CppProgramModelAccessor accessor;

	private String jdbcUrl;

	private SymbolGenerator symbolGenerator;

	/**
	 * Field ids seen during the current visit. A field is converted at most once per parent
	 * variable.
	 */
	private HashSet<Long> visitedUtVar = new HashSet<Long>();

	/**
	 * Hash codes of child full names seen so far; it is never cleared, so entries persist across
	 * every later visit on this instance.
	 */
	private HashSet<Integer> duplicateChecks_ = new HashSet<Integer>();

	public ChildFieldCompleter(CppProgramModelAccessor accessor, String jdbcUrl,
			SymbolGenerator symbolGenerator) {
		this.accessor = accessor;
		this.jdbcUrl = jdbcUrl;
		this.symbolGenerator = symbolGenerator;
	}

	@Override
	public boolean visit(UtVar utVar) {

		if (isCompositeType(utVar)) {
			visitedUtVar.clear();
			List<UtVar> childUtVarList = utVar.getChildUtVars();
			for (UtVar childUtVar : childUtVarList) {
				duplicateChecks_.add(childUtVar.getFullName().hashCode());
			}

			// Takes the first type found for the type code and translation unit; an empty result
			// throws NoSuchElementException.
			CompositeType ctype = (CompositeType) accessor
					.searchType(utVar.getTypeCode(),
							utVar.getIdTranslationUnit()).iterator().next();
			@SuppressWarnings({ "unchecked", "rawtypes" })
			List<Field> fieldList = (List<Field>) (List) ctype.getFields();
			for (Field field : fieldList) {
				if (field.getType().isPrimitiveType()) {
					continue;
				}
				// This check also records the field id, so a field skipped here was marked earlier
				// in this visit.
				if (alreadyVisited(field)) {
					continue;
				}
				UtVar childUtVar = ConversionService.inst(jdbcUrl).convert(symbolGenerator,field, utVar);
				// A field converted to a primitive variable is dropped even though it passed the
				// field-type check above.
				if (!childUtVar.isPrimitiveType()) {
					if (!duplicateChecks_.contains(childUtVar.getFullName()
							.hashCode())) {
						utVar.addChildUtVar(childUtVar);
						duplicateChecks_.add(childUtVar.getFullName().hashCode());
					}
				}
			}
			return true;

		}
		return true;
	}

	private boolean alreadyVisited(Field field) {
		Long id = field.getId();
		if (visitedUtVar.contains(id)) {
			return true;
		} else {
			visitedUtVar.add(id);
			return false;
		}
	}

	private boolean isCompositeType(UtVar utVar) {
		// Only the Struct and Class kinds count as composite; other kinds leave the variable
		// unchanged.
		switch (utVar.getTypeKind()) {
		case Struct:
		case Class:
			return true;
		default:
			break;
		}

		return false;
	}
}
