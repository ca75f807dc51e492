/*
 * C++14 grammar, written after the grammar summary of the standard (Annex A), with the hyphens
 * dropped from the names of the nonterminals. Rules come in the order of the summary; a few are
 * put as EBNF loops instead of left or right recursion, and ">>" and ">>=" are two tokens each
 * (rightShift, rightShiftAssign) so that ">" can close nested template argument lists.
 * Preprocessing directives and comments are skipped, so macros stay unexpanded identifiers.
 * The package comes from this file's folder (antlr4-maven-plugin).
 */
grammar CPP14;

/* A.3 Basic concepts */

translationunit
	: declarationseq? EOF
	;

/* A.4 Expressions */

primaryexpression
	: literal
	| 'this'
	| '(' expression ')'
	| idexpression
	| lambdaexpression
	;

idexpression
	: unqualifiedid
	| qualifiedid
	;

// final and override are keywords here, but stay usable as names of variables and functions
unqualifiedid
	: Identifier
	| operatorfunctionid
	| conversionfunctionid
	| literaloperatorid
	| '~' classname
	| '~' decltypespecifier
	| templateid
	| 'final'
	| 'override'
	;

qualifiedid
	: nestednamespecifier 'template'? unqualifiedid
	;

nestednamespecifier
	: '::'
	| typename '::'
	| namespacename '::'
	| decltypespecifier '::'
	| nestednamespecifier Identifier '::'
	| nestednamespecifier 'template'? simpletemplateid '::'
	;

lambdaexpression
	: lambdaintroducer lambdadeclarator? compoundstatement
	;

lambdaintroducer
	: '[' lambdacapture? ']'
	;

lambdacapture
	: capturedefault
	| capturelist
	| capturedefault ',' capturelist
	;

capturedefault
	: '&'
	| '='
	;

capturelist
	: capture '...'? (',' capture '...'?)*
	;

capture
	: simplecapture
	| initcapture
	;

simplecapture
	: Identifier
	| '&' Identifier
	| 'this'
	;

initcapture
	: Identifier initializer
	| '&' Identifier initializer
	;

lambdadeclarator
	: '(' parameterdeclarationclause ')' 'mutable'? exceptionspecification? attributespecifierseq? trailingreturntype?
	;

postfixexpression
	: primaryexpression
	| postfixexpression '[' expression ']'
	| postfixexpression '[' bracedinitlist ']'
	| postfixexpression '(' expressionlist? ')'
	| simpletypespecifier '(' expressionlist? ')'
	| typenamespecifier '(' expressionlist? ')'
	| simpletypespecifier bracedinitlist
	| typenamespecifier bracedinitlist
	| postfixexpression '.' 'template'? idexpression
	| postfixexpression '->' 'template'? idexpression
	| postfixexpression '.' pseudodestructorname
	| postfixexpression '->' pseudodestructorname
	| postfixexpression '++'
	| postfixexpression '--'
	| 'dynamic_cast' '<' typeid '>' '(' expression ')'
	| 'static_cast' '<' typeid '>' '(' expression ')'
	| 'reinterpret_cast' '<' typeid '>' '(' expression ')'
	| 'const_cast' '<' typeid '>' '(' expression ')'
	| 'typeid' '(' expression ')'
	| 'typeid' '(' typeid ')'
	;

expressionlist
	: initializerlist
	;

pseudodestructorname
	: nestednamespecifier? typename '::' '~' typename
	| nestednamespecifier 'template' simpletemplateid '::' '~' typename
	| nestednamespecifier? '~' typename
	| '~' decltypespecifier
	;

unaryexpression
	: postfixexpression
	| '++' castexpression
	| '--' castexpression
	| unaryoperator castexpression
	| 'sizeof' unaryexpression
	| 'sizeof' '(' typeid ')'
	| 'sizeof' '...' '(' Identifier ')'
	| 'alignof' '(' typeid ')'
	| noexceptexpression
	| newexpression
	| deleteexpression
	;

unaryoperator
	: '*'
	| '&'
	| '+'
	| '-'
	| '!'
	| '~'
	;

