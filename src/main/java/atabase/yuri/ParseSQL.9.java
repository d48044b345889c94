/*
 * Semantic half of a small SQL parser for a file-based database: it turns parsed words into WHERE
 * operations, checks those operations against the selected columns, and applies table changes such
 * as adding columns or saving a query result as a new table. The parser keeps its progress in
 * instance fields (the current word, the state Left and the current operation code). It fills
 * parallel lists, one entry per WHERE operation and one per selected column, which later methods
 * read by the same index. checkWHEREop runs per word while parsing, and WhereSemanticsCheck runs
 * once the operations and selected columns are collected. The table-writing methods need
 * bConnected, sDirPath and sDBFile, and all methods return 1 on success and an error number
 * otherwise.
 */
package atabase.yuri;
import java.util.ArrayList;
import java.util.List;

public class ParseSQL {
	/**
	 * Column type names as they appear in stored table structures; the pk-prefixed forms and
	 * autoint are shorthand types that doCheckSQLAndAddColumn expands into a base type followed by
	 * Spk or Sauto.
	 */
	private static String Sint = "int";
	private static String Snumeric = "numeric";
	private static String Svarchar = "varchar";
	private static String Sdate = "date";
	private static String Stime = "time";
	private static String Spicture = "picture";
	private static String Sautoint = "autoint";
	private static String Spkint = "pkint";
	private static String Spknumeric = "pknumeric";
	private static String Spkvarchar = "pkvarchar";
	private static String Spkdate = "pkdate";
	private static String Spktime = "pktime";
	private static String Spkpicture = "pkpicture";
	private static String Spk = " pk"; // marks a column as part of the primary key
	private static String Sauto = " auto"; // the blank in front keeps it apart from a column name ending with "auto"
	private static String Scount = "count";
	private static int iCOUNT = 1;
    private static int iMATH = 99;
	private static int iZero = 0;
	private static String sBlank = " ";
	private static String sDelim = "|";
	private static String sKama = ",";
	private static String sLBr = "(";
	private static String sRBr = ")";
	
	/**
	 * Lower-cased types of the left and right operand of the operation currently being
	 * type-checked in WhereSemanticsCheck.
	 */
	String TYPEofWHERE_LEFT_OPERAND;
	String TYPEofWHERE_RIGHT_OPERAND;
	String WHERE_RIGHT_OPERAND_TABLE;
	/**
	 * Left operand collected by checkWHEREop: its text, its table (empty for a constant), 1 when
	 * it is a constant, and its type.
	 */
	String sLeftOperand;
	String sLeftOperandTable;
	int iLeftOperandIsConst;
	String sLeftOperandType;
	int iOperationWHERE;
	
	/**
	 * Scratch arrays for splitting a structure string into columns, and a column into its words.
	 */
	String[] partOfString;
	String[] partOfStringOne;
	
	// state of the parser
	int Left;
	/**
	 * Word the parser is currently looking at; checkWHEREop trims it in place for LIKE patterns.
	 */
	String sWord;
	boolean bAgregateFunctionInWork;
	boolean bSelectMode;
	

	// WHERE - part of SELECT, UPDATE, and DELETE SQL statements
	int lWhereOperationCount;
	/**
	 * Parallel lists with one entry per WHERE operation, read by the same index up to
	 * lWhereOperationCount; WhereSemanticsCheck fills the Index and Type entries once column
	 * operands are resolved.
	 */
	private List<String> lWhereOperationOperandLeft;
	private List<String> lWhereOperationOperandLeftTable;
	private List<Integer> iWhereOperationOperandLeftIsConst;
	private List<Integer> lWhereOperationOperandLeftIndex;
	private List<String> lWhereOperationOperandLeftType;
    /**
     * Function code of each left operand and, when that code is iMATH, the index of the selected
     * column holding the expression.
     */
    private List<Integer> iWhereOperationLeftOperandFunction;
    private List<Integer> iWhereOperationLeftMathFieldIndex;
	private List<Integer> iWhereOperationOperator;
	private List<String> lWhereOperationOperandRight;
	private List<String> lWhereOperationOperandRightTable;
	private List<Integer> iWhereOperationOperandRightIsConst;
	private List<Integer> lWhereOperationOperandRightIndex;
	private List<String> lWhereOperationOperandRightType;
	private List<Integer> iWhereOperationRightOperandFunction;
	
