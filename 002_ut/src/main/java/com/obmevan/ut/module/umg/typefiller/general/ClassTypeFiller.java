/*
 * Fills a class-typed variable by adding child variables for its fields, then choosing a
 * constructor and recording whether the class is abstract. Constructor choice falls through steps:
 * a missing constructor list gives placeholder code, and a pure-virtual class borrows its first
 * concrete subclass through the shared TypeFillerFactory filler. A class with an empty list gets a
 * synthetic no-argument constructor, and otherwise the first valid declared constructor is
 * converted. Wherever placeholder code is written, the variable is flagged unusual. The class id
 * stays in UtTestGenerator.compositeIds only while filling.
 */
package com.obmevan.ut.module.umg.typefiller.general;

import com.obmevan.cpa.accessor.program.ast.ClassType;
import com.obmevan.cpa.accessor.program.ast.Field;
import com.obmevan.cpa.accessor.program.ast.Method;
import com.obmevan.cpa.accessor.program.ast.Type;
import com.obmevan.ut.core.common.model.UtFunction;
import com.obmevan.ut.core.common.model.UtVar;
import com.obmevan.ut.module.umg.UtTestGenerator;
import com.obmevan.ut.module.umg.converters.function.ConstructorConverter;
import com.obmevan.ut.module.umg.converters.var.FieldConverter;
import com.obmevan.ut.module.umg.typefiller.TypeFillerFactory;
import com.obmevan.ut.module.umg.util.SymbolGenerator;

import java.util.Collection;

public class ClassTypeFiller extends AbstractDetailTypeFiller {

	public ClassTypeFiller(SymbolGenerator symbolGenerator) {
		super(symbolGenerator);
	}

	public UtVar fillType(Type type, UtVar utVar) {

		UtTestGenerator.compositeIds.add(type.getId());

		ClassType classType = (ClassType) type;
		setField(utVar, classType);
		// type kind 9: only scoped ones get a constructor
		if (type.getTypeKind() != 9) {
			utVar = setConstructor(utVar, classType);
		} else {
			if (classType.hasScope()) {
				utVar = setConstructor(utVar, classType);
			}
		}

		// The abstract flag comes from this class even when a subclass supplied the constructor.
		utVar.setAbstractObject(type.hasPureVirtual());

		UtTestGenerator.compositeIds.remove(type.getId());

		return utVar;
	}

	/**
	 * The null check must come first because hasNotConstructor calls isEmpty on the same list.
	 */
	protected UtVar setConstructor(UtVar utVar, ClassType classType) {
		if (classType.getConstructors() == null) {
			generateConstructorComment(utVar);
			return utVar;
		}

		if (classType.hasPureVirtual()) {
			generatePureVirtureConstructor(utVar, classType);
			return utVar;
		}

		if (hasNotConstructor(classType)) {
			utVar = generateDummyDefaultConstructor(utVar);
		} else {
			utVar = generateConstructor(utVar, classType);
		}

		return utVar;
	}

	/**
	 * Scans subclasses in iteration order and skips abstract ones. The first concrete subclass is
	 * filled into the same variable through the current factory filler, then its constructor is
	 * chosen recursively. If no subclass qualifies, the placeholder comment is written.
	 */
	private UtVar generatePureVirtureConstructor(UtVar utVar, ClassType classType) {
		Collection<ClassType> subClasses = classType.getSubClasses();
		for (ClassType subClassType : subClasses) {
			if (subClassType.hasPureVirtual()) {
				continue;
			}
			

			utVar = TypeFillerFactory.inst.factory().fillType(subClassType, utVar, symbolGenerator);
			utVar = setConstructor(utVar, subClassType);
			return utVar;
		}
		//dummy
		generateConstructorComment(utVar);
		return utVar;
	}

