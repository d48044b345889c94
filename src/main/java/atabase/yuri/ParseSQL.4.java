/*
 * Parses one SQL statement in a single pass. checkSQL resets state and loads the text, then pulls
 * tokens one at a time and turns each into a numeric code. Each pair of previous and current codes
 * is checked before the code is dispatched. Keyword codes switch boolean mode flags, and names,
 * constants and operators are routed by the active mode and the previous code into table, column,
 * constant, ordering and operator-stack fields. At the end the pending operator stacks are drained
 * into postfix sequences and the active mode decides iParseResult.
 */
package atabase.yuri;
import java.util.ArrayList;
import java.util.List;

// SQL statement parser: checkSQL walks the SQL text token by token and fills the parse state.
public class ParseSQL
{
	/**
	 * Each accepted type name is wrapped in angle brackets, so a contains check on "<name>"
	 * matches only whole names: "int" finds <int>, but "in" matches nothing.
	 */
	private static String	sColumnTypes = "<autoint><picture><pkpicture><pkint><int><varchar><pkvarchar"
								+ "><pknumeric><numeric><pkdate><date><time><pktime>";
	
	/**
	 * Code 5 after code 3, 4 or 7 sets an OUTER value. Code 8 sets the plain value only when it
	 * directly follows 3, 4, 6 or 7, so code 8 after code 5 keeps the OUTER value.
	 */
	public enum JOINTYPE {
		NONE, LEFT, LEFTOUTER, RIGHT, RIGHTOUTER, INNER, FULLOUTER, FULL
		}
	/**
	 * Parsed UPDATE SET expressions in the order found; the last entry of
	 * alsSelectMathExprRecordIndex is pointed at the newest index here.
	 */
	ArrayList<String>	MathExpression		= new ArrayList<String>();