	// lines of the table being altered
	private	List<String> lTableALine;
	
	// connected db
	boolean bConnected;
	/**
	 * The objects file is sDBFile and each table is stored as sDBFile.tableName, both inside
	 * sDirPath.
	 */
	String sDBFile;
	String sDirPath;

	// range of the IN / BETWEEN constants in lInBetweenConstantValue and lInBetweenConstantType
	int iInBetweenConstListStart;
	/**
	 * Start and end are inclusive indices into the two lists below, which hold the value and the
	 * type of each constant at the same index.
	 */
	int iInBetweenConstListEnd;
	private List<String> lInBetweenConstantValue;
	private List<String> lInBetweenConstantType;
	
	// copy of the DB objects file
	private List<String> lDBObjects;
	/**
	 * Rows, one string per line, that checkAndCopyDataIntoNewTable writes into the new table.
	 */
	private List<String> lData1;
	
	// columns selected by the query 
	ArrayList<String> alsSelectTableName;
	/**
	 * Parallel lists with one entry per selected column: table, name, alias, type and its position
	 * in the joined row set.
	 */
	ArrayList<String> alsSelectColumnName;
	ArrayList<String> alsSelectColumnAlias;
	ArrayList<String> alsSelectColumnType;
	ArrayList<Integer> alsSelectColumnIndexInJoinedDataset;
	// function of each selected column: 0 for none, iCOUNT for count(*), iMATH for an expression
	ArrayList<Integer> alsSelectColumnFunction;
	
	// columns available to WHERE
	int iAllSelectColumnsCount;
	/**
	 * Every column of the tables in the query with its table and type, built by
	 * createAllSelectColumnsList; WHERE column operands are looked up here first.
	 */
	ArrayList<String> alsAllSelectColumnName;
	ArrayList<String> alsAllSelectColumnTable;
	ArrayList<String> alsAllSelectColumnType;
	
	
	/** checkWHEREop
	 * stores the current word as an operand of the WHERE operation
	 * @return 1 or error code
	 */
	int checkWHEREop(String sType) {
		if ((iOperationWHERE == 9) || (iOperationWHERE == 10)) {
			// constant of IN or BETWEEN
			if (iInBetweenConstListStart < 0) {
				// The start is set only while it is negative, so adding IN ('a','b') when the list
				// already holds 4 values gives start 4 and end 5.
				iInBetweenConstListStart = lInBetweenConstantValue.size();
			}
			addConstantToList(sWord, sType);
			iInBetweenConstListEnd = lInBetweenConstantValue.size() - 1;
		}
		else if ((Left == 9) || (Left == 20) || (Left == 34) || (Left == 35) || (Left == 36)) {
			iLeftOperandIsConst = 1;
			sLeftOperand = sWord;
			sLeftOperandTable = "";
			sLeftOperandType = sType;
		}
		else if ((Left == 18) || (Left == 32) || (Left == 33) || (Left == 57)) {
			// In these states the word is passed to placeWHEREorHAVINGOperationIntoList with the
			// operation code; for LIKE the pattern is first stripped and the code refined.
			if (iOperationWHERE == 6){
				// LIKE: '%x%' and 'x' give 6, 'x%' gives 7, '%x' gives 8
				if (sWord.length() <= 2) {
					return syntaxError(16);
				}
				// Drops the quotes: '%ab%' becomes %ab%, which starts and ends with % and so
				// becomes ab with code 6; 'ab%' gives ab with code 7, and '%ab' gives ab with code
				// 8.
				sWord = sWord.substring(1, sWord.length() - 1);
				if (sWord.endsWith("%")) {
					if (sWord.startsWith("%")) {
						iOperationWHERE = 6;
						// A pattern made only of percent signs, such as '%' or '%%', is left with
						// two or fewer characters here and is rejected.
						if (sWord.length() <= 2) {
							return syntaxError(16);
						}
						sWord = sWord.substring(1, sWord.length() - 1);
					}
					else {
						iOperationWHERE = 7;
						if (sWord.length() > 1) {
							sWord = sWord.substring(0, sWord.length() - 1);	
						}
					}
				}
				else if (sWord.startsWith("%")) {
					if (sWord.length() > 1) {
						sWord = sWord.substring(1, sWord.length());	
					}
					iOperationWHERE = 8;
				}
				else {
					iOperationWHERE = 6;
				}
			}
			// Whatever reaches this call carries code 6, 7 or 8 for LIKE, and the unchanged
			// operation code otherwise.
			placeWHEREorHAVINGOperationIntoList(0, sWord, "", 1, iOperationWHERE, sType);
		}
		return 1;
	}

