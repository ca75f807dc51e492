/*
 * Tests LightParser on declarations and on C and C++ sources. parse splits a qualified name from
 * its simple part, and AST lists each function definition with its whitespace-free signature and
 * start and end positions.
 */
package com.obmevan.ut.core.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.obmevan.ut.core.parser.internal.FunctionDeclaration;

public class LightParserTest {

	@Test
	public void parsesDeclarationsAndFindsFunctionDefinitions() {
		FunctionDeclaration d = LightParser.parse("int A::f(int a);");
		assertEquals("A::f", d.getQualifiedName());
		assertEquals("f", d.getSimpleName());
		assertEquals("f", LightParser.parse("int f(int a);").getQualifiedName());

		String c = "#include <x.h>\nstruct pt { int x; char *s; };\nint g(struct pt *p, int a[])\n{\n"
				+ "\tint i, n = 0;\n\tchar *t = \"s;{\";\n\tfor (i = 0; i < 3; i++)\n"
				+ "\t\tif (a[i] > 0 && p->x != 'x') n += a[i] * 2;\n\t\telse n--;\n\twhile (n > 9) n /= 2;\n"
				+ "\tswitch (n) { case 1: p->s = t; break; default: n = -1; }\n"
				+ "\treturn n ? *a : (int)sizeof(struct pt);\n}\nvoid h(void) { }\n";
		// A position reads as (character offset) line:column; g starts at offset 46, right after
		// the 15-character include line and the 31-character struct line. The ';' and '{' inside
		// the string literal must not end g early, and the struct is not listed.
		assertEquals("[g(structpt*p,inta[])[(46)3:1]-[(315)13:1], h(void)[(317)14:1]-[(332)14:16]]",
				LightParser.AST(c).getFunctionDefinitions().toString());

		String cpp = "class A {\npublic:\n\tint get() const { return x_; }\nprivate:\n\tint x_;\n};\n"
				+ "A::A(int x) : x_(x) { }\nint A::set(int v) { x_ = v; return x_; }\n";
		// The inline member get() keeps its const and its simple name, and A::A's range spans its
		// initializer list.
		assertEquals("[get()const[(19)3:2]-[(48)3:31], A::A(intx)[(71)7:1]-[(93)7:23], A::set(intv)[(95)8:1]-[(134)8:40]]",
				LightParser.AST(cpp).getFunctionDefinitions().toString());
	}
}
