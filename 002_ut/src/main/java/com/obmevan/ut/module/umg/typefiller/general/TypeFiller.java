/*
 * Copies a Type's general attributes onto a UtVar, then hands it to a kind-specific
 * AbstractDetailTypeFiller chosen from the integer type kind. Selection runs through
 * createDetailTypeFiller and the protected generate and create methods, which a subclass can
 * override to swap in other fillers. The isTargetObject field carries one value from fillType into
 * generateClassTypeFiller, so it is overwritten on every call.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.ClassType;
import com.obmevan.cpa.accessor.program.ast.PointerType;
import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.cpa.accessor.program.ast.TypedefType;
import com.obmevan.cpa.accessor.program.ast.TyperefType;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.core.common.model.attribute.UtVarAttribute;
import com.obmevan.ut.module.umg.UtTestGenerator;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

public class TypeFiller {

	private boolean isTargetObject = false;

	/**
	 * A null type returns the variable unchanged. Otherwise the result is whatever the detail
	 * filler returns, which for a typeref parameter is its child rather than the argument.
	 */
	public UtVar fillType(final Type type, final UtVar utVar, final SymbolGenerator symbolGenerator) {
		if(type == null) {
			return utVar;
		}
		utVar.setQualifiedName(type.getToplevelQualifierRemovedCode());
		utVar.setTypeCode(type.getTypeCode());
		utVar.setTopLevelQualifierRemovedCode(type.getToplevelQualifierRemovedCode());
		utVar.setTypeKind(type.getTypeKind());
		utVar.setConst(type.isConst());
		utVar.setBase(10);
		utVar.setComplete(type.isComplete());
		utVar.setConstructible(type.isConstructible());
		utVar.setIdTranslationUnit(type.getTranslationUnitId());
		// Must be captured before createDetailTypeFiller runs, because generateClassTypeFiller
		// reads this field instead of taking the variable.
		this.isTargetObject = utVar.isTargetObject();
		// Clearing def for pointers makes the in-progress check below always apply to them, so a
		// pointer back to a type still being filled ends the recursion here.
		if(utVar.getTypeKind() == UtVarAttribute.TypeKind.Pointer) {
			utVar.setDef(false);
		}
		// Type is already being filled further up the chain
		if(!utVar.isDef() && UtTestGenerator.compositeIds.contains(type.getId())) {
			return utVar;
		}


		final AbstractDetailTypeFiller detailTypeFiller = this.createDetailTypeFiller(type, symbolGenerator);

		// Kinds with no case in the switch keep only the general attributes set above.
		if(detailTypeFiller == null) {
			return utVar;
		}
		return detailTypeFiller.fillType(type, utVar);
	}

	/**
	 * Kinds 1, 2, 3 and 8 go to PrimitiveTypeFiller, 4 to EnumTypeFiller, 5 to ArrayTypeFiller, 6
	 * to typedef or typeref handling, 7 to pointer handling, 9 to struct handling, 10 to
	 * UnionTypeFiller, 11 to class handling, 12 to ReferenceTypeFiller and 13 to
	 * PointerToMemberTypeFiller; any other kind yields null.
	 */
	private AbstractDetailTypeFiller createDetailTypeFiller(final Type type, final SymbolGenerator symbolGenerator) {
		AbstractDetailTypeFiller detailTypeFiller = null;
		switch(type.getTypeKind()) {
		case 1:
		case 2:
		case 3:
		case 8:
			detailTypeFiller = this.createPrimitiveTypeFiller(symbolGenerator);
			break;
		case 4:
			detailTypeFiller = this.createEnumTypeFiller(symbolGenerator);
			break;
		case 5:
			detailTypeFiller = this.createArrayTypeFiller(symbolGenerator);
			break;
		case 6:
			detailTypeFiller = this.generateTypedefTypeFiller(type, symbolGenerator);
			break;
		case 7:
			detailTypeFiller = this.generatePointerTypeFiller(type, symbolGenerator);
			break;
		case 9:
			detailTypeFiller = this.generateStructTypeFiller(type, symbolGenerator);
			break;
		case 10:
			detailTypeFiller = this.createUnionTypeFiller(symbolGenerator);
			break;
		case 11:
			detailTypeFiller = this.generateClassTypeFiller(type, symbolGenerator);
			break;
		case 12:
			detailTypeFiller = this.createReferenceTypeFiller(symbolGenerator);
			break;
		case 13:
			detailTypeFiller = this.generatePointerToMemberTypeFiller(symbolGenerator);
			break;
		}
		return detailTypeFiller;
	}

	protected AbstractDetailTypeFiller generatePointerToMemberTypeFiller(final SymbolGenerator symbolGenerator) {
		return new PointerToMemberTypeFiller(symbolGenerator);
	}

	/**
	 * The filler is chosen from the pointee, not the pointer: a pointer whose base is a kind-6
	 * typedef of a kind-11 class resolves through getImmediateType to the class and gets
	 * PointerClassTypeFiller.
	 */
	protected AbstractDetailTypeFiller generatePointerTypeFiller(final Type type, final SymbolGenerator symbolGenerator) {
		final PointerType pointerType = (PointerType)type;
		final Type baseType = pointerType.getImmediateBaseType();
		final AbstractDetailTypeFiller detailTypeFiller = this.generatePointerDetailTypeFillerUse(symbolGenerator, baseType);
		return detailTypeFiller;
	}

	/**
	 * Kind 11 bases get PointerClassTypeFiller, kinds 1 and 8 get VoidPointerTypeFiller, and every
	 * other base not of kind 6 gets PointerTypeFiller.
	 */
	private AbstractDetailTypeFiller generatePointerDetailTypeFillerUse(final SymbolGenerator symbolGenerator, final Type baseType) {
		AbstractDetailTypeFiller detailTypeFiller;
		if(baseType.getTypeKind() == 11) {
			detailTypeFiller = this.createPointerClassTypeFiller(symbolGenerator);
		} else if ((baseType.getTypeKind() == 1) || (baseType.getTypeKind() == 8)) {
			detailTypeFiller = this.createVoidPointerTypeFiller(symbolGenerator);
		} else if (baseType.getTypeKind() == 6){
			// Resolve typedefs until the real pointee type is reached
			detailTypeFiller = this.generatePointerDetailTypeFillerUse(symbolGenerator, this.getImmediateType(baseType));
		} else {
			detailTypeFiller = this.createPointerTypeFiller(symbolGenerator);
		}

		return detailTypeFiller;
	}

	/**
	 * Assumes a kind-6 type is either a TyperefType or a TypedefType; anything that is not a
	 * TyperefType is cast to TypedefType.
	 */
	private Type getImmediateType(final Type type) {
		if(type instanceof TyperefType) {
			return ((TyperefType)type).getImmediateTyperefType();
		} else {
			return ((TypedefType)type).getTypedefType();
		}
	}

	protected AbstractDetailTypeFiller createPointerTypeFiller(final SymbolGenerator symbolGenerator) {
		return new PointerTypeFiller(symbolGenerator);
	}

	protected AbstractDetailTypeFiller createVoidPointerTypeFiller(final SymbolGenerator symbolGenerator) {
		return new VoidPointerTypeFiller(symbolGenerator);
	}

	protected AbstractDetailTypeFiller createPointerClassTypeFiller(final SymbolGenerator symbolGenerator) {
		return new PointerClassTypeFiller(symbolGenerator);
	}

	/**
	 * Kind 9 types are cast to ClassType; a scoped one is filled like a class, an unscoped one as
	 * a plain composite.
	 */
	protected AbstractDetailTypeFiller generateStructTypeFiller(final Type type, final SymbolGenerator symbolGenerator) {
		AbstractDetailTypeFiller detailTypeFiller = this.createCompositeTypeFiller(symbolGenerator);
		if(((ClassType)type).hasScope()) {
			detailTypeFiller = this.createClassTypeFiller(symbolGenerator);
		} else {
			detailTypeFiller = this.createCompositeTypeFiller(symbolGenerator);
		}
		return detailTypeFiller;
	}

	/**
	 * Only a TypedefType whose type code exactly equals the std::string form is filled as a
	 * string; other TypedefTypes keep alias handling, and any other kind-6 type goes to
	 * TyperefTypeFiller.
	 */
	protected AbstractDetailTypeFiller generateTypedefTypeFiller(final Type type, final SymbolGenerator symbolGenerator) {
		AbstractDetailTypeFiller detailTypeFiller;
		if(type instanceof TypedefType) {
			if(type.getTypeCode().equals("std::string %s")) {
				detailTypeFiller = this.createStringTypeFiller(symbolGenerator);
			} else {
				detailTypeFiller = this.createTypedefTypeFiller(symbolGenerator);
			}
		} else {
			detailTypeFiller = this.createTyperefTypeFiller(symbolGenerator);
		}
		return detailTypeFiller;
	}

	/**
	 * The expanded basic_string form counts as a string only when the variable is not the target
	 * object, so a string under test is filled as a class; the match is exact text.
	 */
	protected AbstractDetailTypeFiller generateClassTypeFiller(final Type type, final SymbolGenerator symbolGenerator) {
		AbstractDetailTypeFiller detailTypeFiller;
		if(type.getToplevelQualifierRemovedCode().equals("std::basic_string<char, std::char_traits<char>, std::allocator<char> > %s")
				&& !this.isTargetObject) {
			detailTypeFiller = this.createStringTypeFiller(symbolGenerator);
		} else {
			detailTypeFiller = this.createClassTypeFiller(symbolGenerator);
		}
		return detailTypeFiller;
	}

	protected AbstractDetailTypeFiller createReferenceTypeFiller(final SymbolGenerator symbolGenerator) {
		return new ReferenceTypeFiller(symbolGenerator);
	}

	protected AbstractDetailTypeFiller createUnionTypeFiller(final SymbolGenerator symbolGenerator) {
		return new UnionTypeFiller(symbolGenerator);
	}

	protected AbstractDetailTypeFiller createClassTypeFiller(final SymbolGenerator symbolGenerator) {
		return new ClassTypeFiller(symbolGenerator);
	}

	protected AbstractDetailTypeFiller createCompositeTypeFiller(final SymbolGenerator symbolGenerator) {
		return new CompositeTypeFiller(symbolGenerator);
	}

	protected AbstractDetailTypeFiller createTyperefTypeFiller(final SymbolGenerator symbolGenerator) {
		return new TyperefTypeFiller(symbolGenerator);
	}

	protected AbstractDetailTypeFiller createTypedefTypeFiller(final SymbolGenerator symbolGenerator) {
		return new TypedefTypeFiller(symbolGenerator);
	}

	protected AbstractDetailTypeFiller createStringTypeFiller(final SymbolGenerator symbolGenerator) {
		return new StringTypeFiller(symbolGenerator);
	}

	protected AbstractDetailTypeFiller createArrayTypeFiller(final SymbolGenerator symbolGenerator) {
		return new ArrayTypeFiller(symbolGenerator);
	}

	protected AbstractDetailTypeFiller createEnumTypeFiller(final SymbolGenerator symbolGenerator) {
		return new EnumTypeFiller(symbolGenerator);
	}

	/**
	 * Unlike the other factories this one is private, so a subclass cannot replace primitive
	 * filling.
	 */
	private AbstractDetailTypeFiller createPrimitiveTypeFiller(final SymbolGenerator symbolGenerator) {
		return new PrimitiveTypeFiller(symbolGenerator);
	}

}