	/** checkAndCopyDataIntoNewTable
	 * creates a new table from the selected columns and the rows in lData1
	 * @param iMode
	 * @param sNewTableName
	 * @return error code or 1
	 */
	private int checkAndCopyDataIntoNewTable(int iMode, String sNewTableName) {
		int i, y;
		String sTmp1;
		String sTmp2;
		String sStructure;
		boolean bDuplicate;
		// number of duplicate column names met so far, appended to make them unique
		y = iZero;
		if (bConnected) {
			// An empty structure means no table of that name is registered, and only that case may
			// continue.
			sStructure = getTableStructByName(sNewTableName);
			if (sStructure.length() != 0) {
				return 32; // Table ... already exists.
			}
			// openStars must return 1; any other value is passed back as the error.
			i = openStars();
			if (i != 1) {
				return i;
			}
			sStructure = "";
			for (i = iZero; i < alsSelectColumnName.size(); i++) {
				sTmp1 = alsSelectColumnName.get(i);
				if (sStructure.length() > 0) {
					sStructure = sStructure + sKama;
				}
				// check if the column is a duplicate of an already processed column
				bDuplicate = false;
				// Each repeat of an earlier name gets the running count of repeats appended, so
				// id, name, id, id become id, name, id1, id2, and a, a, b, b become a, a1, b, b2.
				for (int x = iZero; x < i; x++) {
					sTmp2 = alsSelectColumnName.get(x);
					if (sTmp1.contentEquals(sTmp2)) {
						y++;
						bDuplicate = true;
						break;
					}
				}
				if (bDuplicate) {
					sStructure = sStructure + sTmp1 + y + sBlank + alsSelectColumnType.get(i);
				}
				else {
					sStructure = sStructure + sTmp1 + sBlank + alsSelectColumnType.get(i);
				}
			}
			// The result looks like (id int,name varchar,id1 int).
			sStructure = sLBr + sStructure + sRBr;
			// The table file gets the structure line first and then each row of lData1 in order;
			// finally the name|structure entry goes to the objects file and into the in-memory
			// copy lDBObjects.
			writeToFile(sDirPath, sDBFile + "." + sNewTableName, sStructure);
			for (i = iZero; i < lData1.size(); i++) {
				writeToFile(sDirPath, sDBFile + "." + sNewTableName, lData1.get(i));
			}
			writeToFile(sDirPath, sDBFile, sNewTableName + sDelim + sStructure);
			lDBObjects.add(sNewTableName + sDelim + sStructure);
			return 1;
		}
		else {
			return 9;  // "No database connected."
		}
	}	
	