newexpression
	: '::'? 'new' newplacement? newtypeid newinitializer?
	| '::'? 'new' newplacement? '(' typeid ')' newinitializer?
	;

newplacement
	: '(' expressionlist ')'
	;

newtypeid
	: typespecifierseq newdeclarator?
	;

newdeclarator
	: ptroperator newdeclarator?
	| noptrnewdeclarator
	;

noptrnewdeclarator
	: '[' expression ']' attributespecifierseq?
	| noptrnewdeclarator '[' constantexpression ']' attributespecifierseq?
	;

newinitializer
	: '(' expressionlist? ')'
	| bracedinitlist
	;

deleteexpression
	: '::'? 'delete' castexpression
	| '::'? 'delete' '[' ']' castexpression
	;

noexceptexpression
	: 'noexcept' '(' expression ')'
	;

castexpression
	: unaryexpression
	| '(' typeid ')' castexpression
	;

pmexpression
	: castexpression (('.*' | '->*') castexpression)*
	;

multiplicativeexpression
	: pmexpression (('*' | '/' | '%') pmexpression)*
	;

additiveexpression
	: multiplicativeexpression (('+' | '-') multiplicativeexpression)*
	;

shiftexpression
	: additiveexpression (('<<' | rightShift) additiveexpression)*
	;

relationalexpression
	: shiftexpression (('<' | '>' | '<=' | '>=') shiftexpression)*
	;

equalityexpression
	: relationalexpression (('==' | '!=') relationalexpression)*
	;

andexpression
	: equalityexpression ('&' equalityexpression)*
	;

exclusiveorexpression
	: andexpression ('^' andexpression)*
	;

inclusiveorexpression
	: exclusiveorexpression ('|' exclusiveorexpression)*
	;

logicalandexpression
	: inclusiveorexpression ('&&' inclusiveorexpression)*
	;

logicalorexpression
	: logicalandexpression ('||' logicalandexpression)*
	;

conditionalexpression
	: logicalorexpression ('?' expression ':' assignmentexpression)?
	;

assignmentexpression
	: conditionalexpression
	| logicalorexpression assignmentoperator initializerclause
	| throwexpression
	;

assignmentoperator
	: '='
	| '*='
	| '/='
	| '%='
	| '+='
	| '-='
	| rightShiftAssign
	| '<<='
	| '&='
	| '^='
	| '|='
	;

expression
	: assignmentexpression (',' assignmentexpression)*
	;

constantexpression
	: conditionalexpression
	;

/* A.5 Statements */

statement
	: labeledstatement
	| attributespecifierseq? expressionstatement
	| attributespecifierseq? compoundstatement
	| attributespecifierseq? selectionstatement
	| attributespecifierseq? iterationstatement
	| attributespecifierseq? jumpstatement
	| declarationstatement
	| attributespecifierseq? tryblock
	;

labeledstatement
	: attributespecifierseq? Identifier ':' statement
	| attributespecifierseq? 'case' constantexpression ':' statement
	| attributespecifierseq? 'default' ':' statement
	;

expressionstatement
	: expression? ';'
	;

compoundstatement
	: '{' statementseq? '}'
	;

statementseq
	: statement+
	;

// an else belongs to the nearest if
selectionstatement
	: 'if' '(' condition ')' statement ('else' statement)?
	| 'switch' '(' condition ')' statement
	;

condition
	: expression
	| attributespecifierseq? declspecifierseq declarator '=' initializerclause
	| attributespecifierseq? declspecifierseq declarator bracedinitlist
	;

iterationstatement
	: 'while' '(' condition ')' statement
	| 'do' statement 'while' '(' expression ')' ';'
	| 'for' '(' forinitstatement condition? ';' expression? ')' statement
	| 'for' '(' forrangedeclaration ':' forrangeinitializer ')' statement
	;

forinitstatement
	: expressionstatement
	| simpledeclaration
	;

forrangedeclaration
	: attributespecifierseq? declspecifierseq declarator
	;