	/**
	 * Returns 1 when the statement parses, with iParseResult holding its kind. Otherwise it
	 * returns the code from syntaxError, or an error code passed up from a helper.
	 */
	int checkSQL(int IDConn, String sSql) {

		initSQL(IDConn);
		setSQLText(sSql);
		// Codes 1 and 47 from setSQLText both let parsing go on; any other code is returned as is,
		// without going through syntaxError.
		if (iECode != 1 && iECode != 47) return iECode;

		iECode = registerBetweenOrIn(iZero);
		if (iECode != 1) return syntaxError(iECode);

		// depth of open brackets
		int				iLevel = iZero;
		// The main loop runs while i is nonzero, and only the terminator code 23 sets it to 0. The
		// column-type check also writes i, but it leaves it at 1 or returns.
		int				i;
		Right = iZero;
		Left = iZero;
		sWord = sSentense = sLeftOperand = sLeftOperandTable = sLeftOperandType = "";
		iLeftOperandIsConst = iLeftOperandFinc = iRightOperandFinc = 0;
		iOperationWHERE = iOperationHAVING = -1;
		Left = iZero;
		String sFuncName = "";

		for (i = 1; i != iZero;)
		{
			sWord = nextOp().trim();
			// A negative code means the token was not recognised (error 53). validLRT must return
			// 1 for the pair (Left, Right), otherwise error 13.
			Right = opType1(sWord);
			if (Right < 0) return syntaxError(53);

			if (LRT.validLRT(Left, Right) != 1) return syntaxError(13);

			switch (Right)
			{
			// These codes need no action; they only matter as Left for the next token's pair
			// check.
			case 0:
			case 3:
			case 4:
			case 6:
			case 7:
			case 14:
			case 15:
			case 17:
			case 19:
			case 37:
			case 38:
			case 39:
			case 50:
			case 53:
			case 54:
				break;
			case 1:
				// Code 1 right after an opening bracket while WHERE operation 9 is pending is a
				// sub-select. Its tokens are copied until the bracket depth returns to 0, and the
				// result runs on a second parser connected to the same database. For "a IN (SELECT
				// b FROM t)" the "(" makes iLevel 1 and ")" brings it to 0. Reaching code 23 first
				// leaves the copy loop without running it.
				if (Left == 20 && iOperationWHERE == 9)
				{
					// sub-select inside IN (...): its first column becomes the constant list
					ParseSQL	ps = new ParseSQL(null);
					int			icode = ps.Connect(sDBPath, sDBFile, sDBName);
					if (icode != 1) return syntaxError(icode);
					String	ssql = "SELECT";
					int i2;
					do {
						sWord = nextOp();
						i2 = opType1(sWord);
						if (i2 == 23) break;
						if (i2 == 20) { iLevel++; ssql += sBlank + sWord;}
						else if (i2 == 21)
						{
							iLevel--;
							if (iLevel == 0)
							{
								int ic = ps.execSQL(1, ssql);
								if (ic != 1) return syntaxError(13);
								// The range stored for the operation runs from 0 to the last index
								// of the constant list, read after every row of column 0 was added
								// with that column's type.
								iInBetweenConstListStart = iZero;
								String	stype = ps.getSelectColumnType(1, 0);
								for (ps.First(1); !ps.Eof(1); ps.Next(1)) {
									String s = ps.getDataByColumnNumber(1, 0);
									addConstantToList(s, stype);
								}
								iInBetweenConstListEnd = lInBetweenConstantValue.size() - 1;
								placeWHEREorHAVINGOperationIntoList(0, String.valueOf(iInBetweenConstListStart),
										String.valueOf(iInBetweenConstListEnd), 1, iOperationWHERE, stype);
								// Clearing the pending operation stops the IN from being stored
								// twice. Right becomes 21 so the next token is checked as
								// following a closing bracket.
								iOperationWHERE = -1;
								Right = 21;
								break;
							}
							ssql += sBlank + sWord;
						}
						else {ssql += sBlank + sWord;}
					} while(true);
				}
				// Reached for every code 1 token, including after the sub-select copy loop.
				bSelectMode = true;
				break;
			case 2:
				clearBooleanModes(1);
				bFromMode = true;
				bIntoMode = false;
				break;
			case 5:
				if (Left == 3) joinType = JOINTYPE.LEFTOUTER;
				else if (Left == 4) joinType = JOINTYPE.RIGHTOUTER;
				else if (Left == 7) joinType = JOINTYPE.FULLOUTER;
				break;
			case 8:
				clearBooleanModes(1);
				bJoinMode = true;
				if (Left == 3) joinType = JOINTYPE.LEFT;
				else if (Left == 4) joinType = JOINTYPE.RIGHT;
				else if (Left == 6) joinType = JOINTYPE.INNER;
				else if (Left == 7) joinType = JOINTYPE.FULL;
				break;
			case 9:
				if (bWhereMode) return syntaxError(13);
				clearBooleanModes(1);
				bWhereMode = true;
				break;
			case 10:
				if (bHavingMode) return syntaxError(13);
				// HAVING is only valid once bSelectMode is set. bHavingClause records that the
				// clause appeared, apart from the mode flag.
				if (!bSelectMode) return syntaxError(40);
				clearBooleanModes(1);
				bHavingMode = true;
				bHavingClause = true;
				break;
			case 11:
				if (bDropViewMode) return syntaxError(13);
				break;
			case 12:
				if (bGroupByMode) return syntaxError(13);
				if (!bSelectMode) return syntaxError(42);
				clearBooleanModes(1);
				// bOrderByClause and bGroupByClause are checked against each other, so a select
				// may have GROUP BY or ORDER BY but not both (error 41 either way).
				if (bOrderByClause) return syntaxError(41);
				bGroupByMode = true;
				bGroupByClause = true;
				break;
			case 13:
				if (bOrderByMode) return syntaxError(13);
				if (!bSelectMode) return syntaxError(41);
				clearBooleanModes(1);
				if (bGroupByClause) return syntaxError(41);
				bOrderByClause = true;
				bOrderByMode = true;
				break;
			case 16:
				if (bSelectMode && !bFromMode) {
					if (Left == 20) {
						// "*" is accepted only before FROM mode in a select. Right after an
						// opening bracket it becomes an aggregate argument, as in func(*), and any
						// other position gives error 25.
						if (addAgregateColumnToList("*") == false)
							return syntaxError(35);
						break;
					}
					addColumnToList("*");
					break;
				}
				return syntaxError(25);
			case 18:
				if (bWhereMode) {
					// The operation number comes from the previous code. For example, code 32 then
					// code 18 stores 5, replacing the 3 that code 32 alone set; after 33 it is 4,
					// after 50 it is 1, and otherwise 0.
					if (Left == 32) iOperationWHERE = 5;
					else if (Left == 33) iOperationWHERE = 4;
					else if (Left == 50) iOperationWHERE = 1;
					else iOperationWHERE = iZero;
					break;
				}
				if (bHavingMode) {
					if (Left == 32) iOperationHAVING = 5;
					else if (Left == 33) iOperationHAVING = 4;
					else if (Left == 50) iOperationHAVING = 1;
					else iOperationHAVING = iZero;
					break;
				}
				// In UPDATE mode, a value after a name is scanned by characters from iPointer up
				// to the first comma, or up to " where ", or to the end of the text. That span is
				// cut out of sText and the token MathExpr is put in its place.
				if (bUpdateMode && Left == 22)
				{
					// UPDATE ... SET column = <expression>: replace the expression by "MathExpr"
					String	sSavedText = sText;
					int		iStart = iPointer;
					if (iStart < sSavedText.length())
					{
						int iEnd = sText.indexOf(" where ");
						if (iEnd < 0) iEnd = sText.length();
						String sPart = "";
						for (int p = iPointer; p < iEnd; p = iPointer)
						{
							iPointer = p + 1;
							if (sText.substring(p, p + 1).contentEquals(",")) break;
							sPart += sText.substring(p, p + 1);
						}
					}
					String sExpr = sText.substring(iStart, iPointer);
					// The scan stops one character past the comma. Stepping back leaves the comma
					// in the text, so the next assignment keeps its separator.
					if (sExpr.endsWith(",")) {
						iPointer--;
						sExpr = sText.substring(iStart, iPointer);
					}
					if (iPointer > iStart)
					{
						sText = sText.substring(0, iStart) + "MathExpr" + sText.substring(iPointer, sText.length());
						// Rewinding makes the next nextOp call read "MathExpr". The code 22 branch
						// for update mode then stores it as a numeric constant.
						iPointer = iStart;
						if (isMathExpr(sExpr))
						{
							String sParsed = parseExpr(sExpr);
							if (iECode == 1) {
								MathExpression.add(sParsed);
								// Needs at least one entry in alsSelectMathExprRecordIndex, or set
								// throws IndexOutOfBoundsException.
								alsSelectMathExprRecordIndex.set(alsSelectMathExprRecordIndex.size() - 1,
										MathExpression.size() - 1);
								break;
							}
							// If the span is not a math expression, or parseExpr leaves iECode
							// other than 1, the original text comes back. iPointer stays at
							// iStart, so the value is read again as ordinary tokens.
							sText = sSavedText;
							break;
						}
						sText = sSavedText;
					}
				}
				break;
			case 20:
				iLevel++;
				if (bSelectMode || bDeleteMode || bUpdateMode) {
					  if (bWhereMode || bHavingMode) {
						// In WHERE or HAVING a bracket is pushed as marker -20 only after another
						// bracket, codes 9, 10, 57–59, 61 or the operators 34–36. A bracket
						// directly after a name gives error 47.
						if (Left != 20 && Left != 9 && Left != 10 && Left != 57 && Left != 58 && Left != 59
						 && Left != 61 && Left != 34 && Left != 35 && Left != 36) {
					  		if (Left == 22) return syntaxError(47);
					  		syntaxError(13);
				  		} else {
				  			iOSLenWhere++;
				  			OpStackWhere[iOSLenWhere] = -20;
				  		}
					  } else if (bSelectMode && bHavingMode) {
						iOSLenHaving++;
						OpStackHaving[iOSLenHaving] = -20;
					  } else if (bFromMode) return syntaxError(13);
					  else {
						//  select function (...)
						if (Left == 22 && iGetFunctionCode(sFuncName) == 0) return syntaxError(47);
					  }
				}
				break;
			case 21:
				bAgregateFunctionInWork = false;
				iLevel--;
				// In an INSERT values list, each closing bracket ends one constant list. In WHERE
				// or HAVING, registerBetweenOrIn is called with 0 or 1 to pick the clause.
				if (bInsertMode && bValuesMode) {
					iInsertConstListsCount++;
					break;
				}
				if (bWhereMode) {
					iECode = registerBetweenOrIn(0);
					if (iECode != 1) return syntaxError(iECode);
					break;
				}
				if (bHavingMode) {
					iECode = registerBetweenOrIn(1);
					if (iECode != 1) return syntaxError(iECode);
					break;
				}
				break;
			case 22:
			case 61:
				// Only the first name after CREATE VIEW becomes the view name. In drop-view mode
				// every name overwrites it, so the last one wins.
				if (bCreateViewMode && sViewName.length() == 0) { sViewName = sWord; break; }
				if (bDropViewMode) {sViewName = sWord; break; }
				if (bSelectMode)
				{
					if (bWhereMode | bGroupByMode | bOrderByMode | bJoinMode | bHavingMode)
					{
						if (bJoinMode) {
							// In join mode, a name after code 8 adds a table. After 15 it is the
							// join column of the first table, after 18 the join column of the
							// table at iSelectTablesCount-1, and after 11 the alias of the last
							// table.
							if (Left == 8) {addTableToSelectList(sWord.toLowerCase());break;}
							if (Left == 15) {
								addTableJoinAColumnOfTable(sWord, alsSelectTableName.get(0));break;
							}
							if (Left == 18) {
								addTableJoinBColumnOfTable(sWord, alsSelectTableName.get(iSelectTablesCount-1));break;
							}
							if (Left == 11) {
								changeLastTableAlias(sWord.toLowerCase());
							}
							break;
						}
						if (bWhereMode)
						{
							iECode = checkInWhere();
							if (iECode != 1) { return iECode; }
							break;
						}
						if (bHavingMode)
						{
							iECode = checkHAVINGop("");
							if (iECode != 1) { return syntaxError(iECode); }
							break;
						}
						if (bGroupByMode)
						{
							// GROUP BY and ORDER BY names must follow code 37 or 17. Both go into
							// the order-by list with an empty table part.
							if (Left != 37 && Left != 17)
								return syntaxError(13);
							addOrderByColumnToList("", sWord);
							break;
						}
						if (bOrderByMode)
						{
							if (Left != 37 && Left != 17)
								return syntaxError(13);
							addOrderByColumnToList("", sWord);
							break;
						}
						break;
					}
					if (bIntoMode)
					{
						addTableToIntoList(sWord);
						break;
					}
					// A name directly after code 2 or 40 is a source table, stored in lower case.
					if (Left == 2 || Left == 40) {
						addTableToSelectList(sWord.toLowerCase());	break;
					}
					if (bFromMode)
					{
						if (Left == 11) {
							changeLastTableAlias(sWord.toLowerCase());
						}
						else if (Left == 41) {
							addTableToSelectList(sWord.toLowerCase());
							bSelectFromView = true;
						}
						break;
					}
					// In the select list, a name after 11 replaces the previous column's alias.
					// After an opening bracket it is an aggregate argument, and anywhere else it
					// adds a new column.
					if (Left == 11) {
						changeLastColumnAlias(sWord);
						break;
					}
					if (Left == 20) {
						if (addAgregateColumnToList(sWord) == false)
							return syntaxError(47);
						break;
					}
					addColumnToList(sWord);
					break;
				}
				if (bDeleteMode)
				{
					boolean bBlock = false;

					if (bWhereMode)
					{
						iECode = checkInWhere();
						if (iECode != 1) return iECode;
						break;
					}
					else
					{
						// DELETE takes exactly one table, only right after code 2; a second table
						// gives error 26.
						if  (Left == 2) {
							bBlock = iSelectTablesCount > 0;
							if (!bBlock) addTableToSelectList(sWord.toLowerCase());
						}
						else
						{
							return syntaxError(13);
						}
						if (bBlock)
							return syntaxError(26);
						break;
					}
				}
				if (bInsertMode)
				{
					if (!bValuesMode)
					{
						// Before values mode, the single table follows code 24 or 25, and names
						// after 17 or a bracket are target columns. In values mode, names after
						// those same codes are also added as columns, and any other name gives
						// error 28.
						if (Left == 24 || Left == 25) {
							if (iSelectTablesCount > 0) return syntaxError(26);
							addTableToSelectList(sWord.toLowerCase());
							break;
						}
						if (Left == 17 || Left == 20)
						{
							addColumnToList(sWord);
							break;
						}
						break;
					}
					else
					{
						if (Left == 17 || Left == 20)
							addColumnToList(sWord);
						else
						{
							return syntaxError(28);
						}
						break;
					}
				}
				if (bCreateTableMode || bAlterMode)
				{
					if (bAlterTableRenameMode)
					{
						if (Left == 55)
						{
							addColumnToList(sWord);
						}
						break;
					}
					if (bAlterTableRenameColumnMode)
					{
						if (Left == 56)
						{
							addColumnToList(sWord);
							break;
						}
						if (Left == 22)
						{
							setLastColumnTypeInList(sWord);
							break;
						}
						break;
					}
					if (bDropColumnMode)
					{
						if (Left == 56 || Left == 17)
							addColumnToList(sWord);
						else
						{
							return syntaxError(13);
						}
						break;
					}
					if (Left == 40)
					{
						if (iSelectTablesCount > 0) return syntaxError(26);
						addTableToSelectList(sWord.toLowerCase());break;
					}
					if (Left == 17 || Left == 20)
					{
						addColumnToList(sWord);
						break;
					}
					if (Left == 22)
					{
						// A name after a name is the type of the most recent column. It must be
						// listed in sColumnTypes (error 10 otherwise), and that column's type must
						// still be empty, so "a int int" gives error 13. The type list is read at
						// the last index of the column-name list, so the two lists must stay in
						// step.
						i = sColumnTypes.contains("<" + sWord + ">")?1:0;
						if (i == 0)
							return syntaxError(10);
						int j = alsSelectColumnType.get(alsSelectColumnName.size()-1).length();
						if (j == iZero)
							setLastColumnTypeInList(sWord);
						else
							return syntaxError(13);
					}
					else return syntaxError(13);
					break;
				}
				if (bDropTableMode) {
					boolean bBlock = false;
					// Drop and truncate take one table right after code 40. A second one gives
					// error 26, and any other position gives error 13.
					if (Left == 40) {
						bBlock = iSelectTablesCount > 0;
						if (!bBlock) { addTableToSelectList(sWord.toLowerCase());break; }
					}
					else return syntaxError(13);
					if (bBlock) return syntaxError(26);
				}
				if (bTruncateTableMode)
				{
					boolean bBlock = false;
					if  (Left == 40) {
						bBlock = iSelectTablesCount > 0;
						if (!bBlock) {
							addTableToSelectList(sWord.toLowerCase());break;
						}
					}
					else return syntaxError(13);
					if (bBlock) return syntaxError(26);
				}
				if (bUpdateMode)
				{
					if (!bWhereMode)
					{
						// Before WHERE in UPDATE, the table follows code 31. Columns after 38 or
						// 17 are bound to the first table. A value after 18 is stored as numeric
						// when it is the MathExpr placeholder and with an empty type otherwise.
						if (Left == 31) {
							if (iSelectTablesCount > 0) return syntaxError(26);
							addTableToSelectList(sWord.toLowerCase());
							break;
						}
						if (Left == 38 || Left == 17)
						{
							addColumnOfTableToList(alsSelectTableName.get(0), sWord);
							break;
						}
						if (Left == 18)
						{
							if (sWord.contentEquals("MathExpr"))
								addInsertConstantToList(sWord, Snumeric);
							else
								addInsertConstantToList(sWord, "");
							break;
						}
						return syntaxError(13);
					}
					iECode = checkInWhere();
					if (iECode != 1) return iECode;
					break;
				}
				// A name that fits no active statement mode is error 13.
				return syntaxError(13);
			case 23:
				// Brackets must balance before the terminator. Setting i to 0 still lets the
				// bookkeeping at the end of the loop run for this token.
				if (iLevel != 0) return syntaxError(24);
				i = 0;
				break;
			case 24:
				bInsertMode = true;
				break;
			case 25:
				if (bSelectMode) {
					if (bFromMode) return syntaxError(13);
					clearBooleanModes(1);
					bIntoMode = true;
				}
				break;
			case 26:
				clearBooleanModes(1);
				bValuesMode = true;
				break;
			case 27:
				if (bCreateViewMode && sViewName.length() == 0) { sViewName = sWord; break; }
				if (bDropViewMode) {sViewName = sWord; break; }
				if (bDropTableMode) {
					if (Left != 40) return syntaxError(13);
					if (iSelectTablesCount > 0) return syntaxError(26);
					// For a dropped table name and for column aliases, the first and last
					// characters of a code 27 token are cut off. In ORDER BY, GROUP BY and
					// view-table use it is stored as read.
					addTableToSelectList(sWord.substring(1, sWord.length()-1).toLowerCase());
					break;
				}
				if (bSelectMode)
				{
					if (bGroupByMode)
					{
						if (Left != 37 && Left != 17)
							return syntaxError(13);
						addOrderByColumnToList("", sWord);
						break;
					}
					if (bOrderByMode)
					{
						if (Left != 37 && Left != 17)
							return syntaxError(13);
						addOrderByColumnToList("", sWord);
						break;
					}
					if (bWhereMode)
					{
						iECode = checkWHEREop(Svarchar);
						if (iECode != 1) return syntaxError(iECode);
						break;
					}
					if (bHavingMode)
					{
						iECode = checkHAVINGop(Svarchar);
						if (iECode != 1) return syntaxError(iECode);
						break;
					}
					if (!bFromMode) {
						if (Left == 11) {
							changeLastColumnAlias(sWord.substring(1, sWord.length()-1));
						}
						break;
					}
					if (Left == 41) {
						addTableToSelectList(sWord.toLowerCase());
						bSelectFromView = true;
					}
					break;
				}
				if (bUpdateMode)
				{
					if (!bWhereMode)
					{
						if (Left == 18) {
							addInsertConstantToList(sWord, Svarchar);
							break;
						}
						return syntaxError(13);
					}
					registerOperationWHERE(Svarchar);
					break;
				}
				if (bInsertMode)
				{
					if (bValuesMode) addInsertConstantToList(sWord, Svarchar);
					break;
				}
				if (bDeleteMode && bWhereMode) registerOperationWHERE(Svarchar);
				break;
			case 28:
				// Typed constants go through checkInConstant with their type; any failure is
				// reported as error 13.
				iECode = checkInConstant(Sint);
				if (iECode != 1) return syntaxError(13);
				break;
			case 29:
				bDeleteMode = true;
				break;
			case 30:
				if (iLevel != 0) return syntaxError(24);
				break;
			case 31:
				bUpdateMode = true;
				break;
			case 32:
				// Code 32 alone gives operation 3. Code 33 gives 1 when it directly follows 32 and
				// 2 otherwise.
				if (bWhereMode) iOperationWHERE = 3;
				else if (bHavingMode) iOperationHAVING = 3;
				break;
			case 33:
				if (bWhereMode) {
					if (Left == 32) iOperationWHERE = 1;
					else iOperationWHERE = 2;
				}
				else if (bHavingMode) {
					if (Left == 32) iOperationHAVING = 1;
					else iOperationHAVING = 2;
				}
				break;
			case 34:
				// Operators 34–36 are pushed with their codes negated, matching the -20 marker
				// used for an opening bracket.
				if (bSelectMode || bDeleteMode || bUpdateMode) {
					if (bWhereMode) {
						iOSLenWhere++;
						OpStackWhere[iOSLenWhere] = -34;
					}
					else if (bSelectMode && bHavingMode) {
						iOSLenHaving++;
						OpStackHaving[iOSLenHaving] = -34;
						break;
					}
				}
				break;
			case 35:
				if (bSelectMode || bDeleteMode || bUpdateMode) {
					if (bWhereMode) {
						iOSLenWhere++;
						OpStackWhere[iOSLenWhere] = -35;
					}
					else if (bSelectMode && bHavingMode) {
						iOSLenHaving++;
						OpStackHaving[iOSLenHaving] = -35;
						break;
					}
				}
				break;
			case 36:
				if (bSelectMode || bDeleteMode || bUpdateMode) {
					if (bWhereMode) {
						iOSLenWhere++;
						OpStackWhere[iOSLenWhere] = -36;
					}
					else if (bSelectMode && bHavingMode) {
						iOSLenHaving++;
						OpStackHaving[iOSLenHaving] = -36;
						break;
					}
				}
				break;
			case 40:
				if (Left == 39) bCreateTableMode = true;
				else if (Left == 48) bDropTableMode =  true;
				break;
			case 41:
				if (Left == 39) bCreateViewMode = true;
				else if (Left == 48) bDropViewMode = true;
				break;
			case 42:
				// <table>.<column>
				partOfString = sWord.split("[.]");
				String sTableName = partOfString[0];
				String sTableAlias = partOfString[1];
				if (bSelectMode)
				{
					if (!bFromMode && !bWhereMode & !bGroupByMode & !bOrderByMode & !bJoinMode & !bHavingMode)
						addColumnOfTableToList(sTableName, sTableAlias);
					if (bOrderByMode || bGroupByMode)
					{
						if (Left == 37 || Left == 17)
							addOrderByColumnToList(sTableName, sTableAlias);
						else
							break;
					}
					else if (bJoinMode)
					{
						if (Left == 15 && bJoinMode) {
							addTableJoinAColumnOfTable(sTableAlias, sTableName);
							break;
						}
						if (Left == 18 && bJoinMode) {
							addTableJoinBColumnOfTable(sTableAlias, sTableName);
							break;
						}
							break;
					}
					else if (bWhereMode)
					{
						// In WHERE or HAVING, after 9, 20 or 34–36 the dotted column becomes the
						// pending left operand. After 18, 32, 33 or 57 it is stored as the right
						// side of the pending operation.
						if (Left == 9 || Left == 20 || Left == 34 | Left == 35 | Left == 36)
						{
							sLeftOperand = sTableAlias;
							sLeftOperandTable = sTableName;
							iLeftOperandIsConst = 0;
							sLeftOperandType = "";
							break;
						}
						if (Left == 18 || Left == 32 | Left == 33 || Left == 57)
						{
							placeWHEREorHAVINGOperationIntoList(0, sTableAlias, sTableName, 0, iOperationWHERE, "");
							break;
						}
						break;
					}
					else if (bHavingMode)
					{
						if (Left == 9 || Left == 20 || Left == 34 | Left == 35 | Left == 36)
						{
							sLeftOperand = sTableAlias;
							sLeftOperandTable = sTableName;
							iLeftOperandIsConst = 0;
							sLeftOperandType = "";
							break;
						}
						if (Left == 18 || Left == 32 | Left == 33 || Left == 57)
						{
							placeWHEREorHAVINGOperationIntoList(1, sTableAlias, sTableName, 0, iOperationHAVING, "");
							break;
						}
						break;
					}
				}
				break;
			case 43:
				iECode = checkInConstant(Snumeric);
				if (iECode != 1) return syntaxError(13);
				break;
			case 44:
				iECode = checkInConstant(Sdate);
				if (iECode != 1) return syntaxError(13);
				break;
			case 45:
				iECode = checkInConstant(Stime);
				if (iECode != 1) return syntaxError(13);
				break;
			case 46:
				setOrderByColumnOrder(true);
				break;
			case 47:
				setOrderByColumnOrder(false);
				break;
			case 48:
				if (bAlterMode) bDropAlterMode = true;
				break;
			case 49:
				bTruncateTableMode = true;
				break;
			case 52:
				bAlterMode = true;
				break;
			case 55:
				bAlterTableRenameMode =  true;
				break;
			case 56:
				// Code 56 picks add, drop, alter or rename-column mode from the code before it:
				// 53, 48, 52 or 55.
				if (Left == 53) bAddColumnMode = true;
				else if (Left == 48) bDropColumnMode = true;
				else if (Left == 52) bAlterColumnMode = true;
				else if (Left == 55)
				{
					bAlterTableRenameMode = false;
					bAlterTableRenameColumnMode = true;
				}
				break;
			case 57:
				if (bWhereMode) iOperationWHERE = 6;
				else if (bHavingMode) iOperationHAVING = 6;
				break;
			case 58:
				// Start -1 marks that no constant range has been recorded yet for the new
				// operation 9 or 10.
				iInBetweenConstListStart = -1;
				if (bWhereMode) iOperationWHERE = 9;
				else if (bHavingMode) iOperationHAVING = 9;
				break;
			case 59:
				iInBetweenConstListStart = -1;
				if (bWhereMode) iOperationWHERE = 10;
				else if (bHavingMode) iOperationHAVING = 10;
				break;
			case 60:
				// Before FROM in a select, a code 60 token after code 11 only renames a column
				// alias. Everywhere else it must be a valid picture constant.
				if (bSelectMode && !bFromMode) {
					if (Left == 11) {
						changeLastColumnAlias(sWord.substring(1, sWord.length()-1));
					}
					break;
				}
				iECode = checkInConstant(Spicture);
				if (iECode != 1) return syntaxError(13);
				break;
			default:
				return syntaxError(13);
			}

			// Every accepted token becomes Left for the next pair check, is kept as a possible
			// function name, and is added to sSentense with a trailing blank.
			Left = Right;
			sFuncName = sWord;
			sSentense += sWord + sBlank;
		}
		// Stack entries are copied top first, writing from iPSWhereLen+1 upward. Index iZero is
		// included, so with iOSLenWhere = 2 entries 2, 1 and 0 are copied and iPSWhereLen grows by
		// 3.
		for (;iOSLenWhere >= iZero; iPSWhereLen++)
		{
			PolSeqWhere1[iPSWhereLen + 1] = OpStackWhere[iOSLenWhere];
			iOSLenWhere--;
		}
		iOSLenWhere = iZero;
		for (;iOSLenHaving >= iZero; iPSHavingLen++)
		{
			PolSeqHaving1[iPSHavingLen + 1] = OpStackHaving[iOSLenHaving];
			iOSLenHaving--;
		}
		iOSLenHaving = iZero;

		// The first matching mode in this order decides the kind. A select outranks every other
		// mode, and a select inside create-view mode gives kind 13. A select with no table is
		// error 13 unless bSelectFromView is set.
		if (bSelectMode)
		{
			if (bSelectFromView)
				iParseResult = 1;
			else if (alsSelectTableName.size() == 0)
				return syntaxError(13);
			if (bCreateViewMode)
				iParseResult = 13;
			else
				iParseResult = 1;
		}
		else if (bDeleteMode)
			iParseResult = 2;
		else if (bInsertMode)
			iParseResult = 3;
		else if (bCreateTableMode)
			iParseResult = 4;
		else if (bDropTableMode)
			iParseResult = 5;
		else if (bTruncateTableMode)
			iParseResult = 6;
		else if (bUpdateMode)
			iParseResult = 7;
		else if (bAddColumnMode)
			iParseResult = 9;
		else if (bDropColumnMode)
			iParseResult = 10;
		else if (bAlterTableRenameMode)
			iParseResult = 11;
		else if (bAlterTableRenameColumnMode)
			iParseResult = 12;
		else if (bDropViewMode)
			iParseResult = 14;

		// If iParseResult is still 0 because none of these modes was set, the result is error 27.
		if (iParseResult != 0) return 1;

		return syntaxError(27);
	}