	/** doCheckSQLAndAddColumn
	 * adds the selected columns to the table and fills them with default values in every record
	 * @param iMode
	 * @return error code or 1
	 */
	int doCheckSQLAndAddColumn (int iMode){
		String sTableName;
		String sStructure;
		String sTmp1;
		String sConstantToAppend = "";
		// The table to alter is the only entry of alsSelectTableName; alsSelectColumnName and
		// alsSelectColumnType hold the columns to add.
		if (alsSelectTableName.size() == 1) {
			sTableName = alsSelectTableName.get(0);
		}
		else {
			return 13; // only one table may be altered
		}
		if (bConnected) {
			sStructure = getTableStructByName(sTableName);
			if (sStructure.length() == 0) {
				return 18;
			}
			else {				
				// 1. none of the new columns may exist in the table already
				sStructure = sStructure.substring(1, (sStructure.length() - 1));
				partOfString = sStructure.split(sKama);
				for (int i = iZero; i < partOfString.length; i++) {
					partOfStringOne = partOfString[i].trim().split(sBlank);
					for (int y = iZero; y < alsSelectColumnName.size(); y++) {
						if(partOfStringOne[0].toLowerCase().contentEquals(alsSelectColumnName.get(y).toLowerCase())) {
							return 19; // column already exists
						}
					}
				}
				// 2. append the new columns to the structure and collect their default values
				for (int i = iZero; i < alsSelectColumnType.size(); i++) {
					// The first chain turns shorthand types into their stored form and adds their
					// default; expanded forms such as int pk or int auto match nothing in the
					// second chain, so a shorthand type adds its default only once.
					sTmp1 = alsSelectColumnType.get(i).toLowerCase();
					if (sTmp1.contentEquals(Spkint)) {
						sTmp1 = Sint + Spk;
						sConstantToAppend = sConstantToAppend + "|0";
					}
					else if (sTmp1.contentEquals(Sautoint)){
						sTmp1 = Sint + Sauto;
						sConstantToAppend = sConstantToAppend + "|' '";
					}
					else if (sTmp1.contentEquals(Spkvarchar)) {
						sTmp1 = Svarchar + Spk;
						sConstantToAppend = sConstantToAppend + "|' '";
					}
					else if (sTmp1.contentEquals(Spknumeric)) {
						sTmp1 = Snumeric + Spk;
						sConstantToAppend = sConstantToAppend + "|0";
					}
					else if (sTmp1.contentEquals(Spkdate)) {
						sTmp1 = Sdate + Spk;
						sConstantToAppend = sConstantToAppend + "|'0000.00.00'";
					}
					else if (sTmp1.contentEquals(Spktime)) {
						sTmp1 = Stime + Spk;
						sConstantToAppend = sConstantToAppend + "|'00:00:00'";
					}
					else if (sTmp1.contentEquals(Spkpicture)) {
						sTmp1 = Spicture + Spk;
						sConstantToAppend = sConstantToAppend + "|' '";
					}
					// Plain types get their defaults here: 0 for int and numeric, ' ' for varchar
					// and picture, and fixed zero strings for date and time.
					if (sTmp1.contentEquals(Sint)) {
						sConstantToAppend = sConstantToAppend + "|0";
					}
					else if (sTmp1.contentEquals(Svarchar)) {
						sConstantToAppend = sConstantToAppend + "|' '";
					}
					else if (sTmp1.contentEquals(Snumeric)) {
						sConstantToAppend = sConstantToAppend + "|0";
					}
					else if (sTmp1.contentEquals(Sdate)) {
						sConstantToAppend = sConstantToAppend + "|'0000.00.00'";
					}
					else if (sTmp1.contentEquals(Stime)) {
						sConstantToAppend = sConstantToAppend + "|'00:00:00'";
					}
					else if (sTmp1.contentEquals(Spicture)) {
						sConstantToAppend = sConstantToAppend + "|' '";
					}
					// Example: adding pkint column c to (a int) gives (a int,c int pk), and |0 is
					// appended to every stored record.
					sStructure = sStructure + sKama + alsSelectColumnName.get(i) + sBlank + sTmp1;
				}
				sStructure = sLBr + sStructure + sRBr;
				// 3. rewrite the table with the new structure and every record extended by the default values
				readTableAIntoBuffer(sTableName);
				clearTableWithStruct(sTableName, sStructure);
				for (int i = iZero; i < lTableALine.size(); i++) {
					writeToFile(sDirPath, sDBFile + "." + sTableName, lTableALine.get(i) + sConstantToAppend);
				}
				// The buffer is emptied after use, and the table's entry among the database
				// objects is replaced through reCreateDB.
				lTableALine.clear();
				reCreateDB(sTableName, sTableName + sDelim + sStructure);
				return 1;
			}
		}
		else {
			return 1;  // no database connected
		}
	}	