forrangeinitializer
	: expression
	| bracedinitlist
	;

jumpstatement
	: 'break' ';'
	| 'continue' ';'
	| 'return' expression? ';'
	| 'return' bracedinitlist ';'
	| 'goto' Identifier ';'
	;

declarationstatement
	: blockdeclaration
	;

/* A.6 Declarations */

declarationseq
	: declaration+
	;

declaration
	: blockdeclaration
	| functiondefinition
	| templatedeclaration
	| explicitinstantiation
	| explicitspecialization
	| linkagespecification
	| namespacedefinition
	| emptydeclaration
	| attributedeclaration
	;

blockdeclaration
	: simpledeclaration
	| asmdefinition
	| namespacealiasdefinition
	| usingdeclaration
	| usingdirective
	| static_assertdeclaration
	| aliasdeclaration
	| opaqueenumdeclaration
	;

aliasdeclaration
	: 'using' Identifier attributespecifierseq? '=' typeid ';'
	;

// Where the whole can be read as a declarator, no decl-specifier is taken (??), so that "A::A(int)"
// is not the type A with a declarator "::A(int)".
simpledeclaration
	: declspecifierseq?? initdeclaratorlist? ';'
	| attributespecifierseq declspecifierseq? initdeclaratorlist ';'
	;

static_assertdeclaration
	: 'static_assert' '(' constantexpression ',' Stringliteral ')' ';'
	;

emptydeclaration
	: ';'
	;

attributedeclaration
	: attributespecifierseq ';'
	;

declspecifier
	: storageclassspecifier
	| typespecifier
	| functionspecifier
	| 'friend'
	| 'typedef'
	| 'constexpr'
	;

// Right recursive as in the standard: where a name could be one more specifier or the declarator
// ("int x;"), the shorter sequence is taken.
declspecifierseq
	: declspecifier attributespecifierseq?
	| declspecifier declspecifierseq
	;

storageclassspecifier
	: 'register'
	| 'static'
	| 'thread_local'
	| 'extern'
	| 'mutable'
	;

functionspecifier
	: 'inline'
	| 'virtual'
	| 'explicit'
	;

typedefname
	: Identifier
	;

typespecifier
	: trailingtypespecifier
	| classspecifier
	| enumspecifier
	;

trailingtypespecifier
	: simpletypespecifier
	| elaboratedtypespecifier
	| typenamespecifier
	| cvqualifier
	;

typespecifierseq
	: typespecifier attributespecifierseq?
	| typespecifier typespecifierseq
	;

trailingtypespecifierseq
	: trailingtypespecifier attributespecifierseq?
	| trailingtypespecifier trailingtypespecifierseq
	;

simpletypespecifier
	: nestednamespecifier? typename
	| nestednamespecifier 'template' simpletemplateid
	| 'char'
	| 'char16_t'
	| 'char32_t'
	| 'wchar_t'
	| 'bool'
	| 'short'
	| 'int'
	| 'long'
	| 'signed'
	| 'unsigned'
	| 'float'
	| 'double'
	| 'void'
	| 'auto'
	| decltypespecifier
	;

typename
	: classname
	| enumname
	| typedefname
	| simpletemplateid
	;

decltypespecifier
	: 'decltype' '(' expression ')'
	| 'decltype' '(' 'auto' ')'
	;

elaboratedtypespecifier
	: classkey attributespecifierseq? nestednamespecifier? Identifier
	| classkey simpletemplateid
	| classkey nestednamespecifier 'template'? simpletemplateid
	| 'enum' nestednamespecifier? Identifier
	;

enumname
	: Identifier
	;

enumspecifier
	: enumhead '{' (enumeratorlist ','?)? '}'
	;

enumhead
	: enumkey attributespecifierseq? Identifier? enumbase?
	| enumkey attributespecifierseq? nestednamespecifier Identifier enumbase?
	;

opaqueenumdeclaration
	: enumkey attributespecifierseq? Identifier enumbase? ';'
	;

enumkey
	: 'enum'
	| 'enum' 'class'
	| 'enum' 'struct'
	;