	/**
	 * Kind of statement that was parsed: 1 select, 2 delete, 3 insert, up to 14 for drop view; 0
	 * means none.
	 */
	int	iParseResult;
	/**
	 * Right is the current token's code and Left the previous accepted one; validLRT checks the
	 * pair.
	 */
	int	Right;
	int	Left;

	private static int		iZero		= 0;
	private static String	sBlank		= " ";
	private static String	Sint		= "int";
	private static String	Sdate		= "date";
	private static String	Stime		= "time";
	private static String	Snumeric	= "numeric";
	private static String	Spicture	= "picture";
	private static String	Svarchar	= "varchar";

	/**
	 * Passed to Connect, so a sub-select parser uses the same database.
	 */
	String	sDBPath, sDBFile, sDBName;

	String	sWord, sSentense, sViewName;
	boolean	bAgregateFunctionInWork;
	boolean	bSelectFromView, bCreateViewMode, bDropViewMode;
	boolean	bSelectMode, bJoinMode, bAlterMode;
	boolean	bAddColumnMode, bDropAlterMode, bDropColumnMode, bAlterColumnMode;
	boolean	bAlterTableRenameMode, bAlterTableRenameColumnMode;

	boolean	bFromMode, bIntoMode, bWhereMode, bDeleteMode, bInsertMode, bValuesMode
		  , bCreateTableMode, bDropTableMode, bTruncateTableMode, bUpdateMode;