	/** addAgregateColumnToList
	 * puts the argument of an aggregate function into the last selected column and stores the function code
	 * @return true if the function was stored, false if there is no column or the argument is "*" of another function than count
	 */
	public boolean addAgregateColumnToList(String sColumn) {
		// The last selected column holds the function name read so far, such as count; it is
		// replaced by the argument, so count(*) leaves name and alias as * and the function as
		// iCOUNT.
		int iTmp = (alsSelectColumnName.size() - 1);
		String sTmp;
		if (alsSelectColumnName.size() > 0) {
			sTmp = alsSelectColumnName.get(iTmp).toLowerCase();
			alsSelectColumnName.set(iTmp, sColumn);
		}
		else {
			return false;
		}
		alsSelectColumnAlias.set(iTmp, sColumn);
		if (sTmp.contentEquals(Scount)) {
			alsSelectColumnFunction.set(iTmp, iCOUNT);
			bAgregateFunctionInWork = true;
			return true;
		}
		else {
			// Only count accepts *; name and alias have already been set to * when this returns
			// false.
			if (sColumn.contentEquals("*")) {
				return false;
			}
			else {
				// Other functions get the code that iGetFunctionCode returns for their lower-cased
				// name.
				alsSelectColumnFunction.set(iTmp, iGetFunctionCode(sTmp));
				bAgregateFunctionInWork = true;
				return true;
			}
		}
	}