enumbase
	: ':' typespecifierseq
	;

enumeratorlist
	: enumeratordefinition (',' enumeratordefinition)*
	;

enumeratordefinition
	: enumerator
	| enumerator '=' constantexpression
	;

enumerator
	: Identifier
	;

namespacename
	: originalnamespacename
	| namespacealias
	;

originalnamespacename
	: Identifier
	;

namespacedefinition
	: namednamespacedefinition
	| unnamednamespacedefinition
	;

// Only the names declared before tell an extension from an original definition. Offering both
// would make the parser read every namespace to its end before choosing, so each is read as an
// original one and extensionnamespacedefinition is left unused.
namednamespacedefinition
	: originalnamespacedefinition
	;

originalnamespacedefinition
	: 'inline'? 'namespace' Identifier '{' namespacebody '}'
	;

extensionnamespacedefinition
	: 'inline'? 'namespace' originalnamespacename '{' namespacebody '}'
	;

unnamednamespacedefinition
	: 'inline'? 'namespace' '{' namespacebody '}'
	;

namespacebody
	: declarationseq?
	;

namespacealias
	: Identifier
	;

namespacealiasdefinition
	: 'namespace' Identifier '=' qualifiednamespacespecifier ';'
	;

qualifiednamespacespecifier
	: nestednamespecifier? namespacename
	;

usingdeclaration
	: 'using' 'typename'? nestednamespecifier unqualifiedid ';'
	| 'using' '::' unqualifiedid ';'
	;

usingdirective
	: attributespecifierseq? 'using' 'namespace' nestednamespecifier? namespacename ';'
	;

asmdefinition
	: 'asm' '(' Stringliteral ')' ';'
	;

linkagespecification
	: 'extern' Stringliteral '{' declarationseq? '}'
	| 'extern' Stringliteral declaration
	;

attributespecifierseq
	: attributespecifier+
	;

attributespecifier
	: '[' '[' attributelist ']' ']'
	| alignmentspecifier
	;

alignmentspecifier
	: 'alignas' '(' typeid '...'? ')'
	| 'alignas' '(' constantexpression '...'? ')'
	;

attributelist
	: (attribute '...'?)? (',' (attribute '...'?)?)*
	;

attribute
	: attributetoken attributeargumentclause?
	;

attributetoken
	: Identifier
	| attributescopedtoken
	;

attributescopedtoken
	: attributenamespace '::' Identifier
	;

attributenamespace
	: Identifier
	;

attributeargumentclause
	: '(' balancedtokenseq ')'
	;

balancedtokenseq
	: balancedtoken*
	;

balancedtoken
	: '(' balancedtokenseq ')'
	| '[' balancedtokenseq ']'
	| '{' balancedtokenseq '}'
	| ~('(' | ')' | '[' | ']' | '{' | '}')
	;

/* A.7 Declarators */

initdeclaratorlist
	: initdeclarator (',' initdeclarator)*
	;

initdeclarator
	: declarator initializer?
	;

declarator
	: ptrdeclarator
	| noptrdeclarator parametersandqualifiers trailingreturntype
	;

ptrdeclarator
	: noptrdeclarator
	| ptroperator ptrdeclarator
	;

// "f(int a)" is a noptrdeclarator made of the noptrdeclarator "f" and its parametersandqualifiers.
noptrdeclarator
	: declaratorid attributespecifierseq?
	| noptrdeclarator parametersandqualifiers
	| noptrdeclarator '[' constantexpression? ']' attributespecifierseq?
	| '(' ptrdeclarator ')'
	;

parametersandqualifiers
	: '(' parameterdeclarationclause ')' cvqualifierseq? refqualifier? exceptionspecification? attributespecifierseq?
	;

trailingreturntype
	: '->' trailingtypespecifierseq abstractdeclarator?
	;

ptroperator
	: '*' attributespecifierseq? cvqualifierseq?
	| '&' attributespecifierseq?
	| '&&' attributespecifierseq?
	| nestednamespecifier '*' attributespecifierseq? cvqualifierseq?
	;

