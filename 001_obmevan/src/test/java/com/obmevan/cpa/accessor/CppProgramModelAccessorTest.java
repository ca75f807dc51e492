/*
 * Exercises CppProgramModelAccessor against a SQLite program model that SampleModel builds fresh
 * for every test. The tests cover functions with their parameters, globals, fields and constants;
 * C and C++ types with their members and subclasses; globals and namespaces per module; and the
 * module, translation unit and scope tree. setUp gives each test its own database file and
 * accessor, and tearDown releases the accessor unless the test already did. Some tests add rows
 * with SampleModel.update after setUp to build cases the sample lacks, then read them back through
 * the same accessor.
 */
package com.obmevan.cpa.accessor;

import static org.junit.Assert.*;

import com.obmevan.accessor.model.program.IProgramEntity;
import com.obmevan.accessor.model.program.IScopeEntity;
import com.obmevan.accessor.model.visitor.TreeVisitor;
import com.obmevan.cpa.accessor.program.CppProgramEntity;
import com.obmevan.cpa.accessor.program.OrmCppScopeEntity;
import com.obmevan.cpa.accessor.program.ast.*;
import com.obmevan.cpa.accessor.project.OrmModuleGroupEntity;
import com.obmevan.cpa.accessor.project.OrmTranslationUnitFileEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CppProgramModelAccessorTest {

	/**
	 * JDBC URL of this test's database; typesAndTheirParts also passes it to
	 * ASTFactory.createType, and the extra inserts write to it directly.
	 */
	private String url;
	private CppProgramModelAccessor accessor;

	@Before
	public void setUp() throws Exception {
		// A new temporary file for each test, so rows that one test inserts never reach another.
		url = SampleModel.create();
		accessor = new CppProgramModelAccessor(url);
	}

	@After
	public void tearDown() {
		// projectTree releases the accessor itself and asserts that ormConnection becomes null;
		// this guard then skips a second release.
		if (accessor.ormConnection != null) {
			accessor.release();
		}
	}

	/**
	 * Turns entities into comparable strings: the signature for a FunctionInfo, the type code for
	 * a Type, and otherwise the qualified name of the entity identity; any other object fails the
	 * CppProgramEntity cast. Order is kept, so list assertions also check the order the accessor
	 * returns.
	 */
	private static List<String> names(Collection<?> entities) {
		List<String> names = new ArrayList<String>();
		for (Object entity : entities) {
			names.add(entity instanceof FunctionInfo ? ((FunctionInfo) entity).getSignature()
					: entity instanceof Type ? ((Type) entity).getTypeCode()
					: ((CppProgramEntity) entity).getEntityIdentity().getQualifiedName());
		}
		return names;
	}

	/**
	 * Takes the first Type that searchType finds for the code in the given translation unit; an
	 * empty result makes next() throw NoSuchElementException, which fails the test. Codes carry a
	 * %s placeholder, as in "char %s[16]".
	 */
	private Type type(String code, long idTranslationUnit) {
		return accessor.searchType(code, idTranslationUnit).iterator().next();
	}

	@Test
	public void functionsAndTheirParts() {
		FunctionInfo update = accessor.getFunctionInfo(SampleModel.UPDATE);
		assertEquals("step", update.getParameters().get(0).getName());
		assertEquals("int %s", update.getParameters().get(0).getType().getTypeCode());
		assertEquals(Type.VOID, update.getReturnType().getTypeKind());
		assertEquals(Arrays.asList("counter", "total"), names(update.getUseGlobals()));
		assertEquals(Arrays.asList("counter", "origin"), names(update.getDefGlobals()));
		assertEquals(Arrays.asList("point::x"), names(update.getUseField()));
		// Constants are read by position; indexes 0, 1 and 4 hold a string, an int and a float, so
		// each is checked with the getter for its kind.
		List<Constant> constants = accessor.getFunctionInfo(SampleModel.CLASSIFY).getConstant();
		assertEquals("big", constants.get(0).getStringValue());
		assertEquals(100, constants.get(1).getIntValue());
		assertEquals(0.5, constants.get(4).getFloatValue(), 0);

		// Looks the function up by translation unit and stored hash string instead of by id; the
		// result must be ADD.
		assertEquals(SampleModel.ADD, accessor.getFunctionInfo(SampleModel.TU_C, "6446492815126054153").getId());
		assertEquals(8, accessor.getFunctionInfos(SampleModel.TU_C).size());
		// INCREMENT is a member function, so its FunctionInfo is a Method whose parent type, class
		// scope and class type all name sample::Counter.
		Method increment = (Method) accessor.getFunctionInfo(SampleModel.INCREMENT);
		assertEquals("sample::Counter %s", increment.getParent().getTypeCode());
		assertEquals("sample::Counter", accessor.getParentClassScope(SampleModel.INCREMENT).getQualifiedName());
		assertEquals("sample::Counter %s", accessor.getParentClassType(SampleModel.INCREMENT).getTypeCode());
		assertEquals("sample", accessor.getParentNamespace(SampleModel.CLAMP).getName());
		// ADD sits outside any namespace, so the expected parent namespace is null.
		assertNull(accessor.getParentNamespace(SampleModel.ADD));
		// With the flag set to true, Counter's constructor is the only factory function expected
		// for its type.
		assertEquals(Arrays.asList("sample::Counter::Counter(int)"),
				names(accessor.getPossibleFactoryFunctions(type("sample::Counter %s", SampleModel.TU_CPP), true)));
		assertTrue(((Method) accessor.getFunctionInfo(SampleModel.COUNTER_CTOR)).isConstructor());
		// unknown id or hash
		assertNull(accessor.getFunctionInfo(99));
		assertNull(accessor.getFunctionInfo(SampleModel.TU_C, "1"));
	}

	@Test
	public void typesAndTheirParts() throws Exception {
		// Each type is found by its code and cast to the subclass its kind implies; a type of the
		// wrong kind fails with ClassCastException.
		assertEquals(IntegerType.INT, ((IntegerType) type("int %s", SampleModel.TU_C)).getIntKind());
		assertEquals(101, ((FloatType) type("float %s", SampleModel.TU_C)).getFloatKind());
		EnumType color = (EnumType) type("enum color %s", SampleModel.TU_C);
		assertEquals(5, color.getEnumerators().get(1).getValue());
		ArrayType name = (ArrayType) type("char %s[16]", SampleModel.TU_C);
		assertEquals(16, name.getArraySize());
		assertEquals("char %s", name.getElementType().getTypeCode());
		assertEquals("int %s", ((PointerType) type("int *%s", SampleModel.TU_C)).getBaseType().getTypeCode());
		assertEquals("unsigned int %s", ((TypedefType) type("uint_t %s", SampleModel.TU_C)).getTypedefType().getTypeCode());
		assertEquals(Arrays.asList("point::x", "point::y"), names(((CompositeType) type("struct point %s", SampleModel.TU_C)).getFields()));

		// C++ classes come from TU_CPP; getMethods includes the constructor, while getConstructors
		// returns only the constructor.
		ClassType square = (ClassType) type("Square %s", SampleModel.TU_CPP);
		assertEquals(Arrays.asList("Square::side_"), names(square.getFields()));
		assertEquals(Arrays.asList("Square::Square(int)", "Square::area()"), names(square.getMethods()));
		assertEquals(Arrays.asList("Square::Square(int)"), names(square.getConstructors()));
		// Shape has a pure virtual member and Square derives from it, so Shape's subclasses hold
		// exactly Square's type.
		ClassType shape = (ClassType) type("Shape %s", SampleModel.TU_CPP);
		assertTrue(shape.hasPureVirtual());
		assertEquals(Arrays.asList("Square %s"), names(shape.getSubClasses()));
		// ASTFactory builds a type straight from the database URL and a TypeInfo id; id 12 is
		// expected to be sample::Counter.
		assertEquals("sample::Counter %s", ASTFactory.createType(12, url).getTypeCode());

		// a derived class that bears its base's simple name
		String insert = "INSERT INTO TypeInfo (idTypeInfo, idTranslationUnit, name, qualifiedName, kind, code, flag, leftEndPoint, rightEndPoint) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
		// Two TypeInfo rows share the simple name Shelf, one without a namespace and one in shop,
		// while the inheritance row names both sides only as Shelf; the derived side must resolve
		// to shop::Shelf, not to Shelf itself.
		SampleModel.update(url, insert, 15, SampleModel.TU_CPP, "Shelf", "Shelf", 11, "Shelf %s", "0110", 9, 10);
		SampleModel.update(url, insert, 16, SampleModel.TU_CPP, "Shelf", "shop::Shelf", 11, "shop::Shelf %s", "0110", 11, 12);
		SampleModel.update(url, "INSERT INTO InheritanceInfo (idTranslationUnit, baseClass, derivedClass, flag) VALUES (?, ?, ?, ?)",
				SampleModel.TU_CPP, "Shelf", "Shelf", "10");
		assertEquals(Arrays.asList("shop::Shelf %s"), names(((ClassType) type("Shelf %s", SampleModel.TU_CPP)).getSubClasses()));
	}

	@Test
	public void globalsAndNamespaces() throws Exception {
		// Index 3 in this order is total, declared with the typedef uint_t, so its type code keeps
		// the typedef name rather than the underlying type.
		assertEquals(Arrays.asList("counter", "origin", "sensor_gain", "total"), names(accessor.getGlobalVariables(SampleModel.TU_C)));
		assertEquals("uint_t %s", new ArrayList<GlobalVariable>(accessor.getGlobalVariables(SampleModel.TU_C)).get(3).getType().getTypeCode());
		// getNamespaces takes a module id; the first namespace of module 1 is sample, and its
		// functions, variables and classes are each checked.
		Namespace sample = accessor.getNamespaces(1).iterator().next();
		assertEquals(Arrays.asList("sample::clamp(int)"), names(sample.getFunctions()));
		assertEquals(Arrays.asList("sample::limit"), names(sample.getGlobalVariables()));
		assertEquals(Arrays.asList("sample::Counter %s"), names(sample.getClasses()));
		// a module without namespaces
		SampleModel.update(url, "INSERT INTO Module (idModule, name, isActive) VALUES (?, ?, ?)", 2, "other", 1);
		assertTrue(accessor.getNamespaces(2).isEmpty());
	}

	@Test
	public void projectTree() {
		// The project entity groups translation units by module; the first module is sample, and
		// its first unit is sample.c, which includes sample.h.
		OrmModuleGroupEntity module = accessor.getProjectEntity().getGroups().get(0);
		assertEquals("sample", module.getModuleName());
		OrmTranslationUnitFileEntity unit = module.getTranslationUnits().get(0);
		assertTrue(unit.getFilePath().endsWith("sample.c"));
		assertTrue(unit.getIncludes().get(0).getPath().endsWith("sample.h"));
		assertEquals(12, unit.getProgramEntities().size());
		// The module has three scopes, two of them class scopes; the first sub-scope is the
		// Counter class, whose parent scope is the sample namespace.
		assertEquals(3, accessor.getScopes(module).size());
		assertEquals(2, accessor.getClassScopes(module).size());
		OrmCppScopeEntity counter = accessor.getSubScopes(module).get(0);
		assertEquals("sample", ((OrmCppScopeEntity) counter.getParent()).getEntityIdentity().getSimpleName());
		assertEquals("sample", counter.getModule().getModuleName());
		// Counter's first program entity is its field, and the entity records sample.cpp as its
		// file.
		OrmCppEntityIdentity value = (OrmCppEntityIdentity) counter.getProgramEntities().get(0).getEntityIdentity();
		assertEquals(OrmCppEntityIdentity.ENTITY_KIND_FIELD, value.getEntityKind());
		assertTrue(value.getRelatedFilePath().endsWith("sample.cpp"));
		assertTrue(accessor.getIncludeRelations().get(0).getParentFile().getPath().endsWith("sample.c"));
		assertTrue(accessor.getProjectEntity().toString().contains("sample: module"));

		// Both callbacks return true and record every node they see, scopes by qualified name and
		// other entities by simple name, so the first twelve entries show the walk taking each
		// scope followed by its entities.
		final List<String> visited = new ArrayList<String>();
		accessor.getProjectEntity().visitTree(new TreeVisitor() {
			public boolean visit(IScopeEntity scope) {
				visited.add(scope.getEntityIdentity().getQualifiedName());
				return true;
			}
			public boolean visit(IProgramEntity entity) {
				visited.add(entity.getEntityIdentity().getSimpleName());
				return true;
			}
		});
		assertEquals(Arrays.asList("sample", "limit", "clamp", "sample::Counter", "value", "Counter", "increment",
				"Shape", "Square", "side_", "Square", "area"), visited.subList(0, 12));
		assertEquals(12 + 12 + 6, visited.size());
		// Releasing here nulls ormConnection, which lets tearDown skip its own release.
		accessor.release();
		assertNull(accessor.ormConnection);
	}
}