	/** WhereSemanticsCheck
	 * 1. finds the columns used in WHERE and their types
	 * 2. checks that the operand types fit the operations
	 * @return 1 if true, or error code if false
	 */
	int WhereSemanticsCheck() {
		int i, y, x;
		int iColumnFoundAt = -1;
		boolean bFound = false;
		// Builds the alsAllSelectColumn lists that the first pass searches.
		createAllSelectColumnsList();
		// resolve column operands to their index and type
		x = iZero;
		// The first pass resolves every non-constant operand to an index and a type; constants
		// keep what checkWHEREop stored.
		while (x < lWhereOperationCount) {
			if (iWhereOperationOperandLeftIsConst.get(x) == 0) {
				// A table-qualified operand must match both the column and the table name,
				// ignoring case; the first match wins.
				if(lWhereOperationOperandLeftTable.get(x).length() != 0) {
					bFound = false;
					y = iZero;
					while(y < iAllSelectColumnsCount) {
						if(lWhereOperationOperandLeft.get(x).toLowerCase().contentEquals(alsAllSelectColumnName.get(y).toLowerCase()) == true) {  //finds the column itself
							if (lWhereOperationOperandLeftTable.get(x).toLowerCase().contentEquals(alsAllSelectColumnTable.get(y).toLowerCase())) {
								bFound = true;
								lWhereOperationOperandLeftIndex.set(x, y);
								lWhereOperationOperandLeftType.set(x, alsAllSelectColumnType.get(y));
								break;
							}
						}
						y++;
					}
					if (bFound == false){
						return 11;  // Could not find column "..." in table "..." declared in WHERE.
					}					
				}
				else {
					// An unqualified name is counted across all tables: more than one match
					// returns 22, exactly one is taken, and none falls back to select aliases in
					// SELECT mode.
					i = iZero;
					y = iZero;
					iColumnFoundAt = -1;
					while(y < iAllSelectColumnsCount) {
						if (lWhereOperationOperandLeft.get(x).toLowerCase().contentEquals(alsAllSelectColumnName.get(y))) {
							i++;
							iColumnFoundAt = y;
						}
						y++;
					}
					if (i > 1) {
						return 22;
					}
					else if (iColumnFoundAt >= 0) {
						lWhereOperationOperandLeftIndex.set(x, iColumnFoundAt);
						lWhereOperationOperandLeftType.set(x, alsAllSelectColumnType.get(iColumnFoundAt));
					}
					else if (bSelectMode) {
						// could be alias 
						bFound = false;
						for (y = iZero; y < alsSelectColumnName.size(); y++) {
							if (lWhereOperationOperandLeft.get(x).toLowerCase().contentEquals(alsSelectColumnAlias.get(y).toLowerCase()) == false) {
								// not this alias
							}
							else {
								// An alias takes the function of its selected column: an iMATH
								// expression compares as numeric, any other function as varchar,
								// and no function uses the column's own type.
								iWhereOperationLeftOperandFunction.set(x, alsSelectColumnFunction.get(y));
								if (iWhereOperationLeftOperandFunction.get(x) == iMATH) {
									lWhereOperationOperandLeftType.set(x, Snumeric);
									// remember the selected column that holds the expression
									iWhereOperationLeftMathFieldIndex.set(x, y);
									
								}
								else if (iWhereOperationLeftOperandFunction.get(x) > 0) {
									lWhereOperationOperandLeftType.set(x, Svarchar);
								}
								else {
									lWhereOperationOperandLeftType.set(x, alsSelectColumnType.get(y));
								}
								bFound = true;
								break;
							}
						}
						if(bFound == false){
							return 37;
						}
					}
					else {
						// no column or alias found
						return 37;
					}
				}
			}
			// Right operands are resolved the same way, except that an alias sets the index to the
			// column's position in the joined row set and no expression index is kept.
			if (iWhereOperationOperandRightIsConst.get(x) == 0) {
				if(WHERE_RIGHT_OPERAND_TABLE.length() != 0) {
					bFound = false;
					y = iZero;
					while(y < iAllSelectColumnsCount) {
						if(lWhereOperationOperandRight.get(x).toLowerCase().contentEquals(alsAllSelectColumnName.get(y).toLowerCase()) == true) {  //finds the column itself
							if (lWhereOperationOperandRightTable.get(x).toLowerCase().contentEquals(alsAllSelectColumnTable.get(y))) {
								bFound = true;
								lWhereOperationOperandRightIndex.set(x, y);
								lWhereOperationOperandRightType.set(x, alsAllSelectColumnType.get(y));
								break;
							}
						}
						y++;
					}
					if (bFound == false){
						return 11;  // Could not find column "..." in table "..." declared in WHERE.
					}
				}
				else {
					i = iZero;
					y = iZero;
					iColumnFoundAt = -1;
					while(y < iAllSelectColumnsCount) {
						if(lWhereOperationOperandRight.get(x).toLowerCase().contentEquals(alsAllSelectColumnName.get(y).toLowerCase()) == true) {
							i++;
							iColumnFoundAt = y;
						}
						y++;
					}
					if (i > 1) {
						return 22;	
					}
					else if (iColumnFoundAt >= 0) {
						lWhereOperationOperandRightIndex.set(x, iColumnFoundAt);
						lWhereOperationOperandRightType.set(x, alsAllSelectColumnType.get(iColumnFoundAt));
					}
					else if (bSelectMode){
						// could be alias 
						bFound = false;
						for (y = iZero; y < alsSelectColumnName.size(); y++) {
							if (lWhereOperationOperandRight.get(x).toLowerCase().contentEquals(alsSelectColumnAlias.get(y).toLowerCase()) == false) {
								// not this alias
							}
							else {
								lWhereOperationOperandRightIndex.set(x, alsSelectColumnIndexInJoinedDataset.get(y));
								
								iWhereOperationRightOperandFunction.set(x, alsSelectColumnFunction.get(y));
								if (iWhereOperationRightOperandFunction.get(x) > 0) {
									lWhereOperationOperandRightType.set(x, Svarchar);
								}
								else {
									lWhereOperationOperandRightType.set(x, alsSelectColumnType.get(y));
								}
								bFound = true;
								break;
							}
						}
						if(bFound == false){
							return 37;
						}
					}
					else {
						// no column or alias found
						return 37;
					}
				}
			}
			x++;
		}
		// check that the operand types fit the operations
		for (x = iZero; x < lWhereOperationCount; x++) {
			TYPEofWHERE_LEFT_OPERAND = lWhereOperationOperandLeftType.get(x).toLowerCase();
			TYPEofWHERE_RIGHT_OPERAND = lWhereOperationOperandRightType.get(x).toLowerCase();
			// For IN and BETWEEN, the right operand and its table entry hold the first and last
			// constant index. Each constant's type must equal the left type, unless the left is a
			// date under function 12-14 or a time under 15-17 and the right type is varchar.
			if ((iWhereOperationOperator.get(x) == 9) || (iWhereOperationOperator.get(x) == 10)) {
				// first and last index of the IN / BETWEEN constants
				i = StrToInt(lWhereOperationOperandRight.get(x));
				y = StrToInt(lWhereOperationOperandRightTable.get(x));
				while (i <= y) {
					if (!TYPEofWHERE_LEFT_OPERAND.contentEquals(lInBetweenConstantType.get(i))) {
						if (TYPEofWHERE_LEFT_OPERAND.contentEquals(Sdate)) {
							if ((iWhereOperationLeftOperandFunction.get(x) < 12) || (iWhereOperationLeftOperandFunction.get(x) > 14)) {
								return 51;
							}
							else if (!TYPEofWHERE_RIGHT_OPERAND.contentEquals(Svarchar)) {
								return 51;
							}
						}
						else if (TYPEofWHERE_LEFT_OPERAND.contentEquals(Stime)) {
							if ((iWhereOperationLeftOperandFunction.get(x) < 15) || (iWhereOperationLeftOperandFunction.get(x) > 17)) {
								return 51;
							}
							else if (!TYPEofWHERE_RIGHT_OPERAND.contentEquals(Svarchar)){
								return 51;
							}
						}
						else {
							return 51;
						}
					}
					i++;
				}
			}
			else {
				// Only operators below 6 are type-checked, so the LIKE codes 6-8 pass with any
				// types; equal types and any int/numeric mix also pass, for example int against
				// numeric.
				if ((iWhereOperationOperator.get(x) < 9) && !TYPEofWHERE_LEFT_OPERAND.contentEquals(TYPEofWHERE_RIGHT_OPERAND) && !(TYPEofWHERE_LEFT_OPERAND.contentEquals(Sint) && TYPEofWHERE_RIGHT_OPERAND.contentEquals(Snumeric)) && !(TYPEofWHERE_LEFT_OPERAND.contentEquals(Snumeric) && TYPEofWHERE_RIGHT_OPERAND.contentEquals(Sint)) && (iWhereOperationOperator.get(x) < 6)) {
					// different types may only be compared as a date or time function (12-14 date, 15-17 time) against text
					if (TYPEofWHERE_LEFT_OPERAND.contentEquals(Sdate)) {
						if ((iWhereOperationLeftOperandFunction.get(x) < 12) || (iWhereOperationLeftOperandFunction.get(x) > 14)) {
							return 23;
						}
						else if (!TYPEofWHERE_RIGHT_OPERAND.contentEquals(Svarchar)) {
							return 23;
						}
					}
					else if (TYPEofWHERE_LEFT_OPERAND.contentEquals(Stime)) {
						if ((iWhereOperationLeftOperandFunction.get(x) < 15) || (iWhereOperationLeftOperandFunction.get(x) > 17)) {
							return 23;
						}
						else if (!TYPEofWHERE_RIGHT_OPERAND.contentEquals(Svarchar)){
							return 23;	
						}
					}
					else if (TYPEofWHERE_RIGHT_OPERAND.contentEquals(Sdate)) {
						if ((iWhereOperationRightOperandFunction.get(x) < 12) || (iWhereOperationRightOperandFunction.get(x) > 14)) {
							return 23;
						}
						else if (!TYPEofWHERE_LEFT_OPERAND.contentEquals(Svarchar)){
							return 23;
						}
					}
					else if (TYPEofWHERE_RIGHT_OPERAND.contentEquals(Stime)) {
						if ((iWhereOperationRightOperandFunction.get(x) < 15) || (iWhereOperationRightOperandFunction.get(x) > 17)) {
							return 23;
						}
						else if (!TYPEofWHERE_LEFT_OPERAND.contentEquals(Svarchar)){
							return 23;	
						}
					}
					else {
						return 23;
					}
				}
			}
		}
		// Reached only when every operation was resolved and passed its type check.
		return 1;
	}	
}