cvqualifierseq
	: cvqualifier+
	;

cvqualifier
	: 'const'
	| 'volatile'
	;

refqualifier
	: '&'
	| '&&'
	;

declaratorid
	: '...'? idexpression
	;

typeid
	: typespecifierseq abstractdeclarator?
	;

abstractdeclarator
	: ptrabstractdeclarator
	| noptrabstractdeclarator? parametersandqualifiers trailingreturntype
	| abstractpackdeclarator
	;

ptrabstractdeclarator
	: noptrabstractdeclarator
	| ptroperator ptrabstractdeclarator?
	;

noptrabstractdeclarator
	: noptrabstractdeclarator parametersandqualifiers
	| parametersandqualifiers
	| noptrabstractdeclarator '[' constantexpression? ']' attributespecifierseq?
	| '[' constantexpression? ']' attributespecifierseq?
	| '(' ptrabstractdeclarator ')'
	;

abstractpackdeclarator
	: noptrabstractpackdeclarator
	| ptroperator abstractpackdeclarator
	;

noptrabstractpackdeclarator
	: noptrabstractpackdeclarator parametersandqualifiers
	| noptrabstractpackdeclarator '[' constantexpression? ']' attributespecifierseq?
	| '...'
	;

parameterdeclarationclause
	: parameterdeclarationlist? '...'?
	| parameterdeclarationlist ',' '...'
	;

parameterdeclarationlist
	: parameterdeclaration (',' parameterdeclaration)*
	;

parameterdeclaration
	: attributespecifierseq? declspecifierseq declarator
	| attributespecifierseq? declspecifierseq declarator '=' initializerclause
	| attributespecifierseq? declspecifierseq abstractdeclarator?
	| attributespecifierseq? declspecifierseq abstractdeclarator? '=' initializerclause
	;

functiondefinition
	: attributespecifierseq? declspecifierseq?? declarator virtspecifierseq? functionbody
	;

functionbody
	: ctorinitializer? compoundstatement
	| functiontryblock
	| '=' 'default' ';'
	| '=' 'delete' ';'
	;

initializer
	: braceorequalinitializer
	| '(' expressionlist ')'
	;

braceorequalinitializer
	: '=' initializerclause
	| bracedinitlist
	;

initializerclause
	: assignmentexpression
	| bracedinitlist
	;

initializerlist
	: initializerclause '...'? (',' initializerclause '...'?)*
	;

bracedinitlist
	: '{' initializerlist ','? '}'
	| '{' '}'
	;

/* A.8 Classes */

classname
	: Identifier
	| simpletemplateid
	;

classspecifier
	: classhead '{' memberspecification? '}'
	;

classhead
	: classkey attributespecifierseq? classheadname classvirtspecifier? baseclause?
	| classkey attributespecifierseq? baseclause?
	;

classheadname
	: nestednamespecifier? classname
	;

classvirtspecifier
	: 'final'
	;

classkey
	: 'class'
	| 'struct'
	| 'union'
	;

memberspecification
	: (memberdeclaration | accessspecifier ':')+
	;

memberdeclaration
	: attributespecifierseq? declspecifierseq? memberdeclaratorlist? ';'
	| functiondefinition
	| usingdeclaration
	| static_assertdeclaration
	| templatedeclaration
	| aliasdeclaration
	;

memberdeclaratorlist
	: memberdeclarator (',' memberdeclarator)*
	;

memberdeclarator
	: declarator virtspecifierseq? purespecifier?
	| declarator braceorequalinitializer?
	| Identifier? attributespecifierseq? ':' constantexpression
	;

virtspecifierseq
	: virtspecifier+
	;

virtspecifier
	: 'override'
	| 'final'
	;

purespecifier
	: '=' Octalliteral
	;

/* A.9 Derived classes */

baseclause
	: ':' basespecifierlist
	;

basespecifierlist
	: basespecifier '...'? (',' basespecifier '...'?)*
	;