	private void generateConstructorComment(UtVar utVar) {
		String new_line = "\n";
		StringBuffer comment = new StringBuffer();
		comment.append("/*" + new_line);
		comment.append("\tTODO : Constructor Code Here");
		comment.append(new_line);
		// The code string is used as a format with an empty argument, so a name slot in it is left
		// blank.
		comment.append("\tClass name : " + String.format(utVar.getTopLevelQualifierRemovedCode(), ""));
		comment.append(new_line);
		comment.append("\tObject name : " + utVar.getFullName());
		comment.append(new_line + "*/");
		comment.append(new_line);
		comment.append(new_line);
		comment.append("/*\tFIXME : Abnormal code\t*/");
		comment.append(new_line);
		comment.append(generateDeclationInitCode(utVar));
		comment.append("");
		comment.append(new_line);

		utVar.getUtUserCode().setUserCode(comment.toString());

		if (!utVar.isField()) {
			utVar.getConstructor().setUserCode(true);
		} else {
			utVar.getConstructor().setUseConstructor(false);
		}
		utVar.setUnusual(true);
	}

	/**
	 * Fields use their full name on the left, while other variables format their type code with
	 * the short name. For example, a type code 'Foo %s' with the name 'obj' gives '\tobj' declared
	 * as 'Foo obj=Foo();'.
	 */
	private StringBuffer generateDeclationInitCode(UtVar utVar) {
		StringBuffer code = new StringBuffer();
		code.append("\t");
		if (utVar.isField()) {
			code.append(utVar.getFullName());
		} else {
			code.append(String.format(utVar.getTypeCode(), utVar.getShortName()));
		}
		code.append("=" + utVar.getOnlyTypeName() + "();");
		return code;
	}

	/**
	 * A field is converted if its id is in useFields or the variable is a definition. For
	 * definitions, the shared depth counter is raised before the conversion and lowered after it.
	 * A field that would exceed MAX_DEPTH is skipped, and the remaining fields are still tried.
	 */
	protected void setField(UtVar utVar, ClassType classType) {
		for (Field field : classType.getFields()) {
			if (isUseField(field) || utVar.isDef()) {
				if (utVar.isDef()) {
					UtTestGenerator.currentDepth++;
					if (UtTestGenerator.currentDepth > UtTestGenerator.MAX_DEPTH) {
						UtTestGenerator.currentDepth--;
						continue;
					}
				}
				UtVar childUtVar = new FieldConverter(symbolGenerator).convert(field, utVar);
				if (utVar.isDef()) {
					UtTestGenerator.currentDepth--;
				}
				utVar.addChildUtVar(childUtVar);
			}
		}
	}

	/**
	 * Only the first constructor that passes isValidConstructor is converted and set. If none
	 * passes, placeholder code is written, and a converted constructor that is itself unusual also
	 * marks the variable unusual.
	 */
	private UtVar generateConstructor(UtVar utVar, ClassType classType) {
		ConstructorConverter constructorConverter = new ConstructorConverter(symbolGenerator);

		for (Method method : classType.getConstructors()) {
			if (!method.isValidConstructor()) {
				continue;
			}
			UtFunction constructor = constructorConverter.convertFunctionPaToUt(method);
			setConstructor(utVar, constructor);
			break;
		}
		if (utVar.getConstructorFunction() == null) {
			generateConstructorComment(utVar);
			utVar.setUnusual(true);
		} else if (utVar.getConstructorFunction().isUnusual()) {
			utVar.setUnusual(true);
		}

		return utVar;
	}

	private boolean hasNotConstructor(ClassType classType) {
		return classType.getConstructors().isEmpty();
	}



	/**
	 * The synthetic constructor's signature is the bare type name with empty parentheses, for
	 * example 'Foo()'.
	 */
	private UtVar generateDummyDefaultConstructor(UtVar utVar, boolean unUsual) {
		UtFunction dummyConstructor = new UtFunction();
		dummyConstructor.setSignature(utVar.getOnlyTypeName() + "()");
		dummyConstructor.setConstructor(true);
		dummyConstructor.setUnusual(unUsual);

		setConstructor(utVar, dummyConstructor);
		return utVar;
	}

	private UtVar generateDummyDefaultConstructor(UtVar utVar) {
		return generateDummyDefaultConstructor(utVar, false);
	}

	/**
	 * Makes the constructor the current choice and also adds it to the variable's constructor
	 * list.
	 */
	private void setConstructor(UtVar utVar, UtFunction constructor) {
		utVar.setConstructor(constructor);
		utVar.addConstructor(constructor);
	}
	
	/**
	 * A field counts as used when its id is a key in UtTestGenerator.useFields.
	 */
	private boolean isUseField(Field field) {
		return (UtTestGenerator.useFields.containsKey(field.getId()));
	}
}