	boolean	bHavingMode, bOrderByMode, bGroupByMode, bGroupByClause, bOrderByClause, bHavingClause;

	/**
	 * Pending left side of a WHERE or HAVING comparison, filled when a dotted column opens one.
	 */
	String	sLeftOperand, sLeftOperandTable;
	int		iLeftOperandIsConst;
	String	sLeftOperandType;
	int		iLeftOperandFinc, iRightOperandFinc;
	/**
	 * -1 means no WHERE or HAVING operation is pending. iECode holds the last helper result, with
	 * 1 meaning success.
	 */
	int		iOperationWHERE, iOperationHAVING, iECode;
	String	[]partOfString;
	int		iPSHavingLen;

	/**
	 * Postfix sequence for HAVING, filled from OpStackHaving starting at index iPSHavingLen+1.
	 */
	int                 []PolSeqHaving1;
	protected int		iOSLenHaving;
	protected int       []OpStackHaving;
	                    
	int		iPSWhereLen;

	int                 []PolSeqWhere1;
	protected int			iOSLenWhere;
	protected int       []OpStackWhere;

	/**
	 * Index range in lInBetweenConstantValue of the current IN or BETWEEN constants; a start of -1
	 * means not yet set.
	 */
	int	iInBetweenConstListStart;
	int	iInBetweenConstListEnd;
	int iInsertConstListsCount;

	int	iSelectTablesCount;
	ArrayList<String> alsSelectTableName;

	private List<String>	lInBetweenConstantValue;
	JOINTYPE joinType;

	ArrayList<String> alsSelectColumnName;
	ArrayList<String> alsSelectColumnType;
	ArrayList<Integer> alsSelectMathExprRecordIndex;
	/**
	 * sText is the statement being read and iPointer the read position. The UPDATE expression step
	 * edits both in place.
	 */
	String	sText;
	int		iPointer;
	LRTClass	LRT;
}