basespecifier
	: attributespecifierseq? basetypespecifier
	| attributespecifierseq? 'virtual' accessspecifier? basetypespecifier
	| attributespecifierseq? accessspecifier 'virtual'? basetypespecifier
	;

classordecltype
	: nestednamespecifier? classname
	| decltypespecifier
	;

basetypespecifier
	: classordecltype
	;

accessspecifier
	: 'private'
	| 'protected'
	| 'public'
	;

/* A.10 Special member functions */

conversionfunctionid
	: 'operator' conversiontypeid
	;

conversiontypeid
	: typespecifierseq conversiondeclarator?
	;

conversiondeclarator
	: ptroperator conversiondeclarator?
	;

ctorinitializer
	: ':' meminitializerlist
	;

meminitializerlist
	: meminitializer '...'? (',' meminitializer '...'?)*
	;

meminitializer
	: meminitializerid '(' expressionlist? ')'
	| meminitializerid bracedinitlist
	;

meminitializerid
	: classordecltype
	| Identifier
	;

/* A.11 Overloading */

operatorfunctionid
	: 'operator' operator
	;

literaloperatorid
	: 'operator' Stringliteral Identifier
	| 'operator' Userdefinedstringliteral
	;

/* A.12 Templates */

templatedeclaration
	: 'template' '<' templateparameterlist '>' declaration
	;

templateparameterlist
	: templateparameter (',' templateparameter)*
	;

templateparameter
	: typeparameter
	| parameterdeclaration
	;

typeparameter
	: 'class' '...'? Identifier?
	| 'class' Identifier? '=' typeid
	| 'typename' '...'? Identifier?
	| 'typename' Identifier? '=' typeid
	| 'template' '<' templateparameterlist '>' 'class' '...'? Identifier?
	| 'template' '<' templateparameterlist '>' 'class' Identifier? '=' idexpression
	;

simpletemplateid
	: templatename '<' templateargumentlist? '>'
	;

templateid
	: simpletemplateid
	| operatorfunctionid '<' templateargumentlist? '>'
	| literaloperatorid '<' templateargumentlist? '>'
	;

templatename
	: Identifier
	;

templateargumentlist
	: templateargument '...'? (',' templateargument '...'?)*
	;

templateargument
	: constantexpression
	| typeid
	| idexpression
	;

typenamespecifier
	: 'typename' nestednamespecifier Identifier
	| 'typename' nestednamespecifier 'template'? simpletemplateid
	;

explicitinstantiation
	: 'extern'? 'template' declaration
	;

explicitspecialization
	: 'template' '<' '>' declaration
	;

/* A.13 Exception handling */

tryblock
	: 'try' compoundstatement handlerseq
	;

functiontryblock
	: 'try' ctorinitializer? compoundstatement handlerseq
	;

handlerseq
	: handler+
	;

handler
	: 'catch' '(' exceptiondeclaration ')' compoundstatement
	;

exceptiondeclaration
	: attributespecifierseq? typespecifierseq declarator
	| attributespecifierseq? typespecifierseq abstractdeclarator?
	| '...'
	;

throwexpression
	: 'throw' assignmentexpression?
	;

exceptionspecification
	: dynamicexceptionspecification
	| noexceptspecification
	;

dynamicexceptionspecification
	: 'throw' '(' typeidlist? ')'
	;

typeidlist
	: typeid '...'? (',' typeid '...'?)*
	;

noexceptspecification
	: 'noexcept' '(' constantexpression ')'
	| 'noexcept'
	;

/* Operators and literals (A.2) */

rightShift
	: '>' '>'
	;

rightShiftAssign
	: '>' '>='
	;

operator
	: 'new'
	| 'delete'
	| 'new' '[' ']'
	| 'delete' '[' ']'
	| '+'
	| '-'
	| '*'
	| '/'
	| '%'
	| '^'
	| '&'
	| '|'
	| '~'
	| '!'
	| '='
	| '<'
	| '>'
	| '+='
	| '-='
	| '*='
	| '/='
	| '%='
	| '^='
	| '&='
	| '|='
	| '<<'
	| rightShift
	| rightShiftAssign
	| '<<='
	| '=='
	| '!='
	| '<='
	| '>='
	| '&&'
	| '||'
	| '++'
	| '--'
	| ','
	| '->*'
	| '->'
	| '(' ')'
	| '[' ']'
	;

// adjacent string literals are one literal (translation phase 6)
literal
	: Integerliteral
	| Octalliteral
	| Characterliteral
	| Floatingliteral
	| Stringliteral+
	| booleanliteral
	| pointerliteral
	| userdefinedliteral
	;

booleanliteral
	: 'false'
	| 'true'
	;

pointerliteral
	: 'nullptr'
	;

userdefinedliteral
	: Userdefinedintegerliteral
	| Userdefinedfloatingliteral
	| Userdefinedstringliteral
	| Userdefinedcharacterliteral
	;

/* Lexer: keywords (2.12) */

Alignas: 'alignas';
Alignof: 'alignof';
Asm: 'asm';
Auto: 'auto';
Bool: 'bool';
Break: 'break';
Case: 'case';
Catch: 'catch';
Char: 'char';
Char16: 'char16_t';
Char32: 'char32_t';
Class: 'class';
Const: 'const';
Constexpr: 'constexpr';
Const_cast: 'const_cast';
Continue: 'continue';
Decltype: 'decltype';
Default: 'default';
Delete: 'delete';
Do: 'do';
Double: 'double';
Dynamic_cast: 'dynamic_cast';
Else: 'else';
Enum: 'enum';
Explicit: 'explicit';
Extern: 'extern';
Final: 'final';
False: 'false';
Float: 'float';
For: 'for';
Friend: 'friend';
Goto: 'goto';
If: 'if';
Inline: 'inline';
Int: 'int';
Long: 'long';
Mutable: 'mutable';
Namespace: 'namespace';
New: 'new';
Noexcept: 'noexcept';
Nullptr: 'nullptr';
Operator: 'operator';
Override: 'override';
Private: 'private';
Protected: 'protected';
Public: 'public';
Register: 'register';
Reinterpret_cast: 'reinterpret_cast';
Return: 'return';
Short: 'short';
Signed: 'signed';
Sizeof: 'sizeof';
Static: 'static';
Static_assert: 'static_assert';
Static_cast: 'static_cast';
Struct: 'struct';
Switch: 'switch';
Template: 'template';
This: 'this';
Thread_local: 'thread_local';
Throw: 'throw';
True: 'true';
Try: 'try';
Typedef: 'typedef';
Typeid: 'typeid';
Typename: 'typename';
Union: 'union';
Unsigned: 'unsigned';
Using: 'using';
Virtual: 'virtual';
Void: 'void';
Volatile: 'volatile';
Wchar: 'wchar_t';
While: 'while';

/* Lexer: operators and punctuators (2.13); no ">>" or ">>=", see rightShift */

LeftParen: '(';
RightParen: ')';
LeftBracket: '[';
RightBracket: ']';
LeftBrace: '{';
RightBrace: '}';
Plus: '+';
Minus: '-';
Star: '*';
Div: '/';
Mod: '%';
Caret: '^';
And: '&';
Or: '|';
Tilde: '~';
Not: '!';
Assign: '=';
Less: '<';
Greater: '>';
PlusAssign: '+=';
MinusAssign: '-=';
StarAssign: '*=';
DivAssign: '/=';
ModAssign: '%=';
XorAssign: '^=';
AndAssign: '&=';
OrAssign: '|=';
LeftShift: '<<';
LeftShiftAssign: '<<=';
Equal: '==';
NotEqual: '!=';
LessEqual: '<=';
GreaterEqual: '>=';
AndAnd: '&&';
OrOr: '||';
PlusPlus: '++';
MinusMinus: '--';
Comma: ',';
ArrowStar: '->*';
Arrow: '->';
Question: '?';
Colon: ':';
Doublecolon: '::';
Semi: ';';
Dot: '.';
DotStar: '.*';
Ellipsis: '...';

/* Lexer: literals (2.14) */

// an octal literal without suffix, 0 among them, is a token of its own for the pure-specifier "= 0"
Octalliteral
	: '0' ('\''? Octaldigit)*
	;

Integerliteral
	: Decimalliteral Integersuffix?
	| Octalliteral Integersuffix
	| Hexadecimalliteral Integersuffix?
	| Binaryliteral Integersuffix?
	;

Characterliteral
	: ('u' | 'U' | 'L')? '\'' Cchar+ '\''
	;

Floatingliteral
	: Fractionalconstant Exponentpart? Floatingsuffix?
	| Digitsequence Exponentpart Floatingsuffix?
	;

Stringliteral
	: Encodingprefix? '"' Schar* '"'
	| Encodingprefix? 'R' Rawstring
	;

Userdefinedintegerliteral
	: (Decimalliteral | Octalliteral | Hexadecimalliteral | Binaryliteral) Udsuffix
	;

Userdefinedfloatingliteral
	: Fractionalconstant Exponentpart? Udsuffix
	| Digitsequence Exponentpart Udsuffix
	;

Userdefinedstringliteral
	: Stringliteral Udsuffix
	;

Userdefinedcharacterliteral
	: Characterliteral Udsuffix
	;

/* Lexer: identifiers (2.11) */

Identifier
	: Identifiernondigit (Identifiernondigit | Digit)*
	;

/* Lexer: what the parser never sees */

Directive
	: '#' (~[\\\r\n] | '\\' '\r'? '\n' | '\\')* -> skip
	;

Whitespace
	: ([ \t\f\u000B] | '\\' '\r'? '\n')+ -> skip
	;

Newline
	: ('\r' '\n'? | '\n') -> skip
	;

Blockcomment
	: '/*' .*? '*/' -> skip
	;

Linecomment
	: '//' ~[\r\n]* -> skip
	;

fragment Identifiernondigit
	: [a-zA-Z_]
	| Universalcharactername
	;

fragment Universalcharactername
	: '\\u' Hexquad
	| '\\U' Hexquad Hexquad
	;

fragment Hexquad
	: Hexadecimaldigit Hexadecimaldigit Hexadecimaldigit Hexadecimaldigit
	;

fragment Digit
	: [0-9]
	;

fragment Nonzerodigit
	: [1-9]
	;

fragment Octaldigit
	: [0-7]
	;

fragment Hexadecimaldigit
	: [0-9a-fA-F]
	;

fragment Binarydigit
	: [01]
	;

fragment Decimalliteral
	: Nonzerodigit ('\''? Digit)*
	;

fragment Hexadecimalliteral
	: ('0x' | '0X') Hexadecimaldigit ('\''? Hexadecimaldigit)*
	;

fragment Binaryliteral
	: ('0b' | '0B') Binarydigit ('\''? Binarydigit)*
	;

fragment Integersuffix
	: [uU] ([lL] | 'll' | 'LL')?
	| ([lL] | 'll' | 'LL') [uU]?
	;

fragment Digitsequence
	: Digit ('\''? Digit)*
	;

fragment Fractionalconstant
	: Digitsequence? '.' Digitsequence
	| Digitsequence '.'
	;

fragment Exponentpart
	: [eE] [+-]? Digitsequence
	;

fragment Floatingsuffix
	: [flFL]
	;

fragment Encodingprefix
	: 'u8'
	| 'u'
	| 'U'
	| 'L'
	;

// escapes are taken loosely: a backslash and the next character, or a line splice
fragment Escapesequence
	: '\\' ('\r' '\n'? | ~[\r])
	;

fragment Cchar
	: ~['\\\r\n]
	| Escapesequence
	;

fragment Schar
	: ~["\\\r\n]
	| Escapesequence
	;

fragment Rawstring
	: '"' Dchar* '(' .*? ')' Dchar* '"'
	;

fragment Dchar
	: ~[ ()\\\r\n\t\u000B\f]
	;

fragment Udsuffix
	: Identifier
	;
